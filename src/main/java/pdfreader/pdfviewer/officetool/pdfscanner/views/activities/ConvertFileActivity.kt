/*
 * Turns a file handed to the app through the launching intent's data URI into a PDF and opens the
 * result in ReadPdfFileActivity. bindViews logs analytics, settles first-open state, then calls
 * loadFileOpenInterstitial. That method either continues at once or waits for an interstitial ad
 * or a timeout, whichever comes first. Every path then reaches fetchFileDetails, which checks
 * storage permission and runs startConversion. That step resolves the real path and passes a
 * PdfModel to convertDocToPdf with the tag "CONVERT". onDialogCallback handles that same tag,
 * converts the text file with TextToPDFUtils and opens the output. The two ad fields are shared
 * between the timer and the ad-load callbacks.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import app.model2.AdProvider
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.dorrodex.ad_managers.loadInterstitialAd
import com.dorrodex.ad_managers.showInterstitialAd
import com.belrivio.firebase.utils.FirstOpenTracker
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.enums.FileType
import com.brateRen.core.utils.initializeAdMobSdk
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import java.io.File
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdManager
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdManager2
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdManager5
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import app.ui.binding.ConvertFileBinding as ActivityConvertFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.PageSizeHelper
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.TextToPDFUtils
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.TextToPdfConfig
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.convertDocToPdf
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getExtension
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.removeFileExtension
import pdfreader.pdfviewer.officetool.pdfscanner.other.notification.NotificationHelper
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkUserInstallSource
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import app.res.StringResources
import app.res.getCampaignType
import dialogs.DialogResults
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

/**
 * Screen that owns one conversion request. It reports back through DialogCallback, so
 * convertDocToPdf can return its dialog result to onDialogCallback.
 */
