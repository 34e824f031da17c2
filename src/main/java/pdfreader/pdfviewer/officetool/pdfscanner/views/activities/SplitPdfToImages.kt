/*
 * Shows a PDF's pages as a selectable two-column image grid and sends the chosen pages on to the
 * selections screen. When opened with a data URI, it first shows a progress overlay and waits, up
 * to a remote-configured timeout, for a full-screen ad. The ad load, ad failure and timeout paths
 * each call checkIntentAndProceed, gated by proceedToCheckIntent and by whether message 0 is still
 * pending on openInterstitialHandler. checkIntentAndProceed resolves the file path and checks its
 * protection. It then either shows a password or corrupt-file dialog, whose result returns through
 * onDialogCallback, or binds the views and listeners and calls splitPdf; the adapter reports
 * selection counts to the toolbar, and onSplitClick packs the chosen range into an intent for
 * PdfSelections.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorrodex.ad_managers.loadInterstitialAd
import adloader.showInterstitial
import app.model2.AdProvider as AdSdkType
import app.model2.FlowCategory.APPS_FLOW
import app.model2.AnalyticsEvent.BACK_PRESSED
import app.model2.AnalyticsEvent.CONTINUE_SPLIT
import app.model2.AnalyticsEvent.FIRST_OPEN
import app.model2.AnalyticsEvent.INTENT
import app.model2.AnalyticsEvent.INTERSTITIAL_FAILED
import app.model2.AnalyticsEvent.INTERSTITIAL_REQUESTED
import app.model2.AnalyticsEvent.INTERSTITIAL_SHOWN
import app.model2.AnalyticsEvent.INTERSTITIAL_SUCCESS
import app.model2.AnalyticsEvent.SELECT_ALL
import app.model2.AnalyticsEvent.SHOWN
import app.model2.AnalyticsEvent.SPLIT_PDF2IMG
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.belrivio.firebase.utils.FirebaseSettings
import app.ui.binding.ActivitySplitPdfToImagesBinding as ActivitySplitPdfBinding
import app.ui.binding.LayoutToolbarBinding as IncludedToolbarBinding
import kotlinx.coroutines.Job
import models.ImageModel
import okhttp3.internal.format
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenManager
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenManagerYandex
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import app.res.getCampaignType
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.FileNameDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialogResult
import pdfreader.pdfviewer.officetool.pdfscanner.enums.ProtectionType
import pdfreader.pdfviewer.officetool.pdfscanner.enums.ToolType
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileName
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.WrapContentGridLayoutManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.arePermissionsGranted
import com.brateRen.core.utils.backgroundColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkUserInstallSource
import com.brateRen.core.utils.colorFilter
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import com.brateRen.core.utils.hide
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import com.brateRen.core.utils.show
import com.brateRen.core.utils.textColor
import com.brateRen.core.utils.toast
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.Repository
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.SplitImagesAdapter
import results.PasswordResult
import java.io.File

/**
 * Implements DialogCallback so the password and corrupt-file dialogs shown from
 * checkIntentAndProceed can hand their results back to onDialogCallback.
 */
class SplitPdfToImages : AppCompatActivity(), DialogCallback {
    private val binding by lazyAndroid {
        ActivitySplitPdfBinding.inflate(layoutInflater)
    }
    /**
     * Holds the job started by splitPdf; onBackPressed, onNewIntent and onSplitClick cancel it
     * before leaving or restarting the flow.
     */
    var jobImage2Pdf: Job? = null
    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    private val repository: Repository by inject()
    /**
     * Lazy, so the remote ad settings are first read when onCreate or the ad path needs them,
     * after the repository has been injected.
     */
    private val remoteConfig by lazy {
        repository.getRemoteAdSettings()
    }

