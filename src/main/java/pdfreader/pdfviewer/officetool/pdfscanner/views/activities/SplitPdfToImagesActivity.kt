/*
 * Renders each page of a PDF into a bitmap, shows the pages in a two-column grid for the user to
 * pick, and passes the chosen page numbers to the next tool screen. When the screen is opened with
 * a data URI, it first tries an interstitial ad, and most ad outcomes (timeout, failure, close, or
 * a loaded ad that isn't shown) lead on to checkIntentAndProceed, gated by proceedToCheckIntent.
 * checkIntentAndProceed resolves the file path and checks protection, then calls bindViews and
 * splitPdf. A password-protected file comes back through onBottomSheetCallback and
 * onProtectionChecked. splitPdf streams bitmaps into collectBitmap, which fills arrayListImages in
 * page order. onNewIntent clears that shared state and runs the flow again.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowInsets
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.enums.FileType
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import com.brateRen.core.utils.viewInsets
import com.belrivio.firebase.utils.FirstOpenTracker
import com.dorrodex.ad_managers.loadInterstitialAd
import com.dorrodex.ad_managers.showInterstitialAd
import app.ui.binding.ActivitySplitPdfToImagesBinding
import app.ui.binding.LayoutToolbarBinding
import app.model.SplitImageItem
import app.model2.AdProvider
import app.model2.AnalyticsEvent
import app.model2.AnalyticsEvent.FIRST_OPEN
import app.model2.AnalyticsEvent.INTENT
import app.model2.AnalyticsEvent.SHORTCUT
import app.model2.AnalyticsEvent.SPLIT_PDF2IMG
import app.model2.FlowCategory.APPS_FLOW
import app.res.getCampaignType
import app.res.StringResources
import okhttp3.internal.format
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AdAvailabilityUtils
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdManager
import pdfreader.pdfviewer.officetool.pdfscanner.ads.LatestAppOpenAdManager
import pdfreader.pdfviewer.officetool.pdfscanner.ads.YandexAppOpenAdManager
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialogEvents
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.*
import com.brateRen.core.utils.delay
import com.brateRen.core.utils.toast
import com.brateRen.core.utils.textColor
import com.brateRen.core.utils.backgroundColor
import com.brateRen.core.utils.colorFilter
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileLauncher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.SplitImagesAdapter
import java.io.File
import java.util.ArrayList

/**
 * Implements DialogCallback to receive the corrupt-file dialog's result, and BottomSheetListener
 * to receive the password entered in the password sheet.
 */