class ConvertFileActivity : BaseActivity<ActivityConvertFileBinding>(ActivityConvertFileBinding::inflate),
    DialogCallback {
    companion object {
        private const val TAG = "ConvertFileActivity"
    }

    /**
     * Koin's inject delegate resolves lazily, so the repository is looked up on first use, not
     * when the activity is constructed.
     */
    private val repository: FilesRepository by inject()
    /**
     * Read once from the repository on first access and reused for every ad decision on this
     * screen. These include the provider type, the app-open strategy and the interstitial timer
     * and ad id.
     */
    private val remoteConfig: RemoteAdSettings by lazy { repository.remoteAdSettings }
    /**
     * Ad that loaded but was not shown right away. Once it is non-null, loadFileOpenInterstitial
     * skips loading and goes straight to fetchFileDetails.
     */
    private var interstitialAd: Any? = null
    /**
     * Timeout handler for the interstitial wait. A pending message 0 on it means the wait is still
     * open. Each path that continues clears its messages first, so later callbacks see
     * hasMessages(0) as false and do not start fetchFileDetails a second time.
     */
    private var openInterstitialHandler: Handler? = null
    /**
     * Entry point for the screen's setup. It logs the screen view and connectivity, updates
     * first-open state, starts the network listener and screen timer, and finally hands control to
     * loadFileOpenInterstitial.
     */
    override fun ActivityConvertFileBinding.bindViews() {

        val extras = intent.extras
        val data = intent.data
        log(TAG, "bindViews extras $extras == data $data")

        // Event name built from the CONVERT_FILE and SHOWN parts by the underscore helper.
        val analyticsName =
            underscore(AnalyticsEvent.CONVERT_FILE, AnalyticsEvent.SHOWN)
        val flowCategory = FlowCategory.APPS_FLOW
        logEvent(analyticsName, AnalyticsEvent.SHOWN, flowCategory)

        // Log internet status
        if (this@ConvertFileActivity.isInternetConnected()) {
            logEvent(
                AnalyticsEvent.INTERNET_CONNECTED,
                AnalyticsEvent.CONVERT_FILE,
                FlowCategory.APPS_FLOW
            )
        } else {
            logEvent(
                AnalyticsEvent.INTERNET_NOT_CONNECTED,
                AnalyticsEvent.CONVERT_FILE,
                FlowCategory.APPS_FLOW
            )
        }

        // Check if this is the user's first open
        if (FirstOpenTracker.isFirstOpen && (!sharedPreferencesManager.isFirstOpen || areStoragePermissionsGranted(
                this@ConvertFileActivity
            ))
        ) {
            // Check if campaign type is unknown
            val type = this@ConvertFileActivity.getCampaignType()
            // The case-insensitive match lets "Unknown" or "UNKNOWN" also trigger a fresh
            // install-source check.
            if (type.equals("unknown", ignoreCase = true)) {
                // Runs only when the campaign type is still unresolved, so a known campaign is not
                // checked again on this path.
                this@ConvertFileActivity.checkUserInstallSource()
            }
        } else {
            // Log first open event if it's the user's first time opening the app
            if (sharedPreferencesManager.isFirstOpen) {
                // Sent once per install in practice. The preference that guards it is set to false
                // a few lines below.
                logEvent(
                    underscore(
                        AnalyticsEvent.FIRST_OPEN, AnalyticsEvent.CONVERT_FILE
                    ),
                    1,
                    FlowCategory.APPS_FLOW
                )
            }
            // In this branch the install source is checked unconditionally, unlike the first
            // branch, which checks only for an unknown campaign.
            this@ConvertFileActivity.checkUserInstallSource()

            // Mark first open as false and persist that state
            FirstOpenTracker.isFirstOpen = sharedPreferencesManager.isFirstOpen
            sharedPreferencesManager.setFirstOpen(false)
        }

        // Started before any ad or conversion work, so network changes during the ad wait are
        // observed.
        networkListener.listenForNetworkChanges()
        // The "CONVERT_FILE" key should match the screen name later passed to logAdOpportunity
        // through AnalyticsEvent.CONVERT_FILE.
        AdOpportunityTracker.startScreenTimer("CONVERT_FILE")
        // Always last in bindViews, because every outcome of the ad logic ends in fetchFileDetails
        // and so starts the conversion.
        loadFileOpenInterstitial()
    }

    /**
     * Decides whether to wait for an interstitial before converting. It continues immediately when
     * the ad is disabled or an app-open ad is ready. Otherwise it shows a loading overlay and
     * races an ad load against a timer, and both sides lead to fetchFileDetails.
     */
    private fun ActivityConvertFileBinding.loadFileOpenInterstitial() {
        if (interstitialAd == null) {
            // Initialize app open managers if needed
            val appManager = BaseApplication.appOpenManager
            val appManager2 = BaseApplication.appOpenManagerLatest
            val appManager5 = BaseApplication.appOpenManagerYandex
            // The remote provider type is stored as an enum ordinal, so it is compared with
            // AdProvider.ADMOB.ordinal.
            if (remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal) {
                // At most one AdMob app-open manager is created. The remote appOpenAdStrategy.show
                // flag picks between the two implementations.
                if (appManager == null && appManager2 == null) {
                    if (remoteConfig.appOpenAdStrategy.show) {
                        BaseApplication.appOpenManagerLatest = AppOpenAdManager2(application)
                    } else {
                        BaseApplication.appOpenManager = AppOpenAdManager(application)
                    }
                }
            } else if (appManager5 == null) {
                // Any provider other than AdMob uses the Yandex manager, created only if it is
                // absent.
                BaseApplication.appOpenManagerYandex = AppOpenAdManager5(application)
            }

            // Remote settings for this screen's interstitial: enable flag, timer in seconds, ad id
            // and the retention log timers.
            val textToPdfInterstitial = remoteConfig.textToPdfOpenInterstitial

            // Continue without the interstitial when it is disabled or an app open ad is available
            if (!isAdEnabled(this@ConvertFileActivity, sharedPreferencesManager, textToPdfInterstitial)
                || BaseApplication.appOpenManager?.isAppOpenAdAvailable() == true
                || BaseApplication.appOpenManagerLatest?.isAppOpenAdAvailable() == true
                || BaseApplication.appOpenManagerYandex?.isAppOpenAdAvailable() == true
            ) {
                // An app-open ad that is ready would compete with the interstitial, so the screen
                // goes straight to loading the file.
                fetchFileDetails()
                return
            }

            // Show progress views
            includedProgressLayout.viewBackground.show()
            includedProgressLayout.progressParent.show()
            includedProgressLayout.tvProgressMessage.text =
                getString(StringResources.text_ad_loading)

            // Continue without the ad once the timer runs out
            val timerInSec = textToPdfInterstitial.timer * 1000L
            // Fallback path: when the wait expires with the screen still alive, the miss is
            // recorded as an ad opportunity with no ad, and loading continues.
            openInterstitialHandler = delay(timerInSec) {
                try {
                    if (!isFinishing && !isDestroyed) {
                        // Clears message 0 so a late ad load sees the wait as closed and only
                        // caches the ad.
                        openInterstitialHandler?.removeCallbacksAndMessages(null)
                        AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.CONVERT_FILE, false)
                        fetchFileDetails()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Posts the marker message 0 with the same delay. hasMessages(0) in the ad callbacks
            // relies on this message to tell whether the timeout has fired yet.
            openInterstitialHandler?.sendEmptyMessageDelayed(0, timerInSec)

            // Log the interstitial request
            logEvent(
                underscore(AnalyticsEvent.CONVERT_FILE, AnalyticsEvent.INTERSTITIAL_REQUESTED),
                1,
                FlowCategory.APPS_FLOW
            )
            logEvent(
                AnalyticsEvent.INTERSTITIAL_REQUESTED,
                AnalyticsEvent.CONVERT_FILE,
                FlowCategory.APPS_FLOW
            )

            // An ad is requested only for AdMob. With any other provider, the timer above is what
            // moves on to fetchFileDetails.
            if (remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal) {
                initializeAdMobSdk {
                    // Loads after the AdMob SDK is initialized. The repository flag is passed so
                    // the loader can decide whether an in-app interstitial may be loaded.
                    loadInterstitialAd(
                        textToPdfInterstitial.intAdId,
                        repository.shouldNotLoadInAppInterstitialAd(),
                        remoteConfig.adSDK.type,
                        { ad ->
                            try {
                                // Callbacks can arrive after the screen is closed. Work is skipped
                                // then, so a dead activity is not touched.
                                if (!isFinishing && !isDestroyed) {
                                    logEvent(
                                        underscore(
                                            AnalyticsEvent.CONVERT_FILE,
                                            AnalyticsEvent.INTERSTITIAL_SUCCESS
                                        ),
                                        1,
                                        FlowCategory.APPS_FLOW
                                    )
                                    logEvent(
                                        AnalyticsEvent.INTERSTITIAL_SUCCESS,
                                        AnalyticsEvent.CONVERT_FILE,
                                        FlowCategory.APPS_FLOW
                                    )
                                    // The ad is shown only if the timeout has not fired yet and
                                    // the repository allows an open interstitial now. Otherwise
                                    // the else branch below just keeps the ad.
                                    if (openInterstitialHandler?.hasMessages(0) == true
                                        && repository.shouldShowOpenInterstitialAd()
                                    ) {
                                        openInterstitialHandler?.removeCallbacksAndMessages(null)
                                        log(
                                            "CONVERT_FILE",
                                            BaseApplication.appOpenManager?.adShownScreen.toString()
                                        )
                                        // Showing needs the screen in the foreground. When paused,
                                        // the ad is cached and loading continues without it.
                                        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                                            val screenName = ConvertFileActivity::class.java.name
                                            // Shows only when one of the app-open managers reports
                                            // this activity's class name as its adShownScreen.
                                            if (BaseApplication.appOpenManager?.adShownScreen == screenName
                                                || BaseApplication.appOpenManagerLatest?.adShownScreen == screenName
                                                || BaseApplication.appOpenManagerYandex?.adShownScreen == screenName
                                            ) {
                                                AdOpportunityTracker.logAdOpportunity(
                                                    AnalyticsEvent.CONVERT_FILE,
                                                    true
                                                )
                                                logEvent(
                                                    underscore(
                                                        AnalyticsEvent.CONVERT_FILE,
                                                        AnalyticsEvent.INTERSTITIAL_SHOWN
                                                    ),
                                                    1,
                                                    FlowCategory.APPS_FLOW
                                                )
                                                logEvent(
                                                    AnalyticsEvent.INTERSTITIAL_SHOWN,
                                                    AnalyticsEvent.CONVERT_FILE,
                                                    FlowCategory.APPS_FLOW
                                                )
                                                // Defers showing until the activity is resumed. The
                                                // start time taken here feeds the seconds logged on
                                                // close and click.
                                                this@ConvertFileActivity.launchOnResume {
                                                    repository.incrementInterstitialAdCounter()
                                                    val startTime = System.currentTimeMillis()
                                                    showInterstitialAd(
                                                        ad,
                                                        {
                                                            // Conversion resumes only after the ad is dismissed,
                                                            // so the file loads behind the ad and does not race
                                                            // it.
                                                            fetchFileDetails()
                                                            logEvent(
                                                                underscore(
                                                                    AnalyticsEvent.CONVERT_FILE,
                                                                    AnalyticsEvent.INTERSTITIAL_CLOSED
                                                                ),
                                                                startTime.toCalculateSeconds(),
                                                                FlowCategory.APPS_FLOW
                                                            )
                                                            UserRetainedLoggingWorker.startWorker(
                                                                this@ConvertFileActivity,
                                                                tag = "CONVERT_FILE",
                                                                message = "${startTime.toCalculateSeconds()}",
                                                                timer = textToPdfInterstitial.logTimerClosed
                                                            )
                                                        },
                                                        {
                                                            // The click path starts the retention worker with
                                                            // the click timer and clicked = true. It does not
                                                            // call fetchFileDetails.
                                                            UserRetainedLoggingWorker.startWorker(
                                                                this@ConvertFileActivity,
                                                                tag = "CONVERT_FILE",
                                                                message = "${startTime.toCalculateSeconds()}",
                                                                timer = textToPdfInterstitial.logTimerClicked,
                                                                clicked = true
                                                            )
                                                            logEvent(
                                                                underscore(
                                                                    AnalyticsEvent.CONVERT_FILE,
                                                                    AnalyticsEvent.INTERSTITIAL_CLICKED
                                                                ),
                                                                startTime.toCalculateSeconds(),
                                                                FlowCategory.APPS_FLOW
                                                            )
                                                        }
                                                    )
                                                }
                                            } else {
                                                // Ad kept for a later visit. The user still moves on
                                                // to the file right away.
                                                interstitialAd = ad
                                                fetchFileDetails()
                                            }
                                        } else {
                                            interstitialAd = ad
                                            fetchFileDetails()
                                        }
                                    } else {
                                        // The timeout already fired and loading has started, so
                                        // the ad is only stored.
                                        interstitialAd = ad
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        },
                        { _ ->
                            try {
                                // Failure path: logs the failure and a missed ad opportunity, and
                                // continues only if the wait is still open. This avoids a second
                                // call after the timeout.
                                if (!isFinishing && !isDestroyed) {
                                    logEvent(
                                        underscore(
                                            AnalyticsEvent.CONVERT_FILE,
                                            AnalyticsEvent.INTERSTITIAL_FAILED
                                        ),
                                        1,
                                        FlowCategory.APPS_FLOW
                                    )
                                    logEvent(
                                        AnalyticsEvent.INTERSTITIAL_FAILED,
                                        AnalyticsEvent.CONVERT_FILE,
                                        FlowCategory.APPS_FLOW
                                    )
                                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.CONVERT_FILE, false)
                                    if (openInterstitialHandler?.hasMessages(0) == true) {
                                        openInterstitialHandler?.removeCallbacksAndMessages(null)
                                        fetchFileDetails()
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    )
                }
            }

            // The ad callbacks or the timer now own the next step, so the method must not fall
            // through to fetchFileDetails here.
            return
        }

        // Reached only when an ad is already cached. Loading continues without showing it.
        fetchFileDetails()
    }

    /**
     * Shared continuation for all ad outcomes. Without storage permission, it clears the whole
     * task with finishAffinity and reopens HomeActivity marked as coming from conversion.
     */
    fun ActivityConvertFileBinding.fetchFileDetails() {
        log("CONVERT_FILE", "fetchFileDetails")
        includedProgressLayout.tvProgressMessage.text =
            getString(StringResources.text_Loading)
        includedProgressLayout.progressParent.show()

        // Permission is checked here, not in bindViews, so the ad wait runs first either way.
        if (areStoragePermissionsGranted(this@ConvertFileActivity)) {
            startConversion()
        } else {
            finishAffinity()
            val intent = Intent(this@ConvertFileActivity, HomeActivity::class.java)
            // Tells HomeActivity that the user arrived from the conversion flow.
            fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("FROM_SCREEN" to "FROM_CONVERT_PDF"))
            startActivity(intent)
            this@ConvertFileActivity.animateActivity(false)
        }
    }

    /**
     * Injected lazily like the repository, so it is resolved when bindViews first uses it.
     */
    private val networkListener: NetworkMonitor by inject()

    /**
     * Reads the intent's data URI, resolves it on an IO coroutine into a PdfModel, then starts
     * convertDocToPdf on the main thread. With no data URI, or a path that cannot be resolved,
     * nothing further happens and the loading overlay stays up.
     */
    private fun startConversion() {
        intent?.let { it ->
            it.data?.let { uri ->

                logEvent(
                    underscore(
                        AnalyticsEvent.OPEN_FROM_INTENT, AnalyticsEvent.STD
                    ),
                    AnalyticsEvent.CONVERT_FILE,
                    FlowCategory.APPS_FLOW
                )

                launchIO {
                    // findRealPath returns null for a URI it cannot resolve, and the let then
                    // skips conversion entirely.
                    this@ConvertFileActivity.findRealPath(uri)?.let { it ->
                        val pdfModel = PdfModel().apply {
                            mFile_name = it.fileName
                            mAbsolute_path = it.filePath
                            mFile_size = it.fileSize
                            mFileDate = it.fileDate
                            // An empty string is stored when the path has no parent directory.
                            mParent_file = File(it.filePath).parent ?: ""
                        }

                        this@ConvertFileActivity.getFileTypeByPath(
                            true, it.filePath
                        ) { fileType ->
                            log("startConversion", "==== $fileType")
                            // The type name is written from the callback. The TEXT type also logs
                            // an intent-conversion event.
                            pdfModel.fileType = fileType.name
                            when (fileType) {
                                FileType.TEXT -> logEvent(
                                    underscore(
                                        AnalyticsEvent.INTENT,
                                        AnalyticsEvent.TEXT_CONVERT_TO_PDF
                                    ),
                                    1,
                                    FlowCategory.APPS_FLOW
                                )

                                else -> {}
                            }
                        }

                        // Full path of the file about to be converted, logged under the FileIssue
                        // tag.
                        log("FileIssue", "filepath: ${it.filePath}")


                        // UI-related work and the later lifecycle-bound launch happen on the main
                        // thread.
                        this@ConvertFileActivity.launchMain {
                            logEvent(
                                underscore(
                                    AnalyticsEvent.CONVERT_FILE,
                                    AnalyticsEvent.STARTED
                                ),
                                AnalyticsEvent.STARTED,
                                FlowCategory.APPS_FLOW
                            )

                            // Wait a little longer when an app open ad may be shown
                            val delayMillis =
                                if (BaseApplication.appOpenManager?.isAppOpenAdAvailable() == true || BaseApplication.appOpenManagerLatest?.isAppOpenAdAvailable() == true || BaseApplication.appOpenManagerYandex?.isAppOpenAdAvailable() == true) {
                                    // An app-open ad may appear on return, so conversion waits
                                    // 1500 ms. With no such ad ready it starts with 0 ms.
                                    1500L
                                } else {
                                    0L
                                }

                            delay(delayMillis) {
                                // launchWhenResumed holds the conversion until the screen is in
                                // the foreground, for example after an app-open ad closes.
                                lifecycleScope.launchWhenResumed {
                                    val documentUri =
                                        Uri.fromFile(File(pdfModel.mAbsolute_path.toString()))
                                    // The "CONVERT" tag is the type that onDialogCallback matches
                                    // to run the actual text-to-PDF conversion.
                                    this@ConvertFileActivity.convertDocToPdf(
                                        "CONVERT",
                                        documentUri,
                                        pdfModel
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives dialog results. Only a DialogResultWithType of type "CONVERT" is acted on. Any
     * other result or type is ignored.
     */
    override fun onDialogCallback(result: Any) {
        when (result) {
            is DialogResults.DialogResultWithType -> {
                log("FileIssue", "onResult")
                when (result.type) {
                    "CONVERT" -> {
                        // Output name is the input name without its extension
                        val outputFileName = result.pdfModel.mFile_name?.removeFileExtension()
                        // The input URI is rebuilt from the stored absolute path, not taken from
                        // the original intent URI.
                        val inputUri = Uri.fromFile(File(result.pdfModel.mAbsolute_path.toString()))
                        launchIO {
                            // Any exception while building the config or converting is printed
                            // and the dialog is dismissed, as for a null output.
                            runCatching {
                                // Captured so the finishing and destroyed checks inside the
                                // conversion callback refer to this activity.
                                val activity: Activity = this@ConvertFileActivity
                                this@ConvertFileActivity.let { contextNonNull ->

                                    // Create the CustomTextToPdfConfig
                                    val customConfig =
                                        TextToPdfConfig.Builder(contextNonNull)
                                            .setFileName(outputFileName)
                                            .setPageSize(PageSizeHelper(contextNonNull).getPageSize())
                                            .setInFileUri(inputUri)
                                            .build()
                                    log(
                                        "FileIssue",
                                        "filename: $outputFileName"
                                    )

                                    // Convert text to PDF
                                    NotificationHelper.shouldShowNotification = false
                                    // The input extension comes from the stored path. When the
                                    // path is null, ".txt" is used.
                                    TextToPDFUtils(contextNonNull).createPdfFromTextFile(
                                        customConfig,
                                        result.pdfModel.mAbsolute_path?.getExtension() ?: ".txt"
                                    ) { output ->
                                        log(
                                            "FileIssue",
                                            "done: $output"
                                        )

                                        // Dialog dismissal and navigation are posted to the main
                                        // thread, whichever thread the conversion callback runs
                                        // on.
                                        this@ConvertFileActivity.launchMain {

                                            // Dismiss dialog if shown
                                            try {
                                                // The dialog is dismissed only while the activity is
                                                // alive, since dismissing it after destruction can
                                                // throw.
                                                if (!activity.isFinishing && !activity.isDestroyed) {
                                                    result.dialog.apply {
                                                        if (isShowing) dismiss()
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                            Log.i(
                                                TAG,
                                                "onDialogCallback: $outputFileName == $inputUri"
                                            )

                                            // A null output means no PDF was produced. The dialog
                                            // is closed and the user stays on this screen.
                                            if (output != null) {
                                                // Navigation waits until the activity is resumed, so
                                                // it does not start from the background.
                                                lifecycleScope.launchWhenResumed {

                                                    val file = File(output)
                                                    val pdfModel = PdfModel().apply {
                                                        mFile_name = file.name
                                                        mAbsolute_path = file.absolutePath
                                                        mFile_size = file.length().toString()
                                                        mFileDate = file.lastModified().toString()
                                                        // Stores the parent of the output's directory.
                                                        // Example: /a/b/out.pdf gives "/a".
                                                        mParent_file = File(file.parent).parent ?: ""
                                                    }
                                                    this@ConvertFileActivity.getFileTypeByPath(
                                                        filePath = file.absolutePath
                                                    ) { fileType ->
                                                        pdfModel.fileType = fileType.name
                                                    }
                                                    // Navigate to ReadPdfFileActivity
                                                    val intent = Intent(
                                                        this@ConvertFileActivity,
                                                        ReadPdfFileActivity::class.java
                                                    )
                                                    // If ReadPdfFileActivity is already in the task,
                                                    // CLEAR_TOP removes the activities above it.
                                                    // SINGLE_TOP then delivers this intent to that
                                                    // existing instance.
                                                    intent.flags =
                                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                    // The model is passed as a Gson JSON string under
                                                    // PDF_MODEL, along with a flag marking the
                                                    // file-manager origin.
                                                    fillIntentArguments(
                                                        intent,
                                                        arrayOf<Pair<String, Any?>>(
                                                            "FROM_FILE_MANAGER" to true,
                                                            "PDF_MODEL" to Gson().toJson(pdfModel)
                                                        )
                                                    )
                                                    startActivity(intent)
                                                    // Finishing after starting the reader removes this
                                                    // screen from the back stack.
                                                    finish()
                                                    this@ConvertFileActivity.animateActivity(false)
                                                }
                                            }

                                        }
                                    }
                                }
                            }.onFailure { e ->
                                e.printStackTrace()
                                // Failure path for any exception inside runCatching. It only
                                // dismisses the dialog on the main thread and does not navigate.
                                this@ConvertFileActivity.launchMain {
                                    try {
                                        if (!isFinishing && !isDestroyed) {
                                            result.dialog.apply {
                                                if (isShowing) dismiss()
                                            }
                                        }
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
