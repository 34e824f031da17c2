/*
 * Runs the tools screen: a grid of PDF tools (scan, image and text to PDF, merge, split, lock,
 * unlock, print, sign, add text, listen, chat and summarize) plus premium, rate, share and
 * file-manager entries. bindListeners sends each tile to an on…Click handler, which logs analytics
 * and calls a tool method. Many tool methods open a picker through IntentData2 or a similar
 * launcher, using the registered result launcher, whose callback may run the rating check. For
 * users without premium who have a tools interstitial loaded, several tools show the ad first and
 * reach the tool by clicking the tile again after it closes. Ad loading, native or banner
 * placement, premium visibility and a spotlight tutorial are driven by lifecycle callbacks, a
 * premium broadcast and a preferences listener.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.PremiumDialog
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.loadInterstitialAd
import com.dorrodex.ad_managers.showInterstitialAd
import com.dorrodex.ad_managers.showDisplayAd
import com.belrivio.firebase.utils.FirstOpenTracker
import com.brateRen.core.enums.PrmotionalBannerType
import com.brateRen.core.enums.ToolType
import com.brateRen.core.utils.*
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Target
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.model2.ViewSize
import app.ui.binding.FragmentMoreNewBinding
import com.takusemba.spotlight.shape.RoundedRectangle
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseFragment
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us.RateUsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.IntentData2
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraIntentData
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites.FavoritesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryLauncher
import java.lang.ref.WeakReference
import java.util.HashMap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.galvonor.view.ClaimClickCallback
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore

class MoreFragment : BaseFragment<FragmentMoreNewBinding>(FragmentMoreNewBinding::inflate),
    SharedPreferences.OnSharedPreferenceChangeListener {

    private var view_: View? = null

    private val moreViewModel: MoreViewModel by viewModel()

    // Track ongoing ad loads to prevent multiple concurrent requests
    private val loadingAds = HashMap<AnalyticsEvent, Boolean>()

    companion object {
        const val TAG = "MoreFragment"

        /** A "more" entry outside the tools section (e.g. in the drawer) opens the tools section. */
        @JvmStatic
        fun onMoreItemClick(activity: HomeActivity, view: View) {
            activity.changeBottomNavFragment(ViewIds.bottomNavMenuMore, "more")
        }
    }

    /**
     * Read first in onResume, when the fragment is attached. It is null if read while detached. It
     * is the store whose "isPurchased" key onSharedPreferenceChanged watches.
     */
    private val sharedPreferences by lazy {
        context?.getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE)
    }

    /**
     * Registered as a field because result launchers must be registered before the fragment
     * starts. The ActivityResult is not read; a returning tool only triggers the rating check, and
     * only while the fragment is still added and the host is a live HomeActivity.
     */
    private val registerActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (!isAdded || isDetached) return@registerForActivityResult

        val activity = activity

        try {
            if (activity is HomeActivity && !activity.isFinishing && !activity.isDestroyed) {
                if (moreViewModel.shouldShowRatingDialog() && moreViewModel.showRatingNow()) {
                    activity.isInternetConnected()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When true, every onResume tries to load the tools interstitial.
     */
    var loadIntAdOnResume = false

    /**
     * Order matters: offline shows a toast, premium users return silently, and only then is the
     * event logged. Remote config chooses between the RevenueCat paywall and PremiumDialog, and
     * both paths end in handleSubscriptionCallback.
     */
    private fun onPremiumClick(bindings: FragmentMoreNewBinding, v: View) {
        val context = bindings.root.context
        if (!context.isInternetConnected()) {
            toast(R.string.no_internet)
            return
        }
        if (moreViewModel.readPremiumStatus()) return
        logEvent(
            underscore(AnalyticsEvent.TOOLS, AnalyticsEvent.PREMIUM_SCREEN),
            moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
        )
        val toolsRevenueCatPaywall = moreViewModel.remoteConfig.toolsRevenueCatPaywall
        if (toolsRevenueCatPaywall.show) {
            activity?.launchPaywallWithHomeNavigation(
                moreViewModel.remoteConfig.removeInterstitialAdsDialog,
                toolsRevenueCatPaywall.title,
                { onSubscribed() },
                { onSubscriptionDismissed() }
            )
        } else {
            PremiumDialog.getInstance(plan = moreViewModel.newIAPPayWallPlan.home, from = "MoreFragment")
                .also { dialog -> dialog.onListenerAttached { status -> handleSubscriptionCallback(status as SubscriptionStatus, dialog) } }
                .show(childFragmentManager, "SubscriptionDialog2024")
        }
    }

    private fun onSubscribed() {
        handleSubscriptionCallback(SubscriptionStatus.SUBSCRIBED)
    }

    private fun onSubscriptionDismissed() {
        handleSubscriptionCallback(SubscriptionStatus.DISMISSED)
    }

    /**
     * SUBSCRIBED saves premium and sends "premium_listener". This fragment registered for that
     * broadcast in bindViews, so onReceivedBroadcast then hides its ads. The dialog is dismissed
     * only while alive; the paywall path passes no dialog.
     */
    private fun handleSubscriptionCallback(
        subscriptionStatus: SubscriptionStatus, dialog: DialogFragment? = null
    ) {
        when (subscriptionStatus) {
            SubscriptionStatus.SUBSCRIBED -> {
                moreViewModel.savePremiumStatus(true)
                logEvent(
                    underscore(
                        AnalyticsEvent.PREMIUM_SCREEN, AnalyticsEvent.PURCHASED
                    ), AnalyticsEvent.TOOLS, FlowCategory.APPS_FLOW
                )
                toast(R.string.thank_you_subscribed_successfully)
                sendBroadcast("premium_listener")
                dialog?.isAlive { dialog.dismiss() }
            }

            SubscriptionStatus.DISMISSED -> {
                logEvent(
                    underscore(
                        AnalyticsEvent.PREMIUM_SCREEN, AnalyticsEvent.CANCELLED
                    ), AnalyticsEvent.TOOLS, FlowCategory.APPS_FLOW
                )
                dialog?.isAlive { dialog.dismiss() }
            }

            else -> {}
        }
    }

    /**
     * Offline, only the `let` block returns, so the badge and the clicked flag stay as they are.
     * chatWithPdf still runs and shows the no-internet toast itself.
     */
    private fun onSummarizeClick(bindings: FragmentMoreNewBinding, v: View) {
        activity?.let {
            if (!it.isInternetConnected()) {
                return@let
            }
            bindings.newImage1.hide()
            moreViewModel.sharedPreferenceManager.setToolsAiClicked(true)
            logEvent(
                underscore(
                    AnalyticsEvent.TOOLS, AnalyticsEvent.SUMMARIZE
                ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
            )
        }
        chatWithPdf(ToolType.SUMMARIZE)
    }

    /**
     * Same flow as onSummarizeClick: offline skips the badge and the logging, and chatWithPdf
     * handles the toast.
     */
    private fun onChatWithPdfClick(bindings: FragmentMoreNewBinding, v: View) {
        activity?.let {
            if (!it.isInternetConnected()) {
                return@let
            }
            bindings.newImagee.hide()
            moreViewModel.sharedPreferenceManager.setToolsChatClicked(true)
            logEvent(
                underscore(
                    AnalyticsEvent.TOOLS, AnalyticsEvent.CHAT_WITH_PDF
                ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
            )
        }
        chatWithPdf(ToolType.CHAT_WITH_PDF)
    }

    private fun onRateUsClick(v: View) {
        val rateUsBottomSheet = RateUsBottomSheet.newInstance(
            underscore(
                AnalyticsEvent.RATE_US, AnalyticsEvent.TOOLS
            )
        )
        rateUsBottomSheet.show(childFragmentManager, null)
    }

    /**
     * If the tutorial spotlight is still showing, it is logged as a deep-link tap and closed
     * before the tool opens, so the overlay does not stay on top of the picker.
     */
    private fun onImageToPdfClick(v: View) {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                if (activity.spotlight != null) {
                    logEvent(
                        underscore(
                            AnalyticsEvent.DEEP_LINK, AnalyticsEvent.IMG2PDF
                        ), underscore(
                            AnalyticsEvent.FIRST_OPEN,
                            FirstOpenTracker.isFirstOpen().toString()
                        ), FlowCategory.APPS_FLOW
                    )
                    activity.spotlight?.finish()
                    activity.spotlight = null
                }
                imageToPDF()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saving the clicked flag keeps the badge hidden the next time bindViews runs.
     */
    private fun onScannerClick(bindings: FragmentMoreNewBinding, v: View) {
        logEvent(
            underscore(
                AnalyticsEvent.HOME_TOOLS_SCANNER, AnalyticsEvent.CLICKED
            ), 1, FlowCategory.APPS_FLOW
        )
        bindings.newImageScanner.hide()
        moreViewModel.sharedPreferenceManager.setToolsScannerClicked(true)
        scanPdf()
    }

    private fun onTextToPdfClick(v: View) {
        textToPdf()
    }

    private fun onSplitClick(v: View) {
        splitPdf()
    }

    private fun onMergeClick(v: View) {
        mergePdf()
    }

    private fun onLockClick(v: View) {
        lockPDF()
    }

    private fun onUnlockClick(v: View) {
        unlockPdf()
    }

    private fun onPrintClick(v: View) {
        printPdf()
    }

    private fun onSignClick(v: View) {
        signPdf()
    }

    private fun onFileManagerClick(v: View) {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                activity.openFileManager()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onAddTextClick(v: View) {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                addTextToPdf()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onPremiumTabClick(v: View) {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                activity.getPremium()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onShareClick(v: View) {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                logEvent(
                    underscore(
                        AnalyticsEvent.TOOLS, AnalyticsEvent.SHARE
                    ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                )
                activity.shareApp()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onListenPdfClick(v: View) {
        dismissListenPdfDiscoveryDot()
        listenPdf()
    }

    /**
     * Runs only while the fragment is attached to a live HomeActivity. Layout setup comes first
     * (insets, scanner and sign arrangement, bottom spacer), then badges and the discovery dot,
     * the screen counter, premium visibility, and finally the broadcast receiver.
     */
    override fun FragmentMoreNewBinding.bindViews() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {

                log("FragmentMoreNewBinding", "===called")

                binding?.root?.let { root ->
                    ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                        bindViewsFakeStatusBar(v, insets)
                    }
                }
                showScannerSignTextOrNot()
                binding?.bottomEmptyViewHeight?.let { bottomEmptyViewHeight ->
                    bottomEmptyViewHeight.visibility = View.VISIBLE
                    bottomEmptyViewHeight.viewInsets { view, systemBars ->
                        applyBottomEmptyHeight(view, systemBars)
                    }
                }
                newImage1.hideIf(moreViewModel.sharedPreferenceManager.getToolsAiClicked())
                newImagee.hideIf(moreViewModel.sharedPreferenceManager.getToolsChatClicked())
                newImageScanner.hideIf(moreViewModel.sharedPreferenceManager.getToolsScannerClicked())

                updateListenPdfDiscoveryDot()
                moreViewModel.updateScreenCounter("TOOLS")
                ivPremium.hideIf(moreViewModel.readPremiumStatus() || !moreViewModel.newIAPPayWallPlan.home.show)
                tvPremium.hideIf(moreViewModel.readPremiumStatus() || !moreViewModel.newIAPPayWallPlan.home.show)
                registerReceiver("premium_listener")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The fake status bar takes the top system-bar inset as its height. The insets are returned
     * unconsumed, so child views still receive them.
     */
    private fun bindViewsFakeStatusBar(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        binding?.fakeStatusBar?.updateLayoutParams<ViewGroup.LayoutParams> {
            height = systemBars.top
        }
        v.setPadding(0, 0, 0, 0)
        return insets
    }

    /**
     * Example: a bottom inset of 48 px gives a spacer 144 px tall, three times the inset.
     */
    private fun applyBottomEmptyHeight(v: View, systemBars: Insets) {
        v.updateLayoutParams<ViewGroup.LayoutParams> {
            height = (systemBars.bottom + systemBars.bottom + systemBars.bottom)
        }
    }

    /**
     * Does nothing once the dot has been dismissed, so repeated taps do not rewrite the
     * preference.
     */
    private fun dismissListenPdfDiscoveryDot() {
        if (!moreViewModel.showListenPdfDiscoveryDot()) return
        moreViewModel.setListenPdfDiscoveryDot(false)
        binding?.ivListenPdfDiscoveryDot?.hide()
    }

    /**
     * x and y must be screen coordinates, because the bounds come from getLocationOnScreen. The
     * edges count as inside. Example: a 50×40 view at (100, 200) accepts x from 100 to 150 and y
     * from 200 to 240.
     */
    fun isInsideHighlightArea(view: View, x: Float, y: Float): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val left = location[0]
        val top = location[1]
        val right = left + view.width
        val bottom = top + view.height

        return x >= left && x <= right && y >= top && y <= bottom
    }

    /**
     * Flow here is the ConstraintLayout helper, not a coroutine flow. Setting referencedIds
     * decides which views it arranges and in what order.
     */
    fun Flow.setRefs(vararg ids: Int) {
        referencedIds = ids
        // Important: Apply changes to UI after setting referenced IDs
        requestLayout()
    }

    /**
     * Posting to root runs the update on the main thread, because the broadcast can arrive at any
     * point. When the user has premium, the cached interstitial and display ads are dropped and
     * both ad containers are hidden.
     */
    override fun FragmentMoreNewBinding.onReceivedBroadcast() {
        this@MoreFragment.isAlive {
            root.post {
                if (moreViewModel.readPremiumStatus()) {
                    moreViewModel.setPdfToolsInterstitialAd(null)
                    moreViewModel.setToolDisplayAd(null)
                    adLayout.root.hide()
                    includedAdLayout.hide()
                }
                ivPremium.hideIf(
                    moreViewModel.readPremiumStatus() || !moreViewModel.newIAPPayWallPlan.home.show
                )
                tvPremium.hideIf(
                    moreViewModel.readPremiumStatus() || !moreViewModel.newIAPPayWallPlan.home.show
                )
                binding?.includedAdLayout?.hideIf(moreViewModel.readPremiumStatus())
            }
        }
    }

    /**
     * Turns off the immediate rating prompt before launching, so the result callback's rating
     * check does not fire for this tool.
     */
    private fun launchListenPdfChooser() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                moreViewModel.setShowRatingNow(false)
                IntentData2(
                    activity.weakReference(),
                    fileType = "PDF",
                    toolType = "LISTEN_PDF"
                ).safeIntent()?.let {
                    registerActivityForResult.launch(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests a load only when ads are enabled for this user, no tools interstitial is cached and
     * no request is in flight. A loaded ad is kept only if the user still has no premium; a
     * failure clears the in-flight flag so a later call can retry.
     */
    private fun loadInterstitialAd() {
        isAlive { activity ->
            val pdfToolsInterstitialData = moreViewModel.remoteConfig.pdfToolsInterstitial
            if (isAdEnabled(
                    activity,
                    moreViewModel.sharedPreferenceManager,
                    pdfToolsInterstitialData
                ) && moreViewModel.pdfToolsInterstitialAd == null
            ) {
                if (loadingAds[AnalyticsEvent.TOOLS_INTERSTITIAL] != true) {
                    logEvent(
                        underscore(
                            AnalyticsEvent.TOOLS, AnalyticsEvent.INTERSTITIAL_REQUESTED
                        ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                    )
                    logEvent(AnalyticsEvent.INTERSTITIAL_REQUESTED, AnalyticsEvent.TOOLS, FlowCategory.APPS_FLOW)
                    loadingAds[AnalyticsEvent.TOOLS_INTERSTITIAL] = true

                    loadInterstitialAd(
                        adMobAdId = pdfToolsInterstitialData.intAdId,
                        isAdPurchased = moreViewModel.shouldNotLoadInAppInterstitialAd(),
                        interstitialAdId = moreViewModel.remoteConfig.adSDK.type,
                        onAdLoaded = { interstitial ->
                            if (!moreViewModel.readPremiumStatus()) {
                                logEvent(
                                    underscore(
                                        AnalyticsEvent.TOOLS,
                                        AnalyticsEvent.INTERSTITIAL_SUCCESS
                                    ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                                )
                                logEvent(AnalyticsEvent.INTERSTITIAL_SUCCESS, AnalyticsEvent.TOOLS, FlowCategory.APPS_FLOW)
                                loadingAds[AnalyticsEvent.TOOLS_INTERSTITIAL] = false
                                moreViewModel.setPdfToolsInterstitialAd(
                                    interstitial,
                                    pdfToolsInterstitialData.logTimerClosed,
                                    pdfToolsInterstitialData.logTimerClicked
                                )
                            }
                        },
                        onAdFailed = {
                            loadingAds[AnalyticsEvent.TOOLS_INTERSTITIAL] = false
                            logEvent(
                                underscore(
                                    AnalyticsEvent.TOOLS,
                                    AnalyticsEvent.INTERSTITIAL_FAILED
                                ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                            )
                            logEvent(AnalyticsEvent.INTERSTITIAL_FAILED, AnalyticsEvent.TOOLS, FlowCategory.APPS_FLOW)
                        }
                    )
                }
            }
        }
    }

    /**
     * The prefs listener is registered on every resume and unregistered only in onDestroy.
     */
    override fun onResume() {
        super.onResume()
        updateListenPdfDiscoveryDot()
        AdOpportunityTracker.startScreenTimer("TOOLS")
        if (loadIntAdOnResume) {
            loadInterstitialAd()
        }
        sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Only "isPurchased" is handled, and it re-evaluates the premium icon and label from current
     * state.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when {
            key.equals("isPurchased") -> {
                binding?.ivPremium?.hideIf(moreViewModel.readPremiumStatus() || !moreViewModel.newIAPPayWallPlan.home.show)
                binding?.tvPremium?.hideIf(moreViewModel.readPremiumStatus() || !moreViewModel.newIAPPayWallPlan.home.show)
            }
        }
    }

    /**
     * Destroys the PremiumDialog's showing state and drops the prefs listener. The receiver may
     * already have been unregistered in onDestroyView, so the call is wrapped and any exception is
     * only printed.
     */
    override fun onDestroy() {
        super.onDestroy()
        PremiumDialog.makeIsShowingDestroy()
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        try {
            unregisterReceiver()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            unregisterReceiver()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateListenPdfDiscoveryDot() {
        binding?.ivListenPdfDiscoveryDot?.hideIf(!moreViewModel.showListenPdfDiscoveryDot())
    }

    /**
     * Each tile goes through setSmartClickListener. showInterstitialAd relies on these bindings,
     * because it re-clicks the tile to reach the tool after an ad.
     */
    override fun FragmentMoreNewBinding.bindListeners() {
        val bindings = this
        bindings.tvPremium.setSmartClickListener { onPremiumClick(bindings, it) }
        bindings.aiConstraint.setSmartClickListener { onSummarizeClick(bindings, it) }
        bindings.chatPdf.setSmartClickListener { onChatWithPdfClick(bindings, it) }
        bindings.tvRateUS.setSmartClickListener { onRateUsClick(it) }
        bindings.tvImageToPdf.setSmartClickListener { onImageToPdfClick(it) }
        bindings.scannerConstraint.setSmartClickListener { onScannerClick(bindings, it) }
        bindings.tvTextToPdf.setSmartClickListener { onTextToPdfClick(it) }
        bindings.splitPdfConstraint.setSmartClickListener { onSplitClick(it) }
        bindings.mergePdfConstraint.setSmartClickListener { onMergeClick(it) }
        bindings.lockPdfConstraint.setSmartClickListener { onLockClick(it) }
        bindings.unlockConstraint.setSmartClickListener { onUnlockClick(it) }
        bindings.tvPrintPdf.setSmartClickListener { onPrintClick(it) }
        bindings.signPdfConstraint.setSmartClickListener { onSignClick(it) }
        bindings.fileManagerConstraint.setSmartClickListener { onFileManagerClick(it) }
        bindings.addTextConstraint.setSmartClickListener { onAddTextClick(it) }
        bindings.ivPremium.setSmartClickListener { onPremiumTabClick(it) }
        bindings.clShareApp.setSmartClickListener { onShareClick(it) }
        bindings.listenPdfConstraint.setSmartClickListener { onListenPdfClick(it) }
    }

    /**
     * Logs the ad opportunity whether or not an ad exists, and shows one only when an ad is cached
     * and there is no premium. On close, the ad is cleared before the tile is clicked again.
     * Trace: textToPdf with an ad shows it; on close the ad becomes null, then performClick
     * reaches textToPdf again and takes the no-ad branch, opening the picker. Without that
     * clearing order, the second click would try to show an ad again.
     */
    private fun showInterstitialAd(
        view: View,
        onAdClosed: () -> Unit = {},
        performClickAfterAd: Boolean = true
    ) {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                val hasAd = moreViewModel.pdfToolsInterstitialAd != null
                AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, hasAd)
                val interstitialAd = moreViewModel.pdfToolsInterstitialAd
                if (interstitialAd != null && !moreViewModel.readPremiumStatus()) {
                    logEvent(
                        underscore(
                            AnalyticsEvent.TOOLS, AnalyticsEvent.INTERSTITIAL_SHOWN
                        ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                    )
                    logEvent(AnalyticsEvent.INTERSTITIAL_SHOWN, AnalyticsEvent.TOOLS, FlowCategory.APPS_FLOW)
                    val startTime = System.currentTimeMillis()
                    moreViewModel.incrementInterstitialAdCounter()
                    showInterstitialAd(
                        interstitialAd, onAdClosed = {
                            logEvent(
                                underscore(
                                    AnalyticsEvent.TOOLS,
                                    AnalyticsEvent.INTERSTITIAL_CLOSED
                                ), startTime.toCalculateSeconds(), FlowCategory.APPS_FLOW
                            )
                            UserRetainedLoggingWorker.startWorker(
                                activity,
                                tag = "TOOLS",
                                message = startTime.toCalculateSeconds(),
                                timer = moreViewModel.repository.pdfToolsInterstitialLogTimer
                            )
                            moreViewModel.setPdfToolsInterstitialAd(null)
                            if (!ignoreAdClosingAction) {
                                onAdClosed.invoke()
                                if (performClickAfterAd) {
                                    view.performClick()
                                }
                            }
                        }, onAdOpened = {
                            UserRetainedLoggingWorker.startWorker(
                                activity,
                                tag = "TOOLS",
                                message = startTime.toCalculateSeconds(),
                                timer = moreViewModel.repository.pdfToolsInterstitialLogTimerClicked,
                                clicked = true
                            )
                            logEvent(
                                underscore(
                                    AnalyticsEvent.TOOLS,
                                    AnalyticsEvent.INTERSTITIAL_CLICKED
                                ), startTime.toCalculateSeconds(), FlowCategory.APPS_FLOW
                            )
                        })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The internet check uses the live activity; offline shows a toast and launches nothing. The
     * tool type's name is passed as the picker's tool type.
     */
    fun chatWithPdf(toolType: ToolType) {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                val currentActivity = getActivity()
                if (currentActivity != null && !currentActivity.isInternetConnected()) {
                    toast(R.string.no_internet)
                } else {
                    IntentData2(
                        activity.weakReference(),
                        fileType = "PDF",
                        toolType = toolType.name
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Premium or no cached ad opens the chooser at once. Otherwise the ad is shown with
     * performClickAfterAd false and the chooser opens from onAdClosed, so the tile's handler does
     * not run a second time.
     */
    fun listenPdf() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity == null || activity.isFinishing || activity.isDestroyed || activity !is HomeActivity) {
                return
            }

            if (moreViewModel.readPremiumStatus() || moreViewModel.pdfToolsInterstitialAd == null) {
                if (moreViewModel.pdfToolsInterstitialAd == null) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, false)
                }
                launchListenPdfChooser()
                return
            }

            binding?.listenPdfConstraint?.let {
                showInterstitialAd(
                    it,
                    onAdClosed = { launchListenPdfChooser() },
                    performClickAfterAd = false
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun moveToChooseFileActivity(activity: HomeActivity) {
        moreViewModel.setShowRatingNow(false)
        IntentData2(
            activity.weakReference(),
            fileType = "PDF",
            toolType = "ADD_TEXT_PDF"
        ).safeIntent()?.let {
            registerActivityForResult.launch(it)
        }
    }

    private fun navigateToAddSign(activity: Activity) {
        moreViewModel.setShowRatingNow(false)
        IntentData2(
            activity.weakReference(),
            fileType = "PDF",
            toolType = "SIGN_PDF"
        ).safeIntent()?.let {
            registerActivityForResult.launch(it)
        }
    }

    private fun showRatingDialog() {
        try {
            val activity = activity
            if (!isAdded || isDetached) return

            try {
                if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                    val rateUsBottomSheet = RateUsBottomSheet.newInstance("TOOLS")
                    rateUsBottomSheet.show(childFragmentManager, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gated by the remote toolsSpot flag. The shown event is logged before the 500 ms delay, after
     * which showSpotLight runs.
     */
    fun addSpotLight() {
        if (!moreViewModel.remoteConfig.toolsSpot.show) return
        logEvent(
            underscore(
                underscore(
                    AnalyticsEvent.TOOLS, AnalyticsEvent.SPOT_LIGHT
                ), AnalyticsEvent.SHOWN
            ), 1, FlowCategory.APPS_FLOW
        )
        delay(500L) {
            showSpotLight()
        }
    }

    /**
     * The target is anchored on tvImageToPdf with a rounded rectangle the size of that view. The
     * overlay consumes every touch, and an ACTION_UP inside the tool's screen bounds forwards a
     * click to the tool. The touch listener is removed when the target ends; "Got it" closes the
     * spotlight.
     */
    private fun showSpotLight() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                val targets = ArrayList<Target>()
                val imageToPdfView = activity.findViewById<View>(R.id.tvImageToPdf)
                val overlayRoot = FrameLayout(activity)
                val overlay = layoutInflater.inflate(R.layout.spotlight_more_tools, overlayRoot)
                val targetBuilder = Target.Builder()
                    .setAnchor(activity.findViewById<View>(R.id.tvImageToPdf))
                    .setShape(
                        RoundedRectangle(
                            activity.findViewById<View>(R.id.tvImageToPdf).height.toFloat(),
                            activity.findViewById<View>(R.id.tvImageToPdf).width.toFloat(),
                            10f
                        )
                    )
                targets.add(
                    targetBuilder.setOverlay(overlay)
                        .setOnTargetListener(object : OnTargetListener {
                            override fun onStarted() {
                                // Forward taps on the highlighted tool to the tool itself
                                overlay.setOnTouchListener { _, event ->
                                    if (event.action == MotionEvent.ACTION_UP &&
                                        isInsideHighlightArea(imageToPdfView, event.rawX, event.rawY)
                                    ) {
                                        imageToPdfView.performClick()
                                    }
                                    true
                                }
                            }

                            override fun onEnded() {
                                overlay.setOnTouchListener(null)
                            }
                        })
                        .build()
                )
                overlay.findViewById<View>(R.id.tvGotIt).setOnClickListener {
                    logEvent(
                        underscore(
                            underscore(
                                AnalyticsEvent.TOOLS, AnalyticsEvent.SPOT_LIGHT
                            ), AnalyticsEvent.GOT_IT
                        ), 1, FlowCategory.APPS_FLOW
                    )
                    activity.spotlight?.finish()
                    activity.spotlight = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs two events, then always opens the add-text picker. When an ad is cached for a user
     * without premium, the ad is shown after the picker has been launched.
     */
    fun addTextToPdf() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                logEvent(
                    underscore(
                        AnalyticsEvent.TOOLS, AnalyticsEvent.ADD_TEXT
                    ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                )
                logEvent(
                    underscore(
                        underscore(AnalyticsEvent.HOME_TOOLS, AnalyticsEvent.ADD_TEXT), AnalyticsEvent.CLICKED
                    ), 1, FlowCategory.APPS_FLOW
                )
                if (moreViewModel.readPremiumStatus()) {
                    moveToChooseFileActivity(activity)
                } else if (moreViewModel.pdfToolsInterstitialAd == null) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, false)
                    moveToChooseFileActivity(activity)
                } else {
                    moveToChooseFileActivity(activity)
                    binding?.addTextConstraint?.let { showInterstitialAd(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Premium, or no cached ad (which is also logged as a missed opportunity), opens the EDIT
     * picker.
     */
    fun editPdf() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                logEvent(
                    underscore(
                        AnalyticsEvent.TOOLS, AnalyticsEvent.EDIT_PDF
                    ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                )
                if (moreViewModel.readPremiumStatus()) {
                    moreViewModel.setShowRatingNow(false)
                    IntentData2(
                        activity.weakReference(),
                        fileType = "PDF",
                        toolType = "EDIT"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                } else if (moreViewModel.pdfToolsInterstitialAd == null) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, false)
                    moreViewModel.setShowRatingNow(false)
                    IntentData2(
                        activity.weakReference(),
                        fileType = "PDF",
                        toolType = "EDIT"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Premium and no-ad both open the gallery launcher and send the convert event first. With a
     * cached ad, the ad is shown and the re-click after it closes takes the no-ad branch.
     */
    fun imageToPDF() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                logEvent(
                    underscore(
                        AnalyticsEvent.TOOLS, AnalyticsEvent.IMG2PDF
                    ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                )
                if (moreViewModel.readPremiumStatus()) {
                    moreViewModel.setShowRatingNow(false)
                    moreViewModel.sendConvertToPdfAdjustEvent()
                    ImageGalleryLauncher(
                        WeakReference(activity),
                        fileType = "FROM_GALLERY",
                        toolType = "FROM_GALLERY"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                } else if (moreViewModel.pdfToolsInterstitialAd == null) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, false)
                    moreViewModel.setShowRatingNow(false)
                    moreViewModel.sendConvertToPdfAdjustEvent()
                    ImageGalleryLauncher(
                        WeakReference(activity),
                        fileType = "FROM_GALLERY",
                        toolType = "FROM_GALLERY"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                } else {
                    binding?.tvImageToPdf?.let { showInterstitialAd(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * fromHome suppresses the tools-screen event, while the overall scanner click is always
     * logged. The camera opens with startActivity, not the result launcher, so the rating check in
     * that launcher never runs for scans.
     */
    fun scanPdf(fromHome: Boolean = false) {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                if (!fromHome) {
                    logEvent(
                        underscore(
                            AnalyticsEvent.TOOLS, AnalyticsEvent.SCANNER
                        ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                    )
                }
                logEvent(
                    underscore(
                        AnalyticsEvent.SCANNER_OVERALL, AnalyticsEvent.CLICKED
                    ), 1, FlowCategory.APPS_FLOW
                )
                if (moreViewModel.readPremiumStatus()) {
                    CameraIntentData(
                        activity.weakReference(),
                        fileType = "FROM_CAMERA_SCAN",
                        toolType = "FROM_CAMERA_SCAN"
                    ).startActivity()
                } else if (moreViewModel.pdfToolsInterstitialAd == null) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, false)
                    CameraIntentData(
                        activity.weakReference(),
                        fileType = "FROM_CAMERA_SCAN",
                        toolType = "FROM_CAMERA_SCAN"
                    ).startActivity()
                } else {
                    binding?.scannerConstraint?.let { showInterstitialAd(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like addTextToPdf: the sign picker always opens, and a cached ad is shown afterwards for
     * users without premium.
     */
    fun signPdf() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                logEvent(
                    underscore(
                        AnalyticsEvent.TOOLS, AnalyticsEvent.SIGNATURE
                    ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                )
                logEvent(
                    underscore(
                        underscore(AnalyticsEvent.HOME_TOOLS, AnalyticsEvent.ADD_SIGN), AnalyticsEvent.CLICKED
                    ), 1, FlowCategory.APPS_FLOW
                )
                if (moreViewModel.readPremiumStatus()) {
                    navigateToAddSign(activity)
                } else if (moreViewModel.pdfToolsInterstitialAd == null) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, false)
                    navigateToAddSign(activity)
                } else {
                    navigateToAddSign(activity)

                    binding?.signPdfConstraint?.let { showInterstitialAd(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Premium and no-ad both open the TEXT picker; with a cached ad, the ad plus re-click decides.
     */
    fun textToPdf() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                logEvent(
                    underscore(
                        AnalyticsEvent.TOOLS, AnalyticsEvent.TEXT2PDF
                    ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                )
                if (moreViewModel.readPremiumStatus()) {
                    moreViewModel.setShowRatingNow(false)
                    IntentData2(
                        activity.weakReference(),
                        fileType = "TEXT",
                        toolType = "TEXT"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                } else if (moreViewModel.pdfToolsInterstitialAd == null) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, false)
                    moreViewModel.setShowRatingNow(false)
                    IntentData2(
                        activity.weakReference(),
                        fileType = "TEXT",
                        toolType = "TEXT"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                } else {
                    binding?.tvTextToPdf?.let { showInterstitialAd(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Premium and no-ad both open the MERGE picker; with a cached ad, the ad plus re-click
     * decides.
     */
    fun mergePdf() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                logEvent(
                    underscore(
                        AnalyticsEvent.TOOLS, AnalyticsEvent.MERGE
                    ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                )
                if (moreViewModel.readPremiumStatus()) {
                    moreViewModel.setShowRatingNow(false)
                    IntentData2(
                        activity.weakReference(),
                        fileType = "PDF",
                        toolType = "MERGE"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                } else if (moreViewModel.pdfToolsInterstitialAd == null) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, false)
                    moreViewModel.setShowRatingNow(false)
                    IntentData2(
                        activity.weakReference(),
                        fileType = "PDF",
                        toolType = "MERGE"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                } else {
                    binding?.mergePdfConstraint?.let { showInterstitialAd(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Premium and no-ad both open the SPLIT picker; with a cached ad, the ad plus re-click
     * decides.
     */
    fun splitPdf() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                logEvent(
                    underscore(
                        AnalyticsEvent.TOOLS, AnalyticsEvent.SPLIT
                    ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                )
                if (moreViewModel.readPremiumStatus()) {
                    moreViewModel.setShowRatingNow(false)
                    IntentData2(
                        activity.weakReference(),
                        fileType = "PDF",
                        toolType = "SPLIT"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                } else if (moreViewModel.pdfToolsInterstitialAd == null) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, false)
                    moreViewModel.setShowRatingNow(false)
                    IntentData2(
                        activity.weakReference(),
                        fileType = "PDF",
                        toolType = "SPLIT"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                } else {
                    binding?.splitPdfConstraint?.let { showInterstitialAd(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun lockPDF() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                logEvent(
                    underscore(
                        AnalyticsEvent.TOOLS, AnalyticsEvent.LOCK_PDF
                    ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                )

                // Kept in a lambda so both the premium branch and the no-ad branch open the LOCK
                // picker the same way.
                val openEncryptPdf = {
                    moreViewModel.setShowRatingNow(false)
                    IntentData2(
                        activity.weakReference(),
                        fileType = "PDF",
                        toolType = "LOCK"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                }

                if (moreViewModel.readPremiumStatus()) {
                    openEncryptPdf.invoke()
                } else if (moreViewModel.pdfToolsInterstitialAd == null) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, false)
                    openEncryptPdf.invoke()
                } else {
                    binding?.lockPdfConstraint?.let { showInterstitialAd(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unlockPdf() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                logEvent(
                    underscore(
                        AnalyticsEvent.TOOLS, AnalyticsEvent.UNLOCK_PDF
                    ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                )

                // Shared by the premium and no-ad branches to open the UNLOCK picker.
                val openDecryptPdf = {
                    moreViewModel.setShowRatingNow(false)
                    IntentData2(
                        activity.weakReference(),
                        fileType = "PDF",
                        toolType = "UNLOCK"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                }

                if (moreViewModel.readPremiumStatus()) {
                    openDecryptPdf.invoke()
                } else if (moreViewModel.pdfToolsInterstitialAd == null) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, false)
                    openDecryptPdf.invoke()
                } else {
                    binding?.unlockConstraint?.let { showInterstitialAd(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun printPdf() {
        val activity = activity
        if (!isAdded || isDetached) return

        try {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                logEvent(
                    underscore(
                        AnalyticsEvent.TOOLS, AnalyticsEvent.PRINT
                    ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
                )

                // Shared by the premium and no-ad branches to open the PRINT picker.
                val openPrintFile = {
                    moreViewModel.setShowRatingNow(false)
                    IntentData2(
                        activity.weakReference(),
                        fileType = "PDF",
                        toolType = "PRINT"
                    ).safeIntent()?.let {
                        registerActivityForResult.launch(it)
                    }
                }

                if (moreViewModel.readPremiumStatus()) {
                    openPrintFile.invoke()
                } else if (moreViewModel.pdfToolsInterstitialAd == null) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.TOOLS, false)
                    openPrintFile.invoke()
                } else {
                    binding?.tvPrintPdf?.let { showInterstitialAd(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens favorites with the activity's transition only for premium users or when no ad is
     * cached.
     */
    fun moveToFavourites() {
        logEvent(
            underscore(
                AnalyticsEvent.TOOLS, AnalyticsEvent.FAVORITE
            ), moreViewModel.getScreenCounter("TOOLS"), FlowCategory.APPS_FLOW
        )
        if (moreViewModel.readPremiumStatus() || moreViewModel.pdfToolsInterstitialAd == null) {
            activity?.let {
                it.startActivity(Intent(it, FavoritesActivity::class.java))
                it.animateActivity(false)
            }
        }
    }

    /**
     * Removes all compound drawables from the tools label when the view model says the dot should
     * not show.
     */
    fun hidePdfToolsDot() {
        val showMoreDot = moreViewModel.showMoreDot()
        if (!showMoreDot) {
            binding?.tvTools?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * The banner is inflated without attaching it to a parent, then added to includedAdLayout
     * after its texts, image and background are chosen from the remote position. A position that
     * matches no case keeps the layout's defaults, and performOperation still wires the click.
     */
    private fun showToolsPromotionBanner(bindings: FragmentMoreNewBinding) {
        bindings.adLayout.root.hide()
        val layoutPromotionBannerSmall1 = layoutInflater.inflate(
            R.layout.layout_tools_promotional_banner_small, bindings.includedAdLayout, false
        )

        val promotionType =
            moreViewModel.remoteConfig.promotionalBannerTools.position
        val tvPremium1 = layoutPromotionBannerSmall1.findViewById<AppCompatTextView>(R.id.tvPremium)
        val tvEnjoy1 = layoutPromotionBannerSmall1.findViewById<AppCompatTextView>(R.id.tvEnjoy)
        val ivImage = layoutPromotionBannerSmall1.findViewById<AppCompatImageView>(R.id.iv_Img)
        val layoutPremium = layoutPromotionBannerSmall1.findViewById<ConstraintLayout>(R.id.layoutPremium)
        log("chkBanner", "---$promotionType")
        when (promotionType) {
            PrmotionalBannerType.IMG_TO_PDF.type -> {
                tvPremium1.text = resources.getString(R.string.convert_img_to_pdf)
                tvEnjoy1.text = resources.getString(R.string.easily_convert_img_to_pdf)
                ivImage.setImageResource(R.drawable.ic_banner_img_to_pdf)
                layoutPremium.background = ContextCompat.getDrawable(bindings.root.context, R.drawable.bg_round_img_to_pdf)
            }

            PrmotionalBannerType.TXT_TO_PDF.type -> {
                tvPremium1.text = resources.getString(R.string.convert_txt_to_pdf)
                tvEnjoy1.text = resources.getString(R.string.easily_convert_txt_to_pdf)
                ivImage.setImageResource(R.drawable.ic_banner_txt_to_pdf)
                layoutPremium.background = ContextCompat.getDrawable(bindings.root.context, R.drawable.bg_round_txt_to_pdf)
            }

            PrmotionalBannerType.SPLIT_PDF.type -> {
                tvPremium1.text = resources.getString(R.string.split_pdf_small_files)
                tvEnjoy1.text = resources.getString(R.string.divide_pdfs)
                ivImage.setImageResource(R.drawable.ic_banner_split_pdf)
                layoutPremium.background = ContextCompat.getDrawable(bindings.root.context, R.drawable.bg_round_split_pdf)
            }

            PrmotionalBannerType.MERGE_PDF.type -> {
                tvPremium1.text = resources.getString(R.string.merge_pdf_in_one)
                tvEnjoy1.text = resources.getString(R.string.combine_pdfs)
                ivImage.setImageResource(R.drawable.ic_banner_merge_pdf)
                layoutPremium.background = ContextCompat.getDrawable(bindings.root.context, R.drawable.bg_round_merge_pdf)
            }

            PrmotionalBannerType.SECURE_PDF.type -> {
                tvPremium1.text = resources.getString(R.string.secure_pdf)
                tvEnjoy1.text = resources.getString(R.string.protect_pdf)
                ivImage.setImageResource(R.drawable.ic_banner_lock)
                layoutPremium.background = ContextCompat.getDrawable(bindings.root.context, R.drawable.bg_round_secure_pdf)
            }

            PrmotionalBannerType.EDIT_PDF.type -> {
                tvPremium1.text = resources.getString(R.string.edit_pdf_with_ease)
                tvEnjoy1.text = resources.getString(R.string.seamlessly_edit_pdf)
                ivImage.setImageResource(R.drawable.ic_banner_edit)
                layoutPremium.background = ContextCompat.getDrawable(bindings.root.context, R.drawable.bg_round_edit_banner_pdf)
            }

        }
        bindings.includedAdLayout.addView(layoutPromotionBannerSmall1)
        val rootView = layoutPromotionBannerSmall1.findViewById<ConstraintLayout>(R.id.rootView)
        performOperation(rootView, promotionType)
    }

    /**
     * Uses the same position codes as showToolsPromotionBanner: SECURE_PDF opens lockPDF, EDIT_PDF
     * opens editPdf, and an unknown code does nothing.
     */
    private fun performOperation(view: View, promotionType: Int) {
        view.setSmartClickListener {
            when (promotionType) {
                PrmotionalBannerType.IMG_TO_PDF.type -> imageToPDF()

                PrmotionalBannerType.TXT_TO_PDF.type -> textToPdf()

                PrmotionalBannerType.SPLIT_PDF.type -> splitPdf()

                PrmotionalBannerType.MERGE_PDF.type -> mergePdf()

                PrmotionalBannerType.SECURE_PDF.type -> lockPDF()
                PrmotionalBannerType.EDIT_PDF.type -> editPdf()
            }

        }
    }

    /**
     * The shown event is logged before the liveness check. The container is emptied first, so the
     * banner the activity builds replaces any earlier content.
     */
    private fun showPromotionalBanner(bindings: FragmentMoreNewBinding) {
        val promotionalBannerTools1 = moreViewModel.remoteConfig.promotionalBannerTools
        if (promotionalBannerTools1.show) {
            logEvent(
                underscore(
                    underscore(
                        AnalyticsEvent.PRO_BANNER, AnalyticsEvent.TOOLS
                    ), AnalyticsEvent.SHOWN
                ),
                "type:${promotionalBannerTools1.type}-duration:${promotionalBannerTools1.promotionalBannerDetails.duration}",
                FlowCategory.APPS_FLOW
            )
            val activity = activity
            if (!isAdded || isDetached) return

            try {
                if (activity != null && !activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {
                    bindings.includedAdLayout.apply {
                        removeAllViews()
                        activity.implementPromotionalBanner(
                            "TOOLS", promotionalBannerTools1, this, true
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Decision order: ads enabled, then no native request in flight, then a cached native ad is
     * shown (only when the receiver is an AppCompatActivity). Next, priority 1 shows the
     * promotional banner, priority 2 the small tools banner, and otherwise a new ad is loaded.
     * Example: show true with priority 3 loads an ad; if that fails while online,
     * showPromotionalBanner runs. If it fails offline with priority 2, the tools banner is shown
     * instead.
     */
    fun Context.refreshToolsNativeAd() {
        val binding = binding ?: return
        val toolsNativeAdData = moreViewModel.remoteConfig.pdfToolsNative
        // Check if ads are enabled before trying to load native ads
        if (!isAdEnabled(this, moreViewModel.sharedPreferenceManager, toolsNativeAdData)) return

        if (isAdLoading(loadingAds, AnalyticsEvent.TOOLS_NATIVE)) return

        moreViewModel.pdfToolsNativeAd?.let {
            if (this is AppCompatActivity) {
                showToolDisplayAd(this)
            }
            return
        }

        val promotionalBannerTools = moreViewModel.remoteConfig.promotionalBannerTools
        if (promotionalBannerTools.show && promotionalBannerTools.promotionPriority == 1) {
            this@MoreFragment.binding?.let { showPromotionalBanner(it) }
            return
        }

        if (promotionalBannerTools.show && promotionalBannerTools.promotionPriority == 2) {
            this@MoreFragment.binding?.let { showToolsPromotionBanner(it) }
            return
        }

        loadingAds[AnalyticsEvent.TOOLS_NATIVE] = true
        this@MoreFragment.loadDisplayAd(
            nativeAdId = toolsNativeAdData.nativeAdId,
            bannerAdId = toolsNativeAdData.bannerAdId,
            displayAdType = toolsNativeAdData.type,
            llContainerAd = binding.adLayout.root,
            adId = moreViewModel.remoteConfig.adSDK.type,
            onAdLoaded = { nativeAd ->
                moreViewModel.setToolDisplayAd(nativeAd)
                loadingAds[AnalyticsEvent.TOOLS_NATIVE] = false
                val context = this@refreshToolsNativeAd
                if (context is AppCompatActivity) {
                    showToolDisplayAd(context)
                }
            },
            onAdFailed = {
                loadingAds[AnalyticsEvent.TOOLS_NATIVE] = false
                val promotionalBannerTools1 = moreViewModel.remoteConfig.promotionalBannerTools
                log("chkBanner", "=== ${promotionalBannerTools1.show} === ${promotionalBannerTools1.promotionPriority}")
                if (!this@refreshToolsNativeAd.isInternetConnected() && promotionalBannerTools1.show && promotionalBannerTools1.promotionPriority == 2) {
                    this@MoreFragment.binding?.let { showToolsPromotionBanner(it) }
                } else {
                    this@MoreFragment.binding?.let { showPromotionalBanner(it) }
                }
            })
    }

    /** Whether a request for [key] is still in flight. */
    private fun isAdLoading(loading: Map<AnalyticsEvent, Boolean>, key: AnalyticsEvent) = loading[key] == true

    /**
     * A cached ad is rendered at LARGE size; without one, the container is hidden.
     */
    private fun showToolDisplayAd(activity: AppCompatActivity) {
        val binding = binding ?: return

        val nativeAd = moreViewModel.pdfToolsNativeAd
        if (nativeAd != null) {
            activity.showDisplayAd(
                adData = nativeAd,
                llContainerAd = binding.adLayout.root,
                nativeAdSize = ViewSize.LARGE
            )
        } else {
            binding.adLayout.root.hide()
        }
    }

    /**
     * Hides the disabled tiles and re-points both Flows so the grid keeps three items per row.
     * Example: scanner only gives smart row scanner, image-to-PDF, merge and management row
     * text-to-PDF, split, add text. With both enabled, no case matches and the layout's own
     * references stay.
     */
    private fun showScannerSignTextOrNot() {
        binding?.let {
            val showScanner = moreViewModel.remoteConfig.scanner.show
            val showSign = moreViewModel.remoteConfig.sign.show
            when {
                !showScanner && !showSign -> { // Case 1: No scanner, no sign
                    log("showScannerSignTextOrNot", "case1")
                    it.scannerConstraint.hide()
                    it.signPdfConstraint.hide()
                    it.smartToolsFlow2.setRefs(R.id.tvTextToPdf, R.id.tvImageToPdf, R.id.mergePdfConstraint)
                    it.managementToolsFlow.setRefs(R.id.splitPdfConstraint, R.id.addTextConstraint, R.id.emptyItem2)
                }

                showScanner && !showSign -> { // Case 2: Scanner only
                    log("showScannerSignTextOrNot", "case2")
                    it.scannerConstraint.show()
                    it.signPdfConstraint.hide()
                    it.smartToolsFlow2.setRefs(R.id.scannerConstraint, R.id.tvImageToPdf, R.id.mergePdfConstraint)
                    it.managementToolsFlow.setRefs(R.id.tvTextToPdf, R.id.splitPdfConstraint, R.id.addTextConstraint)
                }

                !showScanner && showSign -> { // Case 3: Sign only
                    log("showScannerSignTextOrNot", "case3")
                    it.scannerConstraint.hide()
                    it.signPdfConstraint.show()
                    it.smartToolsFlow2.setRefs(R.id.signPdfConstraint, R.id.tvImageToPdf, R.id.tvTextToPdf)
                    it.managementToolsFlow.setRefs(R.id.mergePdfConstraint, R.id.splitPdfConstraint, R.id.addTextConstraint)
                }
            }
        }
    }

    // Spotlight listener for the image-to-PDF tool: places the arrow below the tool and
    // closes the spotlight when the highlighted area is touched.
    fun imageToPdfSpotlightListener(
        first: View,
        homeActivity: HomeActivity,
        firstRoot: FrameLayout,
        targetView: View?,
    ) = object : com.takusemba.spotlight.OnSpotlightListener {
        // The arrow's top margin is set to the tool's height. An ACTION_DOWN inside the target
        // closes the spotlight and logs two events; every ACTION_DOWN is consumed and other
        // actions pass through. targetView must be non-null, and the compared points are event.x
        // and event.y relative to firstRoot.
        override fun onStarted() {
            val arrow = first.findViewById<View>(R.id.ivArrowMore)
            val params = arrow.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, homeActivity.findViewById<View>(R.id.tvImageToPdf).height, 0, 0)
            arrow.layoutParams = params
            firstRoot.setOnTouchListener { _, event ->
                Log.i("eventCheckedParent", "onStarted: setOnTouchListener")
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (isInsideHighlightArea(targetView!!, event.x, event.y)) {
                        Log.e("eventChecked", "onStarted: setOnTouchListener")
                        homeActivity.spotlight?.finish()
                        homeActivity.spotlight = null
                        logEvent(
                            underscore(underscore(AnalyticsEvent.TOOLS, AnalyticsEvent.SPOT_LIGHT), AnalyticsEvent.IMG2PDF),
                            1,
                            FlowCategory.APPS_FLOW,
                        )
                        logEvent(
                            underscore(underscore(AnalyticsEvent.TOOLS, AnalyticsEvent.DEEP_LINK), AnalyticsEvent.IMG2PDF),
                            underscore(AnalyticsEvent.FIRST_OPEN, FirstOpenTracker.isFirstOpen().toString()),
                            FlowCategory.APPS_FLOW,
                        )
                    }
                    true
                } else {
                    false
                }
            }
        }

        override fun onEnded() {}
    }

    /**
     * Casts the claim payload to SubscriptionStatus and handles it with no dialog to dismiss.
     */
    private class SubscriptionClaimCallback(private val fragment: MoreFragment) : ClaimClickCallback {
        override fun onClaimClick(callback: Any) {
            fragment.handleSubscriptionCallback(callback as SubscriptionStatus)
        }
    }
}

