package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.app.Activity
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.dorrodex.ad_managers.destroyAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.enums.FileType
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.BottomSheetListener
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import ads.DisplayAd
import app.res.StringResources
import app.ui.binding.QnaBinding
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toToolType
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileLauncher
import java.lang.ref.WeakReference

class ChatAiActivity : BaseActivity<QnaBinding>(), BottomSheetListener {

    // ========== FIELDS ==========

    val chatViewModel: ChatViewModel by viewModels()

    private var isLoadingDisplayAd: Boolean = false
    private var reloadTimer: Int = -1
    var isResponseInProgress: Boolean = false
    var mIntentData: ChatAiIntentHandler = ChatAiIntentHandler.default(this)
    var toolType: String = "SUMMARIZE"

    var sessionId: String? = null
        private set

    // ========== DB FALLBACK ==========

    /**
     * Reads a previously saved summary from local DB for the currently open file.
     */
    fun getSummaryFromLocalDb() {
        AdsUtils.log("getSummaryFromLocalDb", "==> called ${mIntentData.filePath}")
        launchIO {
            val p = chatViewModel.getSummary(mIntentData.filePath)
            // The filePath is checked only after getSummary has already run with it, so an empty
            // path still reaches the view model but nothing is shown.
            if (mIntentData.filePath.isEmpty()) return@launchIO
            AdsUtils.log("getSummaryFromLocalDb", "=== called")
            withMain {
                // UI work is moved back to the main thread here; ShowSummaryBlock is handed the
                // activity itself as its host.
                ShowSummaryBlock(p, this@ChatAiActivity)
            }
        }
    }

    // ========== INITIALIZATION ==========

    // Logs how the screen was opened: from a file manager URI, an external shortcut or in-app.
    private fun handleEvent() {
        // A non-null data URI takes precedence over the shortcut extra, so a shortcut launch that
        // also carries a URI is logged as an intent event.
        val uri = intent.data
        if (uri != null) {
            AdsUtils.log("ImageGalleryLog", "Got URI from File manager $uri")
            val eventName = AdsUtils.underscore(
                AdsUtils.underscore(AnalyticsEvent.INTENT, toolType),
                AnalyticsEvent.SHOWN
            )
            AdsUtils.logEvent(eventName, 1, FlowCategory.APPS_FLOW)
        } else {
            val isFromShortcut = intent.getBooleanExtra("FROM_EXTERNAL_SHORTCUT", false)
            AdsUtils.log("ChatAiLog", "isFromShortcut: $isFromShortcut")
            if (isFromShortcut) {
                val eventName = AdsUtils.underscore(
                    AdsUtils.underscore(AnalyticsEvent.SHORTCUT, toolType),
                    AnalyticsEvent.SHOWN
                )
                AdsUtils.logEvent(eventName, 1, FlowCategory.APPS_FLOW)
            } else {
                val eventName = AdsUtils.underscore(toolType, AnalyticsEvent.SHOWN)
                AdsUtils.logEvent(eventName, 1, FlowCategory.APPS_FLOW)
            }
        }
    }

    private fun oldSubscriptionDialog() {
        // Premium users never see the paywall; the status is read fresh on each call.
        if (sharedPreferencesManager.readPremiumStatus()) return

        PremiumDialog.getInstance(
            iapPlanData = chatViewModel.newIAPPayWallPlan.chatAi,
            screenFrom = "ChatAiActivity"
        ).onListenerAttached(object : ClaimClickCallback {
            override fun onClaimClick(callback: Any) {
                // The callback arrives untyped, so anything other than a SubscriptionStatus here
                // throws a ClassCastException.
                handleSubscriptionScreen(callback as SubscriptionStatus)
            }
        }).show(supportFragmentManager, "SubscriptionDialog2024")
    }