    /**
     * Its size decides the select-all state in the adapter callback and the two-page minimum in
     * onSplitClick.
     */
    val arrayListImages = ArrayList<ImageModel>()
    /**
     * Collects PdfSelectionsModel entries taken from the LIST extra in bindViews and from
     * onSplitClick; the whole list is forwarded as LIST to PdfSelections.
     */
    private val arrayListSelections = ArrayList<PdfSelectionsModel>()
    /**
     * Remembers the flag of the latest checkIntentAndProceed call so onDialogCallback knows
     * whether click listeners still need binding after a password is accepted.
     */
    private var isInitializeViews = true
    /**
     * Cleared by onNewIntent and set again only in loadFileOpenInterstitial; while false, late ad
     * callbacks do not rerun checkIntentAndProceed.
     */
    var proceedToCheckIntent = true
    private val networkListener: NetworkListener by inject()
    /**
     * The adapter calls back with the current selected count; the select-all toggle is marked
     * selected only when that count equals the image count, so 4 of 4 selected marks it and 3 of 4
     * leaves it unmarked, and the title becomes the count followed by the selected label.
     */
    val splitImagesAdapter = SplitImagesAdapter {
        binding.includedToolbarLayout.apply {
            ivDelete.isSelected = it == arrayListImages.size
            tvTitle.text = format(
                "%d ${getString(R.string.text_selected)}",
                it
            )
        }
    }
    /**
     * Keeps the handler returned by delay so the ad callbacks can test and clear the pending wait.
     */
    private var openInterstitialHandler: Handler? = null
    /**
     * Caches an ad that loaded but was not shown; while it is non-null, loadFileOpenInterstitial
     * skips requesting another one.
     */
    private var interstitialAd: Any? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            setContentView(root)
            setStatusBarColor(R.color.colorBackground)
            networkListener.listenForNetworkChanges()
            // The counter is incremented before it is read, so the shown event and every later
            // event on this screen carry the updated visit count.
            sharedPreferencesManager.updateScreenCounter("SPLIT_PDF2IMG")
            logEvent(
                underscore(SPLIT_PDF2IMG, SHOWN),
                sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"),
                APPS_FLOW
            )
            includedToolbarLayout.apply {
                root.backgroundColor(R.color.colorBackground)
                tvTitle.textColor(R.color.colorTextBlack)
                tvTitle.text = getString(R.string.select_images)
                ivCrop.hide()
                ivDelete.hide()
                // Clears the icon so that only the bg_selection background remains, which the
                // isSelected toggle works through.
                ivDelete.setImageResource(0)
                ivDelete.background = getDrawable(R.drawable.bg_selection)
                ivDelete.isSelected = false
                ivBack.colorFilter(R.color.colorTextBlack)
            }
            // On a fresh install with both flags true, the else branch runs first: it logs the
            // first-open event, copies the stored true into FirebaseSettings.isFirstOpen and
            // stores false. A later call then takes this branch, because the stored flag is now
            // false, and re-checks the install source only while the campaign type is still
            // unknown.
            if (FirebaseSettings.isFirstOpen && (!sharedPreferencesManager.isFirstOpen || arePermissionsGranted())) {
                if (getCampaignType().equals("unknown", true))
                    checkUserInstallSource()
            } else {
                if (sharedPreferencesManager.isFirstOpen)
                    logEvent(
                        underscore(FIRST_OPEN, SPLIT_PDF2IMG),
                        73,
                        APPS_FLOW
                    )
                checkUserInstallSource()
                FirebaseSettings.isFirstOpen = sharedPreferencesManager.isFirstOpen
                sharedPreferencesManager.isFirstOpen = false
            }
            // A data URI means the file came from outside the app's own chooser, so the ad wait
            // runs before the file is checked; otherwise the file is checked at once.
            if (intent != null && intent.data != null) {
                logEvent(
                    underscore(INTENT, SPLIT_PDF2IMG),
                    73,
                    APPS_FLOW
                )
                loadFileOpenInterstitial(this)
            } else
                checkIntentAndProceed(this)
        }
    }

    override fun onBackPressed() {
        jobImage2Pdf?.cancel()
        logEvent(
            underscore(SPLIT_PDF2IMG, BACK_PRESSED),
            sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"),
            APPS_FLOW
        )
        // When opened from an external URI, finishAffinity clears this task and home is started
        // with a FROM_SCREEN marker, so back does not return to the app that sent the file.
        if (intent?.data != null) {
            finishAffinity()
            startActivity(Intent(this, HomeActivity::class.java).apply {
                fillIntentArguments(arrayOf<Pair<String, Any?>>("FROM_SCREEN" to "FROM_SPLIT_PDF2IMG"))
            })
            animateActivity(animate = false)
        } else {
            // A FILE_TYPE of PDF means the caller stays on the back stack, so finishing is enough;
            // otherwise the PDF chooser is opened for the split tool.
            if (intent?.getStringExtra("FILE_TYPE") == "PDF") {
                finish()
                animateActivity()
            } else {
                val params = arrayOf<Pair<String, Any?>>(
                    "FILE_TYPE" to "PDF",
                    "TOOL_TYPE" to "SPLIT"
                )
                finish()
                val chooseFileIntent = Intent(this, ChooseFileActivity::class.java)
                if (params.isNotEmpty())
                    chooseFileIntent.fillIntentArguments(params)
                startActivity(chooseFileIntent)
                animateActivity(animate = false)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Blocks any ad callback still pending from the previous intent from also processing the
        // new one.
        proceedToCheckIntent = false
        setIntent(intent)
        jobImage2Pdf?.cancel()
        // Both lists are cleared before the new intent is read, because bindViews appends the LIST
        // extra instead of replacing what is already there.
        arrayListImages.clear()
        arrayListSelections.clear()
        splitImagesAdapter.notifyDataSetChanged()
        // Passes false so the click listeners bound for the first intent are not bound a second
        // time when the new file is not protected.
        checkIntentAndProceed(binding, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with listenForNetworkChanges in onCreate.
        networkListener.stopListeningForNetworkChanges()
    }

    /**
     * Requests the open-screen ad only when none is cached; in every other branch it falls through
     * to checkIntentAndProceed if proceedToCheckIntent allows.
     */
    private fun loadFileOpenInterstitial(binding: ActivitySplitPdfBinding) {
        if (interstitialAd == null) {
            // The shared app-open manager for the configured ad SDK is created once and stored on
            // BaseApplication, so later screens reuse it; the loaded callback reads its
            // adShownScreen.
            if (remoteConfig.adSDK.type == AdSdkType.ADMOB.ordinal) {
                if (BaseApplication.appOpenManager == null)
                    BaseApplication.appOpenManager = AppOpenManager(application)
            } else {
                if (BaseApplication.appOpenManagerYandex == null)
                    BaseApplication.appOpenManagerYandex = AppOpenManagerYandex(application)
            }
            binding.includedProgressLayout.apply {
                viewBackground.show()
                progressParent.show()
                tvProgressMessage.text = getString(R.string.text_ad_loading)
            }
            // Re-arms the flag that onNewIntent may have cleared, so the callbacks of this request
            // may proceed.
            proceedToCheckIntent = true

            if (this.isAdEnabled(sharedPreferencesManager, remoteConfig.splitPdfInterstitial)) {
                // The handler holds message 0 until the timeout so hasMessages(0) marks the wait as
                // still open; the load and fail callbacks test it to decide whether they arrived
                // before the timeout. With a timer of 5 the wait is 5 * 1000 = 5000 ms.
                openInterstitialHandler =
                    delay(
                        remoteConfig.splitPdfInterstitial.timer * 1000L
                    ) { onInterstitialTimeout(binding) }?.apply {
                        sendEmptyMessageDelayed(0, remoteConfig.splitPdfInterstitial.timer * 1000L)
                    }
                logEvent(
                    underscore(SPLIT_PDF2IMG, INTERSTITIAL_REQUESTED),
                    sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"),
                    APPS_FLOW
                )
                logEvent(INTERSTITIAL_REQUESTED, SPLIT_PDF2IMG, APPS_FLOW)
                val (adUnitId, adTag) = Pair(
                    "ca-app-pub-0000000000000000/0000000000#SplitPdfOpenInt",
                    "#SplitPdfOpenInt"
                )
                loadInterstitialAd(
                    adUnitId,
                    adTag,
                    remoteConfig.adSDK.type,
                    { ad -> onInterstitialLoaded(binding, ad) },
                    { o -> onInterstitialFailed(binding, o) })

            } else if (proceedToCheckIntent)
                checkIntentAndProceed(binding)
        } else if (proceedToCheckIntent)
            checkIntentAndProceed(binding)
    }


    /**
     * Runs when the wait expires; it removes the handler's pending messages so that a later load
     * or failure sees hasMessages(0) as false and does not proceed a second time.
     */
    private fun onInterstitialTimeout(binding: ActivitySplitPdfBinding) {
        try {
            // Each ad callback checks this first, because it may arrive after the activity has
            // started finishing.
            if (!isFinishing && !isDestroyed) {
                openInterstitialHandler?.removeCallbacksAndMessages(null)
                if (proceedToCheckIntent)
                    checkIntentAndProceed(binding)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onInterstitialLoaded(
        binding: ActivitySplitPdfBinding,
        ad: Any?,
    ) {
        try {
            if (!isFinishing && !isDestroyed) {
                logEvent(
                    underscore(SPLIT_PDF2IMG, INTERSTITIAL_SUCCESS),
                    sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"),
                    APPS_FLOW
                )
                logEvent(INTERSTITIAL_SUCCESS, SPLIT_PDF2IMG, APPS_FLOW)
                // The ad is used only if it arrived within the wait and the repository allows an
                // open-screen ad; an ad that arrives late is only cached, since the timeout has
                // already moved the flow on.
                if (openInterstitialHandler?.hasMessages(0) == true && repository.shouldShowOpenInterstitialAd()) {
                    openInterstitialHandler?.removeCallbacksAndMessages(null)
                    log("SPLIT", BaseApplication.appOpenManager?.adShownScreen.toString())
                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                        // The ad is shown only when the screen is resumed and an app-open manager
                        // has recorded this class as the screen where an ad is shown; in every
                        // other case the ad is cached and the file check runs at once.
                        if (BaseApplication.appOpenManager?.adShownScreen == SplitPdfToImages::class.java.name || BaseApplication.appOpenManagerYandex?.adShownScreen ==
                            SplitPdfToImages::class.java.name) {
                            logEvent(
                                underscore(SPLIT_PDF2IMG, INTERSTITIAL_SHOWN),
                                sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"),
                                APPS_FLOW
                            )
                            logEvent(INTERSTITIAL_SHOWN, SPLIT_PDF2IMG, APPS_FLOW)
                            // launchWhenResumed holds the ad until the screen is resumed again;
                            // the file is checked only after the ad closes, binding the click
                            // listeners there because the earlier paths never bound them.
                            lifecycleScope.launchWhenResumed {
                                showInterstitial(this@SplitPdfToImages, ad) {
                                    checkIntentAndProceed(binding)
                                }.also { interstitialAd = null }
                            }
                        } else {
                            interstitialAd = ad
                            if (proceedToCheckIntent)
                                checkIntentAndProceed(binding)
                        }
                    } else {
                        interstitialAd = ad
                        if (proceedToCheckIntent)
                            checkIntentAndProceed(binding)
                    }

                } else
                    interstitialAd = ad
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A failure moves the flow on only while the wait is still open; after a timeout, the timeout
     * path has already called checkIntentAndProceed.
     */
    private fun onInterstitialFailed(
        binding: ActivitySplitPdfBinding,
        o: Any?
    ) {
        try {
            if (!isFinishing && !isDestroyed) {
                logEvent(
                    underscore(SPLIT_PDF2IMG, INTERSTITIAL_FAILED),
                    sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"),
                    APPS_FLOW
                )
                logEvent(INTERSTITIAL_FAILED, SPLIT_PDF2IMG, APPS_FLOW)
                if (openInterstitialHandler?.hasMessages(0) == true) {
                    openInterstitialHandler?.removeCallbacksAndMessages(null)
                    if (proceedToCheckIntent)
                        checkIntentAndProceed(binding)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Branches on how the file arrived. A data URI is resolved to a path and checked for
     * protection, while an intent without data goes straight to binding and splitting with
     * listeners always bound.
     */
    private fun checkIntentAndProceed(
        binding: ActivitySplitPdfBinding,
        isInitializeViews: Boolean = true,
    ) {
        // Stored so that a later password result in onDialogCallback follows the same rule on
        // rebinding listeners.
        this.isInitializeViews = isInitializeViews
        log("SPLIT", "checkIntentAndProceed")
        if (intent != null) {
            intent.data?.let {
                binding.includedProgressLayout.apply {
                    tvProgressMessage.text = getString(R.string.text_Loading)
                    progressParent.show()
                }
                findRealPath(it) { _, path, _, _ ->
                    intent?.putExtra("PATH", path)
                    isProtectedFile(path) { file ->
                        if (!isFinishing && !isDestroyed) {
                            try {
                                when (file.first) {
                                    // Shows a dialog that collects the password; its
                                    // PasswordResult returns through onDialogCallback, which
                                    // rechecks the file.
                                    ProtectionType.PASSWORD_PROTECTED -> {
                                        val pdfModel = PdfModel().also {
                                            it.mAbsolute_path = path
                                            it.mFile_name = File(path).name
                                        }
                                        FileNameDialog.getInstance(
                                            toolType = ToolType.PDF,
                                            pdfModel = pdfModel
                                        ).show(
                                            supportFragmentManager,
                                            "PasswordDialog"
                                        )
                                    }

                                    ProtectionType.NOT_PROTECTED -> {
                                        // False only when coming from onNewIntent, where the
                                        // listeners are already bound.
                                        if (isInitializeViews)
                                            bindClickListeners(binding)
                                        bindViews(binding)
                                        splitPdf(binding)
                                    }

                                    // The dialog's CorruptFileDialogResult leads onDialogCallback
                                    // to leave through onBackPressed.
                                    ProtectionType.CORRUPTED -> {
                                        CorruptFileDialog.getInstance(path)
                                            .show(supportFragmentManager, null)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } ?: run {
                bindViews(binding)
                bindClickListeners(binding)
                splitPdf(binding)
            }
        } else {
            bindViews(binding)
            bindClickListeners(binding)
            splitPdf(binding)
        }
    }

    private fun splitPdf(
        binding: ActivitySplitPdfBinding
    ) {
        // Shows the progress overlay and stores the job so the back, new-intent and split paths
        // can cancel it.
        binding.includedProgressLayout.progressParent.show()
        log("ResponseLogs","progress showing")
        jobImage2Pdf = launchIO {
        }
    }

    private fun bindViews(binding: ActivitySplitPdfBinding) {
        // Appends any selections passed in from an earlier screen, so ranges chosen before stay in
        // the list forwarded by onSplitClick.
        arrayListSelections.addAll(intent?.getParcelableArrayListExtra("LIST") ?: ArrayList())
        binding.apply {
            rvImages.layoutManager =
                WrapContentGridLayoutManager(this@SplitPdfToImages, 2)
            rvImages.adapter = splitImagesAdapter
            (rvImages.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            includedProgressLayout.tvProgressMessage.text =
                getString(R.string.splitting_pdf_to_images)
            // The split button starts hidden.
            tvSplitPdf.hide()
        }
    }

    private fun bindClickListeners(binding: ActivitySplitPdfBinding) {
        binding.apply {
            includedToolbarLayout.apply {
                ivBack.setSmartClickListener { onBackClick(it) }
                ivDelete.setSmartClickListener { onSelectAllClick(this, it) }
            }
            tvSplitPdf.setSmartClickListener { onSplitClick(it) }
        }
    }

    /**
     * For a password result, the file is rechecked with the entered password. A match stores it as
     * the PASSWORD extra, which onSplitClick forwards, and then continues like an unprotected
     * file; a wrong password shows an error and leaves the screen.
     */
    override fun onDialogCallback(result: Any) {
        if (result is PasswordResult) {
            val password = result.password
            val filePath = result.pdfModel.mAbsolute_path
            when (filePath.toString().isProtectedFile(password).first) {
                ProtectionType.NOT_PROTECTED -> {
                    intent?.putExtra("PASSWORD", password)
                    if (isInitializeViews)
                        bindClickListeners(binding)
                    bindViews(binding)
                    splitPdf(binding)
                }

                ProtectionType.PASSWORD_PROTECTED -> {
                    customErrorToast(R.string.text_error_password)
                    onBackPressed()
                }

                ProtectionType.CORRUPTED -> {
                    CorruptFileDialog.getInstance(filePath.toString())
                        .show(supportFragmentManager, null)
                }
            }
            // Resets to the default so that a later dialog result binds listeners unless a new
            // check says otherwise.
            isInitializeViews = true
        } else if (result is CorruptFileDialogResult) {
            onBackPressed()
        }
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onSelectAllClick(
        binding: IncludedToolbarBinding,
        v: View
    ) {
        binding.apply {
            // Flips the select-all state; selected shows the adapter's full item count, for
            // example 6 for six images, and unselected shows 0, before the adapter is told to
            // select or clear every item.
            ivDelete.isSelected = ivDelete.isSelected.not()
            tvTitle.text = format(
                "%d ${getString(R.string.text_selected)}",
                if (ivDelete.isSelected) splitImagesAdapter.arraylist.size else 0
            )
            logEvent(
                underscore(SPLIT_PDF2IMG, SELECT_ALL),
                sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"),
                APPS_FLOW
            )
            splitImagesAdapter.updateSelection(ivDelete.isSelected)
        }
    }

    private fun onSplitClick(v: View) {
        // Two checks run in order: at least one selected item, then at least two images, since a
        // one-page PDF cannot be split.
        if (splitImagesAdapter.selectedItems.size != 0) {
            if (arrayListImages.size >= 2) {
                // Nothing happens without a PATH extra, which is set either by
                // checkIntentAndProceed or by the caller.
                intent?.getStringExtra("PATH")?.let {
                    jobImage2Pdf?.cancel()
                    // Adds the current choice as a new range. Selected items 1, 3 and 4 are joined
                    // as "1,3,4", and the file name is derived from the entries already in the
                    // list.
                    arrayListSelections.add(
                        PdfSelectionsModel(
                            fileName = getFileName(arrayListSelections),
                            range = splitImagesAdapter.selectedItems.toList()
                                .joinToString(",")
                        )
                    )
                    logEvent(
                        underscore(SPLIT_PDF2IMG, CONTINUE_SPLIT),
                        sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"),
                        APPS_FLOW
                    )
                    // PASSWORD and FILE_TYPE default to empty strings and TOOL_TYPE defaults to
                    // SPLIT, so each key is always present for PdfSelections.
                    val params = arrayOf<Pair<String, Any?>>(
                        "PATH" to it,
                        "PASSWORD" to (intent?.getStringExtra("PASSWORD") ?: ""),
                        "TOOL_TYPE" to (intent?.getStringExtra("TOOL_TYPE") ?: "SPLIT"),
                        "FILE_TYPE" to (intent?.getStringExtra("FILE_TYPE") ?: ""),
                        "LIST" to arrayListSelections
                    )
                    // This screen finishes before PdfSelections starts, so back from there does
                    // not return here.
                    finish()
                    val selectionsIntent = Intent(this, PdfSelections::class.java)
                    if (params.isNotEmpty())
                        selectionsIntent.fillIntentArguments(params)
                    startActivity(selectionsIntent)
                    animateActivity(animate = false)
                }
            } else
                toast(R.string.split_one_page_pdf_alert)
        } else
            toast(R.string.please_choose_at_least_one_image)
    }


}