class SplitPdfToImagesActivity : AppCompatActivity(), DialogCallback,
    BottomSheetListener {

    private val binding by lazyAndroid{ActivitySplitPdfToImagesBinding.inflate(layoutInflater)}
    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    /**
     * Holds the launch data the whole screen reads: path, password, toolType, fileType,
     * fromRecentPdf and list. onCreate and onNewIntent replace it with the result of
     * getDataHandler(), and checkIntentAndProceed overwrites path with the resolved file path.
     */
    var mIntentData = DocumentLaunchBuilder.default(this)
    private val repository : FilesRepository by inject()
    /**
     * Read lazily, so the repository is first asked for ad settings when loadFileOpenInterstitial
     * runs.
     */
    private val remoteConfig by lazy { repository.getRemoteAdSettings() }
    /**
     * Pages rendered so far, in page order. Its size is the index of the next page slot
     * collectBitmap fills, and comparing it with the adapter's list size tells whether every page
     * has arrived.
     */
    val arrayListImages = ArrayList<SplitImageItem>()
    /**
     * Seeded in bindViews from the launch list, appended once per continue, and passed whole to
     * ToolActivityLauncher.
     */
    private val arrayListSelections = ArrayList<PdfSelectionsModel>()
    /**
     * The page-rendering coroutine. It is cancelled on continue, on back and on a new intent, so
     * no stale bitmaps arrive after the screen moves on.
     */
    private var jobImage2Pdf: Job? = null
    /**
     * Gates every ad callback's call to checkIntentAndProceed. loadFileOpenInterstitial sets it
     * true, and onNewIntent sets it false, because onNewIntent starts the flow itself and a late
     * ad callback must not start it again.
     */
    var proceedToCheckIntent = true
    /**
     * A loaded ad that wasn't shown. While it is non-null, loadFileOpenInterstitial skips loading
     * and goes straight on.
     */
    private var interstitialAd: Any? = null
    /**
     * Serves as both the ad timeout and a flag. While its message 0 is still pending, the loaded
     * and failed callbacks know the timeout hasn't fired yet.
     */
    private var openInterstitialHandler: Handler? = null
    /**
     * Tells whether click listeners still need binding. checkIntentAndProceed records its argument
     * here, so the password path in onProtectionChecked sees the same choice. It is false after
     * onNewIntent because listeners are already bound.
     */
    var isInitializeViews = true
    private val networkListener : NetworkMonitor by inject()
    /**
     * The adapter reports the current number of selected pages, which drives the toolbar title and
     * the select-all state.
     */
    val splitImagesAdapter = SplitImagesAdapter{onSelectionCountChanged(it as Int)}

    /** The screen's resources use the chosen app language from the start, as on the screens built on BaseActivity. */
    override fun attachBaseContext(newBase: android.content.Context) =
        super.attachBaseContext(pdfreader.pdfviewer.officetool.pdfscanner.other.utils.LocaleHelper.onAttach(newBase))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // On Android 15 the system bars are hidden and come back only briefly on a swipe.
        if (DeviceInfo.isAndroid15OrVanillaIceCream()) {
            window.insetsController?.run {
                hide(WindowInsets.Type.systemBars())
                systemBarsBehavior = android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
        // Because enableEdgeToEdge draws under the system bars, the content view is padded by the
        // bar insets so nothing sits beneath them.
        val decorView: View = findViewById(android.R.id.content)
        decorView.viewInsets(false, false) { view, systemBars ->
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        }
        // Must run before handleEvent, which reads mIntentData.toolType for its event names.
        mIntentData = mIntentData.getDataHandler() as DocumentLaunchBuilder
        AdOpportunityTracker.startScreenTimer("SPLIT_PDF2IMG")
        setContentView(binding.root)
        setStatusBarColor(ColorResources.colorBackground)
        // Started here and stopped in onDestroy.
        networkListener.listenForNetworkChanges()
        // Updated before handleEvent, so the events logged below report the counter for this
        // visit.
        sharedPreferencesManager.updateScreenCounter("SPLIT_PDF2IMG")

        // Handle the received events
        handleEvent()
        // ivDelete is reused as a select-all toggle: its icon is cleared and it gets a selection
        // background. It stays hidden until collectBitmap has every page.
        binding.includedToolbarLayout.apply {
            root.backgroundColor(ColorResources.colorBackground)
            tvTitle.textColor(ColorResources.colorTextBlack)
            tvTitle.text = getString(StringResources.select_images)
            ivCrop.hide()
            ivDelete.hide()
            ivDelete.setImageResource(0)
            ivDelete.background = getDrawable(DrawableRes.bg_selection)
            ivDelete.isSelected = false
            ivBack.colorFilter(ColorResources.colorTextBlack)
        }
        val tracker = FirstOpenTracker
        // Runs when the tracker reports not first open, or when the stored first-open flag is set
        // but storage permissions are missing. The first-open event is logged only if the stored
        // flag is set. The flag is then copied into the tracker and cleared in preferences.
        if (!tracker.isFirstOpen() || (sharedPreferencesManager.isFirstOpen && !areStoragePermissionsGranted(this))) {
            if (sharedPreferencesManager.isFirstOpen
            ) {
                logEvent(
                    FIRST_OPEN.underscore(SPLIT_PDF2IMG),
                    1, APPS_FLOW
                )
            }

            checkUserInstallSource(this)
            tracker.setFirstOpen(sharedPreferencesManager.isFirstOpen)
            sharedPreferencesManager.setFirstOpen(false)
        }else {
            // Otherwise the install source is checked again only while the campaign type is still
            // "unknown", compared without regard to case.
            if (getCampaignType().equals("unknown", true)) {
                checkUserInstallSource(this)
            }
        }
        val intent = intent
        // A data URI means the screen was opened from outside with a file, so the ad attempt comes
        // first. Any other launch goes straight to loading.
        if (intent != null && intent.data != null) {
            logEvent(
                INTENT.underscore(
                     SPLIT_PDF2IMG
                ), 1, APPS_FLOW
            )
            loadFileOpenInterstitial(binding)
        } else {
            checkIntentAndProceed(binding)
        }
    }

    /**
     * Binds the back arrow, the select-all toggle and the split button. Callers skip it after a
     * new intent, where the listeners already exist.
     */
    private fun bindClickListeners(binding: ActivitySplitPdfToImagesBinding) {
        binding.includedToolbarLayout.apply {
            ivBack.apply {
                setSmartClickListener {
                    onBackClicked()
                }
            }
            ivDelete.apply {
                setSmartClickListener {
                    onSelectAllClicked(binding.includedToolbarLayout, it)
                }
            }
        }
        binding.tvSplitPdf.apply {
            setSmartClickListener {
                onContinueClicked()
            }
        }
    }
    private fun onBackClicked() {
        onBackPressed()
    }
    /**
     * Flips the toggle and sets the title from the new state. For example, with 12 pages in the
     * adapter list, selecting shows "12" plus the selected text, and deselecting shows "0". The
     * adapter then marks every item to match.
     */
    private fun onSelectAllClicked(v: LayoutToolbarBinding, it: View) {
        v.ivDelete.isSelected = !v.ivDelete.isSelected
        v.tvTitle.text = format(
            "%d ${getString(StringResources.text_selected)}",
            if (v.ivDelete.isSelected)
                splitImagesAdapter.getArraylist().size
            else
                0
        )
        logEvent(
         SPLIT_PDF2IMG.underscore(AnalyticsEvent.SELECT_ALL),
            sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"), APPS_FLOW)
        splitImagesAdapter.updateSelection(v.ivDelete.isSelected)
    }
    /**
     * Continues only if at least one page is selected. Fewer than two rendered pages, for example
     * a one-page PDF, shows the one-page alert instead of launching.
     */
    private fun onContinueClicked() {
        if (splitImagesAdapter.getSelectedItems().isNotEmpty()) {
            if (arrayListImages.size < 2) {
                toast( StringResources.split_one_page_pdf_alert)
            } else {
                // Rendering stops before leaving. The selection is taken from the adapter's
                // indexes, not from the pages still being rendered.
                jobImage2Pdf?.cancel()
                // Each continue appends a new selection. arrayListSelections already holds any
                // list passed in via the intent, and the page numbers are joined with commas, as
                // in "1,3,4".
                arrayListSelections.add(
                    PdfSelectionsModel(
                        getFileName(arrayListSelections),
                        selectedIndexes = splitImagesAdapter.getSelectedItems().toList().joinToString(",")
                    )
                )
              
                logEvent(
                    SPLIT_PDF2IMG.underscore(AnalyticsEvent.CONTINUE_SPLIT
                    ), sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"), APPS_FLOW
                )
                // A missing password or file type is passed on as an empty string.
                ToolActivityLauncher(
                    weakReference(this),
                    animate = true,
                    toolType = mIntentData.toolType,
                    list = arrayListSelections,
                    path = mIntentData.path,
                    password = mIntentData.password ?: "",
                    fileType = mIntentData.fileType?: ""
                ).startActivity()
            }

        } else {
            toast(StringResources.please_choose_at_least_one_image)
        }

    }
    /**
     * Seeds the selections with the launch list, or with nothing when it is null. It sets up the
     * two-column grid and hides the split button until collectBitmap receives the first page.
     */
    private fun bindViews(binding: ActivitySplitPdfToImagesBinding) {
        val list = mIntentData.list ?: arrayListOf()
        arrayListSelections.addAll(list)

        binding.rvImages.layoutManager = WrapContentGridLayoutManager(this, 2)
        binding.rvImages.adapter = splitImagesAdapter
        (binding.rvImages.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.includedProgressLayout.tvProgressMessage.text =
            getString(StringResources.splitting_pdf_to_images)
        binding.tvSplitPdf.hide()
    }
    /**
     * Runs on an IO coroutine. With a data URI, it shows a loading message on the main thread and
     * resolves the URI to a file path. Only a resolved path goes on to the protection check.
     * Without a URI, it uses the path already in mIntentData.
     */
    private fun checkIntentAndProceed(binding: ActivitySplitPdfToImagesBinding, initializeViews : Boolean = true) {
        launchIO {
            this@SplitPdfToImagesActivity.isInitializeViews = initializeViews
            log("SPLIT","checkIntentAndProceed")
            val fileUri: Uri? = intent?.data
            if (fileUri != null) {
                launch(Dispatchers.Main) {
                    binding.includedProgressLayout.tvProgressMessage.text =
                        getString(StringResources.text_Loading)
                    binding.includedProgressLayout.progressParent.show()
                }
                val realFilePath = findRealPath(fileUri)
                realFilePath?.let { fileMeta ->
                    log("SPLIT","checkIntentAndProceed: $realFilePath")
                    // splitPdf later renders from this path.
                    mIntentData.path = fileMeta.filePath
                    // The callback may arrive off the main thread, so the result is handled inside
                    // launchMain. The activity is checked first, because the dialogs need a live
                    // fragment manager.
                    isProtectedFile(
                        filePath = fileMeta.filePath,
                        callback = { result ->
                            launchMain {
                                try {
                                    if (isFinishing || isDestroyed) {
                                        return@launchMain
                                    }
                                    when (result.first) {
                                        ProtectionType.NOT_PROTECTED -> {
                                            // Listeners are bound only on the first pass.
                                            // bindViews and splitPdf run every time.
                                            if (initializeViews) {
                                                bindClickListeners(binding)
                                            }
                                            bindViews(binding)
                                            splitPdf(binding)
                                        }

                                        // The entered password comes back through
                                        // onBottomSheetCallback.
                                        ProtectionType.PASSWORD_PROTECTED -> {
                                            PasswordDialog.getInstance(
                                                toolType = "PDF",
                                                pdfModel = PdfModel().apply {
                                                    mAbsolute_path = fileMeta.filePath
                                                    mFile_name = File(fileMeta.filePath).name
                                                }
                                            ).show(supportFragmentManager, "PasswordDialog")
                                        }

                                        // Closing this dialog reaches onDialogCallback, which
                                        // leaves the screen through onBackPressed.
                                        ProtectionType.CORRUPTED -> {
                                            CorruptFileDialog.getInstance(
                                                fileMeta.filePath
                                            ).show(supportFragmentManager, null)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        }
                    )
                }
            } else launchMain {
                // With no URI, listeners are bound regardless of initializeViews.
                bindViews(binding)
                bindClickListeners(binding)
                splitPdf(binding)
            }

        }
    }
    /**
     * Only logs how the screen was entered. A data URI logs an intent-shown event and an
     * open-from-intent event. The FROM_EXTERNAL_SHORTCUT extra logs a shortcut-shown event.
     * Anything else logs a plain tool-shown event.
     */
    private fun handleEvent() {
        if(intent.data != null){
            // Device File Manager
            log("ImageGalleryLog", "Got URI from File manager ${intent.data}")
            logEvent(
                INTENT.underscore(mIntentData.toolType).underscore(
                    AnalyticsEvent.SHOWN)
                , sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"), APPS_FLOW)
            logEvent(AnalyticsEvent.OPEN_FROM_INTENT.underscore(AnalyticsEvent.STD), AnalyticsEvent.SPLIT_PDF, APPS_FLOW)
        }
        else {
            val isFromShortcut =
                intent.getBooleanExtra("FROM_EXTERNAL_SHORTCUT", false) // Default to false if not provided
            log("SplitImagesLog", "isFromShortcut: $isFromShortcut")
            if(isFromShortcut){
                logEvent(
                    SHORTCUT.underscore(mIntentData.toolType).underscore(AnalyticsEvent.SHOWN),
                    sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"), APPS_FLOW)
            }
            else{
                logEvent(mIntentData.toolType.underscore(AnalyticsEvent.SHOWN), sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"), APPS_FLOW)
            }

        }
    }

    /**
     * If no ad is held, it makes sure one app-open manager exists for the configured ad SDK. For
     * AdMob, it creates the latest or the classic manager, chosen by appOpenAdStrategy.show, and
     * only when neither exists. Any other SDK type gets the Yandex manager. It then shows the
     * ad-loading overlay.
     */
    private fun loadFileOpenInterstitial(binding: ActivitySplitPdfToImagesBinding) {
        if (interstitialAd == null) {
            if (remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal) {
                if (BaseApplication.appOpenManager == null && BaseApplication.appOpenManagerLatest == null) {
                    if (remoteConfig.appOpenAdStrategy.show) {
                        BaseApplication.appOpenManagerLatest = LatestAppOpenAdManager(application)
                    } else {
                        BaseApplication.appOpenManager = AppOpenAdManager(application)
                    }
                }
            } else {
                if (BaseApplication.appOpenManagerYandex == null) {
                    BaseApplication.appOpenManagerYandex = YandexAppOpenAdManager(application)
                }
            }
            binding.includedProgressLayout.apply {
                viewBackground.show()
                progressParent.show()
                tvProgressMessage.text = getString(StringResources.text_ad_loading)
            }
            proceedToCheckIntent = true
            val splitPdfIntAdDetails = remoteConfig.splitPdfInterstitial
            if (AdAvailabilityUtils.isAdEnabled(this, sharedPreferencesManager, splitPdfIntAdDetails)) {
                // The timeout is timer seconds, so a timer of 5 gives 5000 ms. The Handler
                // returned by delay is also sent an empty message 0 with the same delay, and
                // hasMessages(0) in the loaded and failed callbacks reads it as a sign the timeout
                // is still pending.
                openInterstitialHandler = delay(splitPdfIntAdDetails.timer * 1000L) {
                  onInterstitialTimeout(binding)
                }
                openInterstitialHandler?.sendEmptyMessageDelayed(0, splitPdfIntAdDetails.timer * 1000L)
                logEvent(
                    SPLIT_PDF2IMG.underscore(
                        AnalyticsEvent.INTERSTITIAL_REQUESTED
                    ), sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"), APPS_FLOW
                )
                logEvent(AnalyticsEvent.INTERSTITIAL_REQUESTED, SPLIT_PDF2IMG, APPS_FLOW)
                val activity = weakReference(this).get()
                // If the activity is already finishing or destroyed, nothing is requested and the
                // flow stops here.
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    return
                }
                activity.loadInterstitialAd(
                    adId = splitPdfIntAdDetails.intAdId,
                    isAdPurchased = repository.shouldNotLoadInAppInterstitialAd(),
                    interstitialAdId = remoteConfig.adSDK.type,
                    onAdLoaded = { onInterstitialLoaded(binding, splitPdfIntAdDetails, it) },
                    onAdFailed = {
                        onInterstitialFailed(binding,it)
                    })


            } else {
                // With the ad disabled, a missed opportunity is logged only when online, and
                // loading continues.
                if (this.isInternetConnected())
                    AdOpportunityTracker.logAdOpportunity(SPLIT_PDF2IMG, false)
                if (proceedToCheckIntent) {
                    checkIntentAndProceed(binding)
                }
            }
        } else {
            // An ad is already held, so none is loaded or shown here, and loading continues.
            if (this.isInternetConnected())
                AdOpportunityTracker.logAdOpportunity(SPLIT_PDF2IMG, false)
            if (proceedToCheckIntent) {
                checkIntentAndProceed(binding)
            }
        }
    }
    /**
     * Clearing the handler makes hasMessages(0) false, so later loaded or failed callbacks won't
     * continue the flow a second time.
     */
    private fun onInterstitialTimeout(binding: ActivitySplitPdfToImagesBinding) {
        try {
            if (isFinishing || isDestroyed) {
                return
            }
            openInterstitialHandler?.removeCallbacksAndMessages(null)
            AdOpportunityTracker.logAdOpportunity(SPLIT_PDF2IMG, false)
            if (proceedToCheckIntent) {
                checkIntentAndProceed(binding)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Shows the ad only if it loaded before the timeout and the repository allows it. It must also
     * find the activity resumed and some app-open manager whose adShownScreen equals this class
     * name. If shown, the flow continues from onInterstitialClosed. If the repository refuses, the
     * ad is stored and the still-armed timeout continues the flow. A late ad is only stored,
     * because the timeout already continued the flow.
     */
    private fun onInterstitialLoaded(
        binding: ActivitySplitPdfToImagesBinding,
        interstitialType: RemoteAdDetails,
        interstitialAd: Any?
    ) {
        try {
            if (isFinishing || isDestroyed) {
                return
            }
            logEvent(
                SPLIT_PDF2IMG.underscore(
                    AnalyticsEvent.INTERSTITIAL_SUCCESS
                ), sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"), APPS_FLOW
            )
            logEvent(AnalyticsEvent.INTERSTITIAL_SUCCESS, SPLIT_PDF2IMG, APPS_FLOW)
            if (openInterstitialHandler?.hasMessages(0) == true) {
                if (repository.shouldShowOpenInterstitialAd()) {
                    openInterstitialHandler?.removeCallbacksAndMessages(null)
                    val className = SplitPdfToImagesActivity::class.java.name
                    log(

                        "SPLIT",  BaseApplication.appOpenManager?.adShownScreen.toString()
                    )
                    val shouldShowOnResumeAd =
                        lifecycle.currentState == Lifecycle.State.RESUMED &&
                                (BaseApplication.appOpenManager?.adShownScreen == className || BaseApplication.appOpenManagerLatest?.adShownScreen == className || BaseApplication.appOpenManagerYandex?.adShownScreen == className)
                    if (shouldShowOnResumeAd) {
                        AdOpportunityTracker.logAdOpportunity(SPLIT_PDF2IMG, true)
                        logEvent(
                            SPLIT_PDF2IMG.underscore(
                                AnalyticsEvent.INTERSTITIAL_SHOWN
                            ), sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"), APPS_FLOW
                        )
                        logEvent(AnalyticsEvent.INTERSTITIAL_SHOWN, SPLIT_PDF2IMG, APPS_FLOW)
                        // The counter is incremented and the ad shown only once the activity is
                        // resumed.
                        launchOnResume {
                            repository.incrementInterstitialAdCounter()
                            interstitialAdEvent(interstitialType, interstitialAd, System.currentTimeMillis())
                        }

                    } else {
                        this.interstitialAd = interstitialAd
                        if (proceedToCheckIntent) {
                            checkIntentAndProceed(binding)
                        }
                    }
                } else {
                    this.interstitialAd = interstitialAd
                }
            } else {
                this.interstitialAd = interstitialAd
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
   
    /**
     * startTime is passed to both callbacks, so they can log how many seconds the ad was on
     * screen.
     */
    private fun interstitialAdEvent(
        interstitialType: RemoteAdDetails,
        interstitialAd: Any?,
        startTime: Long
    ) {
        showInterstitialAd(
            interstitialAd,
            {
                onInterstitialClosed(interstitialType, startTime)
            },
            {
                onInterstitialClicked(interstitialType, startTime)
            })
    }
    /**
     * Continues loading the file first, then logs the seconds shown and schedules the retention
     * worker with the closed timer.
     */
    private fun onInterstitialClosed(interstitialType: RemoteAdDetails, startTime: Long) {
        if (proceedToCheckIntent) {
            checkIntentAndProceed(binding)
        }
        logEvent(
            SPLIT_PDF2IMG.underscore(AnalyticsEvent.INTERSTITIAL_CLOSED),
            toCalculateSeconds(startTime),
            APPS_FLOW
        )
        UserRetainedLoggingWorker.startWorker(this, tag = "SPLIT_PDF2IMG", message = "${toCalculateSeconds(startTime)}", timer = interstitialType.logTimerClosed)
    }

    /**
     * Only logs and schedules the worker with the clicked timer. It does not continue the flow
     * itself.
     */
    private fun onInterstitialClicked(interstitialType: RemoteAdDetails, startTime: Long) {
        UserRetainedLoggingWorker.startWorker(this, tag = "SPLIT_PDF2IMG", message = "${toCalculateSeconds(startTime)}", timer = interstitialType.logTimerClicked, clicked = true)
        logEvent(
            SPLIT_PDF2IMG.underscore(
                AnalyticsEvent.INTERSTITIAL_CLICKED
            ), toCalculateSeconds(startTime),
            APPS_FLOW
        )
    }
    /**
     * Continues the flow only if the timeout is still pending. If the timeout already fired, it
     * has already continued the flow.
     */
    private fun onInterstitialFailed(binding: ActivitySplitPdfToImagesBinding, adError: Any?) {
        try {
            if (isFinishing || isDestroyed) {
                return
            }
            if(this.isInternetConnected()) {
                AdOpportunityTracker.logAdOpportunity(SPLIT_PDF2IMG, false)
            }
            logEvent(
                SPLIT_PDF2IMG.underscore(
                    AnalyticsEvent.INTERSTITIAL_FAILED
                ), sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"), APPS_FLOW
            )
            logEvent(AnalyticsEvent.INTERSTITIAL_FAILED, SPLIT_PDF2IMG, APPS_FLOW)
            AdOpportunityTracker.logAdOpportunity(SPLIT_PDF2IMG, false)
            if (openInterstitialHandler?.hasMessages(0) == true) {
                openInterstitialHandler?.removeCallbacksAndMessages(null)
                if (proceedToCheckIntent) {
                    checkIntentAndProceed(binding)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }
    /**
     * Handles the protection re-check made with the entered password. A file that opens keeps the
     * password for getImageFromPdf. A file still password-protected means a wrong password: it
     * shows an error and leaves. Resetting isInitializeViews restores the default for the next
     * check.
     */
    private fun onProtectionChecked(
        password: String?,
        pathFromBottomSheet: String?,
        result: Pair<ProtectionType, Any?>,
    ) {
        when (result.first) {
            ProtectionType.NOT_PROTECTED -> {
                mIntentData.password = password
                if (isInitializeViews) {
                    bindClickListeners(binding)
                }
                bindViews(binding)
                splitPdf(binding)
            }

            ProtectionType.PASSWORD_PROTECTED -> {
                customErrorToast(StringResources.text_error_password)
                onBackPressed()
            }

            ProtectionType.CORRUPTED -> {
                CorruptFileDialog.getInstance(pathFromBottomSheet.toString()).show(supportFragmentManager, null)
            }
        }
        isInitializeViews = true
    }
    /**
     * The select-all toggle shows selected only when every rendered page is selected: 3 of 3
     * selected sets it, 2 of 3 clears it.
     */
    private fun onSelectionCountChanged(i: Int) {
        binding.includedToolbarLayout.apply {
            ivDelete.isSelected = i == arrayListImages.size
            tvTitle.text = format(
                "%d ${getString(
                    StringResources.text_selected
                )}",i)
        }
    }

    /**
     * Renders pages from the file path at a maximum width of 500. onSync gives the adapter the
     * page count, which becomes the length of its list, and onBitmap passes each page on. A
     * failure is only logged.
     */
    private fun splitPdf(binding: ActivitySplitPdfToImagesBinding) {
        val progressLayout = binding.includedProgressLayout.progressParent
        progressLayout.show()
        log("ResponseLogs", "progress showing")
        jobImage2Pdf = launchIO {
            runCatching{
                getImageFromPdf(
                    context = this@SplitPdfToImagesActivity,
                    uriPdf = Uri.fromFile(File(mIntentData.path)),
                    password = mIntentData.password ?:"",
                    maxWidth = 500,
                    onSync = {
                        launchMain { splitImagesAdapter.setArraySize(it) }
                    },
                    onBitmap = { bitmap ->
                        collectBitmap(binding, bitmap)
                    }
                )
            }.onSuccess {
                log("ResponseLogs", "successfully executed")
            }.onFailure {
                log("ResponseLogs", "failed=${it.message}")
            }

        }

    }

    /**
     * The first page hides the progress overlay and shows the split button. Each bitmap fills the
     * next slot and copies that placeholder's selection, so a page selected before it rendered
     * stays selected. For example, with 4 slots and 2 filled, the next bitmap takes slot 2.
     * Bitmaps beyond the slot count are dropped.
     */
    private fun collectBitmap(
        binding: ActivitySplitPdfToImagesBinding,
        bitmap: Bitmap?
    ) {
        binding.includedProgressLayout.progressParent.hide()
        binding.tvSplitPdf.show()
        if (bitmap != null) {
            log("ResponseLogs", "success=bitmap")
            val selectedValue = splitImagesAdapter.getArraylist()
            val currentSize = arrayListImages.size
            if (currentSize > -1 && currentSize < selectedValue.size) {
                val isSelected = selectedValue[currentSize]?.isSelected == true
                val pair = SplitImageItem(bitmap, isSelected)
                arrayListImages.add(pair)
                splitImagesAdapter.addItem(arrayListImages.size, pair)
            }
        } else {
            log("ResponseLogs", "failed=bitmap is null")
        }
        // All slots are filled, so select-all is offered now that it covers every page.
        if (arrayListImages.size == splitImagesAdapter.getArraylist().size) {
            binding.includedToolbarLayout.ivDelete.show()

        }
    }


    /**
     * Stops rendering and logs the back press. When opened by URI, finishAffinity clears this
     * task. The file chooser then opens if this activity was the task root, and home opens
     * otherwise. A screen reached from a PDF or a recent PDF simply finishes. Any other screen
     * starts the chooser without calling finish here.
     */
    override fun onBackPressed() {
        jobImage2Pdf?.cancel()
        logEvent(
            SPLIT_PDF2IMG.underscore(AnalyticsEvent.BACK_PRESSED),
            sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"), APPS_FLOW
        )
        val intent = intent
        if (intent?.data != null) {
            finishAffinity()
            if (isTaskRoot) {
                ChooseFileLauncher(
                    weakReference(this),
                    animate = true,
                    fileType = FileType.PDF.toString(),
                    toolType = "SPLIT"
                ).startActivity()
            } else {
                val homeIntent = Intent(this, HomeActivity::class.java)
                fillIntentArguments(homeIntent, arrayOf("FROM_SCREEN" to "FROM_SPLIT_PDF2IMG"))
                startActivity(homeIntent)
                animateActivity(false)
            }
        } else if (mIntentData.fileType == "PDF" || mIntentData.fromRecentPdf == "PDF") {
            finish()
            animateActivity()
        } else {
            ChooseFileLauncher(
                weakReference(this),
                animate = true,
                fileType = "PDF",
                toolType = "SPLIT"
            ).startActivity()
        }
    }

    /**
     * Only the corrupt-file dialog's result is handled, and it leaves through the same path as
     * back.
     */
    override fun onDialogCallback(result: Any) {
        when (result) {
            is CorruptFileDialogEvents.CorruptFileDialogResult -> {
                onBackPressed()
            }
        }

    }

    /**
     * The password sheet returns the password and the file model. The file is re-checked with that
     * password, and the result goes to onProtectionChecked.
     */
    override fun onBottomSheetCallback(click: Any) {
        when (click) {
            is PasswordAction.Operation -> {
                val password = click.password
                val pathFromBottomSheet = click.pdfModel.mAbsolute_path
                isProtectedFile(
                    pathFromBottomSheet.toString(),
                    password
                ) { onProtectionChecked(password, pathFromBottomSheet, it) }


            }
        }


    }
    override fun onDestroy() {
        super.onDestroy()
        networkListener.stopListeningForNetworkChanges()
    }
    /**
     * Turns off the ad callbacks' continuation before parsing the new intent. A URI launch is
     * forced to fileType "PDF" and a toolType taken from meta data. The old job, pages and
     * selections are dropped, and the flow reruns with initializeViews false because listeners are
     * already bound.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        proceedToCheckIntent = false
        setIntent(intent)
        mIntentData = mIntentData.getDataHandler() as DocumentLaunchBuilder
        if (getIntent().data != null) {
            mIntentData.fileType = "PDF"
            mIntentData.toolType = getToolTypeFromMetaData().name
        }
        val isFromShortcut =
            intent.getBooleanExtra("FROM_EXTERNAL_SHORTCUT", false) // Default to false if not provided
        log("SplitImagesLog", "isFromShortcut: $isFromShortcut")
        if(isFromShortcut){
            logEvent( SHORTCUT.underscore(mIntentData.toolType).underscore(
                AnalyticsEvent.SHOWN), sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"), APPS_FLOW)
        }
        else{
            logEvent(
                INTENT.underscore(mIntentData.toolType).underscore(
                AnalyticsEvent.SHOWN),
                sharedPreferencesManager.getScreenCounter("SPLIT_PDF2IMG"), APPS_FLOW)
        }

        // Cancel the current job if it's running
        jobImage2Pdf?.cancel()

        // Clear previous data
        arrayListImages.clear()
        arrayListSelections.clear()
        // Lets the grid drop the old pages before splitPdf sets the new page count.
        splitImagesAdapter.notifyDataSetChanged()

        checkIntentAndProceed(binding,false)
    }


}