    private fun handleSubscriptionScreen(
        status: SubscriptionStatus,
        dialog: DialogFragment? = null
    ) {
        when (status) {
            SubscriptionStatus.NOT_SUBSCRIBED -> {
                printLine("Billing handleSubscriptionScreen NOT_SUBSCRIBED")
            }

            SubscriptionStatus.DISMISSED -> {
                // The dialog defaults to null, so when called from the paywall listener nothing is
                // dismissed here and the dialog handles its own closing.
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen DISMISSED")
            }

            SubscriptionStatus.SUBSCRIBED -> {
                // Premium is saved before the counters are reset and the layout refreshed, because
                // updateLayout reads isSubscribed from the stored status.
                chatViewModel.sharedPreferences.savePremiumStatus(true, "ChatAiActivity")

                // Both free-use counters go back to zero so a new subscriber starts without
                // leftover limits.
                chatViewModel.sharedPreferences.setAiViewCount(0)
                chatViewModel.sharedPreferences.setQueryCount(0)
                // Dropping the cached interstitial keeps a pending ad from being shown after the
                // purchase.
                chatViewModel.setInterstitialAd(null)

                val adLayout = binding.includedAdLayout
                AdsUtils.hide(adLayout.root)
                binding.updateLayout()
                // Other screens listening for this action can react to the purchase without
                // restarting.
                sendBroadcast("premium_listener")
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen SUBSCRIBED")

                updateFreeHitsCount()
                sharedPreferencesManager.setResponseCount(0)
            }

            // Nothing is done when the store is unavailable; the paywall stays as it is.
            SubscriptionStatus.PLAY_STORE_UNAVAILABLE -> {}
        }
    }

    private fun updateFreeHitsCount() {
    }

    /**
     * Computed on each access rather than cached, so it follows changes made by
     * handleSubscriptionScreen.
     */
    private val isSubscribed: Boolean
        get() = sharedPreferencesManager.readPremiumStatus()

    // Opens the summarizing bottom sheet with the timings from remote config.
    private fun openBottomSheet() {
        val viewType = chatViewModel.remoteConfig.summarizeBs.type
        val cancelTime = chatViewModel.remoteConfig.summarizeBs.closeTimer
        val timerToChangeStatus = chatViewModel.remoteConfig.summarizeBs.timer
        launchMain {
            // The sheet is shown after a 500 ms delay on the main thread.
            delay(500L) {
                AdsUtils.log("callRegenrateApi", "main=== $sessionId")
                SummarizeBottomSheet.getInstance(
                    mIntentData.filePath, mIntentData.password ?: "",
                    mIntentData.pages?.toString() ?: "", sessionId.toString(),
                    viewType, cancelTime, timerToChangeStatus, true
                ).show(supportFragmentManager, "is_summarizing")
            }
        }
    }

    // ========== BOTTOM SHEET RESULTS ==========

    private fun clearResponseInProgress() {
        isResponseInProgress = false
    }

    // Handles the result of checking a file with the entered password.
    private fun onPasswordChecked(password: String?, result: Pair<ProtectionType, *>) {
        when (result.first) {
            ProtectionType.NOT_PROTECTED -> {
                // The password is kept only when the file opens as not protected, then the send
                // button is clicked again to retry the query with it.
                mIntentData.password = password
                binding.ivSendQuery.performClick()
            }

            ProtectionType.PASSWORD_PROTECTED ->
                customErrorToast(this, StringResources.text_error_password)

            ProtectionType.CORRUPTED ->
                customErrorToast(this, StringResources.error_desc_corruptfile)
        }
    }

    // ========== ADS MANAGEMENT ==========

    private fun onInterstitialLoaded(startTime: Long, details: RemoteAdDetails, ad: Any?) {
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.INTERSTITIAL_SUCCESS),
            toCalculateSeconds(startTime), FlowCategory.APPS_FLOW
        )
        try {
            // The ad may arrive after the screen is closing or the user has gone premium; in those
            // cases it is not stored.
            if (!isFinishing && !isDestroyed && !chatViewModel.readPremiumStatus()) {
                chatViewModel.setInterstitialAd(ad, details.logTimerClosed, details.logTimerClicked)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onInterstitialFailed(startTime: Long) {
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.INTERSTITIAL_FAILED),
            toCalculateSeconds(startTime), FlowCategory.APPS_FLOW
        )
    }

    // Replaces the previous display ad with the new one and shows it shortly after.
    private fun onDisplayAdLoaded(startTime: Long, details: RemoteAdDetails, layout: QnaBinding, ad: DisplayAd) {
        isLoadingDisplayAd = false
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.DISPLAY_AD_SUCCESS),
            toCalculateSeconds(startTime), FlowCategory.APPS_FLOW
        )
        try {
            if (!isFinishing && !isDestroyed) {
                // The remote timer is kept for the next display ad reload; it starts at -1 until
                // the first ad loads.
                reloadTimer = details.timer
                (chatViewModel.displayAd as? DisplayAd)?.let { destroyAd(it) }
                chatViewModel.displayAd = ad
                AdsUtils.logEvent(
                    AdsUtils.underscore(toolType, AnalyticsEvent.DISPLAY_AD_SHOWN),
                    1, FlowCategory.APPS_FLOW
                )
                // Showing is delayed 300 ms, and the scroll is posted so it runs after the ad view
                // has been laid out.
                delay(300L) { layout.showDisplayAd() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onDisplayAdFailed(startTime: Long) {
        // The loading flag is cleared on failure as well as success so another load can be
        // attempted.
        isLoadingDisplayAd = false
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.DISPLAY_AD_FAILED),
            toCalculateSeconds(startTime), FlowCategory.APPS_FLOW
        )
    }

    private fun onDisplayAdClicked() {
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.DISPLAY_AD_CLICKED),
            1, FlowCategory.APPS_FLOW
        )
    }

    private fun QnaBinding.showDisplayAd() {
        includedAdLayout.root.visibility = View.VISIBLE

        nestedScrollView.post {
            nestedScrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    // ========== BACK PRESS ==========

    // Runs after the back-press interstitial closes; opens the file chooser when this is the task root.
    private fun onBackPressAdClosed(startTime: Long) {
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.INTERSTITIAL_CLOSED),
            toCalculateSeconds(startTime), FlowCategory.APPS_FLOW
        )
        UserRetainedLoggingWorker.startWorker(
            this,
            toolName = toolType,
            timeSpent = toCalculateSeconds(startTime),
            logTimer = chatViewModel.logTimer
        )
        // The interstitial and native ad are released before leaving so they are not kept beyond
        // this screen.
        chatViewModel.setInterstitialAd(null)
        binding.includedAdLayout.includedAdmobLayout.nativeAdView.destroy()
        chatViewModel.sharedPreferences.setDefaultRatingShow(false)
        hideKeyboard(binding.root)
        // When this activity is the only one in its task, going back would leave the app, so the
        // file chooser is opened instead.
        if (isTaskRoot) {
            AdsUtils.log("onBackPress", "==== istaskroot:${mIntentData.toolType}")
            val reference: WeakReference<Activity> = weakReference(this)
            val intentToolType = mIntentData.toolType
            // An unknown or missing tool type gives an empty tool name rather than failing.
            val toolName = intentToolType?.let { toToolType(it) }?.name ?: ""
            ChooseFileLauncher(
                reference,
                isFromTool = true,
                fileType = FileType.PDF.toString(),
                toolName = toolName
            ).startActivity()
        } else {
            // The regular back handling runs only when there is another activity to return to.
            super.onBackPress()
        }
    }

    private fun onBackPressAdClicked(startTime: Long) {
        UserRetainedLoggingWorker.startWorker(
            this,
            toolName = toolType,
            timeSpent = toCalculateSeconds(startTime),
            logTimer = chatViewModel.logTimerClicked,
            isClicked = true
        )
        AdsUtils.logEvent(
            AdsUtils.underscore(toolType, AnalyticsEvent.INTERSTITIAL_CLICKED),
            toCalculateSeconds(startTime), FlowCategory.APPS_FLOW
        )
    }

    // ========== LAYOUT ==========

    private fun QnaBinding.updateLayout() {
        // This uses the activity's binding, not the receiver, so both refer to the same layout
        // only when called as binding.updateLayout().
        val layout = binding
        AdsUtils.hide(layout.idleLayout.adLayout.icAdIndicator)

        // The included ad layout is hidden for every user; the non-premium branch hides it again,
        // and it becomes visible only through showDisplayAd.
        layout.includedAdLayout.root.visibility = View.GONE
        updateFreeHitsCount()
        // Premium users lose the free-hits panel and ad indicator, while free users see both.
        if (isSubscribed) {
            AdsUtils.hide(layout.idleLayout.parentFreeHits)
        } else {
            AdsUtils.show(layout.idleLayout.adLayout.icAdIndicator)
            AdsUtils.show(layout.idleLayout.parentFreeHits)
            AdsUtils.hide(layout.includedAdLayout.root)
        }
    }

    companion object
}
