package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import com.dorrodex.ad_managers.showInterstitialAd
import com.network.NetworkConfig
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.getNumberOfDaysSinceFirstLaunch
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import com.takusemba.spotlight.Spotlight
import compat.WindowParamsHelper
import app.ui.binding.ActivityReadPdfFileBinding
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.di.pdfModule
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.copy
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.screenBrightness
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setupView
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeTimer
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import app.iap.dialog.InAppSnackbar
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

class ReadPdfFileActivity :
    ListenPlayerController(),
    DialogCallback, BottomSheetListener,
    SummaryPromptClosedListener {

    var fullScreenListener: FullScreenListener? = null
    private var iapSnackBar: InAppSnackbar? = null
    private var exitActivity = false
    var isClosingActivity = false
    private var isPasswordDialogCancelled = false
    var isFullscreen: Boolean = false
    var spotlight: Spotlight? = null
        private set

    companion object

    override fun applyReaderModeFullscreenState() {
        isFullscreen = true
        hideNavigation(false)
    }

    var savePassword: String? = null
        private set

    fun ActivityReadPdfFileBinding.updateViewOrientation(isAuto: Boolean = false, slide: Boolean = false) {
        log(
            "EventKeys.PDF_READER",
            "updateViewOrientation: transitionToStart :::  $isFullscreen"
        )
        // Check audio state
        if (bottomFlow.labelAudio.isChecked() || ivReadMode.isChecked()) {

        } else {
            bottomFlow.mainContainer.show()
            onReaderBottomNavVisible()

        }
        // Set permission layout visibility based on conditions
        binding.permissionLayout.showIf(
            !areStoragePermissionsGranted() && !bottomFlow.labelAudio.isChecked()
        )
        // Show or hide lottie based on conditions
        log(
            "grouplayoutSummry",
            "====>isFullscreen.not() &&\n" +
                    "                                    binding.bottomFlow.root.isVisible &&\n" +
                    "                                    shouldShowSummarizeButton() &&\n" +
                    "                                    readPdfViewModel.isAiEnabled()"
        )
        // The summarize animation is shown only outside fullscreen, with the bottom bar visible
        // and the AI feature enabled.
        summarizeLottie.showIf(
            !isFullscreen && binding.bottomFlow.root.isVisible && shouldShowSummarizeButton() && readPdfViewModel.isAiEnabled()
        )
    }

    private fun ActivityReadPdfFileBinding.updateViewTheme(updateFile: Boolean = false) {
        val readPdfViewModel = readPdfViewModel
        readPdfViewModel.launchMain {
            applyViewTheme(this@updateViewTheme, readPdfViewModel.getViewTheme(), updateFile)
        }
    }

    fun ActivityReadPdfFileBinding.updateViews() {
        tvFileName.tag = pdfModel.mFile_name
        val readPdfViewModel = readPdfViewModel
        Log.i(
            "updateViews",
            "updateViews: ${pdfModel.mAbsolute_path.toString() != File(filesDir, "Demo PDF.pdf").absolutePath}"
        )
        // the bundled demo file is kept out of the recent list
        if (pdfModel.mAbsolute_path.toString() != File(filesDir, "Demo PDF.pdf").absolutePath) {
            readPdfViewModel.changeRecentStatus(pdfModel)
        }
        readPdfViewModel.updateAppCounter()
        readPdfViewModel.updateReadFileCounter()
        val brightness = this@ReadPdfFileActivity.readPdfViewModel.brightness
        // A stored value of 100 means the system brightness is kept, so the window is only
        // overridden for other values.
        if (brightness != 100) {
            screenBrightness(brightness)
        }
        root.keepScreenOn = readPdfViewModel.isScreenOnEnable()
        colorOverlay.showIf(readPdfViewModel.isEyeProtectEnabled())
        readPdfViewModel.getCurrentPageDetails(pdfModel.mAbsolute_path) {
            // Page state is copied into pagesModel before the view is set up and the PDF is
            // displayed, since both read from it.
            copy(pagesModel, it)
            setupView(pdfView, this@ReadPdfFileActivity)
            updateViewTheme()
            readPdfViewModel.launchMain {
                displayPdf(this@updateViews)
            }
        }
    }

    override fun handleIapSnackBar(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        iapSnackBar = InAppSnackbar(this, inAppMessage, callbacks, 110).apply {
            setCallbackDialog(this@ReadPdfFileActivity)
        }
        iapSnackBar?.show()
    }

    fun handleSummarizeBtn() {
        // The summary base URL is changed before the Koin module reloads, so the rebuilt network
        // objects use the new URL.
        NetworkConfig.SUMMARY_BASE_URL = readPdfViewModel.remoteConfig.summarize.baseUrl
        reloadKoinModule(pdfModule)
        // The summary bar is shown after a delay, once the reloaded module is ready.
        delay {
            showSummaryBar()
        }
    }

    fun hideNavigation(checkForFullScreen: Boolean) {
        Log.i("ReadPdfFileActivity", "hideNavigation: $isFullscreen")
        Log.i("ReadPdfFileActivity", "hideNavigation: toolbar_pdf")
        // With the check flag set this does nothing unless fullscreen is already on; reader mode
        // passes false to force it.
        if (checkForFullScreen and !isFullscreen) {
            return
        }
        // Cutout mode is applied only on the platform level that DeviceInfo reports, so the window
        // can draw into the display notch.
        if (DeviceInfo.isAndroid9OrPie()) {
            window?.attributes?.let {
                WindowParamsHelper.applyCutoutMode(it)
            }
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // 5894 combines the immersive sticky, fullscreen, hide-navigation and matching layout
        // system UI flags.
        binding.pdfView.systemUiVisibility = 5894
    }

    override fun hideSystemBars(): Int {
        return WindowInsets.Type.statusBars()
    }

    override fun onBackPress() {
        Log.i("ReadPdfFileActivity", "onBackPress: activity")
        exitActivity = true
        val screenName = AnalyticsEvent.PDF_READER
        logEvent(
            screenName.underscore(AnalyticsEvent.BACK_PRESSED),
            readPdfViewModel.getScreenCounter("PDF_READER"), FlowCategory.APPS_FLOW
        )

        val readPdfViewModel = readPdfViewModel

        // While the loading overlay is up, back only dismisses it when cancelable; otherwise the
        // press is swallowed and the screen stays open.
        if (binding.includedProgressLayout.root.visibility == View.VISIBLE) {
            if (isCancelable) {
                log("PdfLoadingIssue", "ReadPDF: backpress: hiding progress")

                binding.includedProgressLayout.root.hide()
                binding.richWebView.destroy()
                binding.richWebView.hide()
                binding.ivReadMode.setButtonDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_reading_inactive)
                )
                return
            }


            System.out.println("do nothing in this case")
            return
        }


        // The reading bottom sheet is closed through its layer's click handler before any exit
        // logic runs, so one back press closes one layer.
        if (binding.bottomReading.root.isVisible) {
            binding.readerLayer.performClick()
            return
        }
        if (binding.bottomFlow.labelAudio.isChecked) {
            binding.playerLayout.playerCancel.performClick()
            binding.permissionLayout.showIf(
                !areStoragePermissionsGranted()
            )
        } else if (readPdfViewModel.isViewOrientationLandscape()) {
            binding.updateViewOrientation()
        } else if (readPdfViewModel.interstitialAd != null) {
            log("ReadPdfFileBackPress", "Add shown")
            logEvent(
                screenName.underscore(AnalyticsEvent.INTERSTITIAL_SHOWN),
                "fromIntent:${intent.data != null}", FlowCategory.APPS_FLOW
            )
            logEvent(
                AnalyticsEvent.INTERSTITIAL_SHOWN, screenName, FlowCategory.APPS_FLOW
            )
            // Marked before the ad is shown, so code that checks it while the ad covers the screen
            // sees the activity as closing.
            isClosingActivity = true
            // Readers opened from an external intent keep a separate back-press counter from those
            // opened inside the app.
            if (intent?.data != null) {
                readPdfViewModel.resetReaderIntentBackPressClickCounter()
            } else {
                readPdfViewModel.resetReaderBackPressClickCounter()
            }

            readPdfViewModel.incrementInterstitialAdCounter()

            readPdfViewModel.incrementReaderInterstitialAdCounter()


            AdOpportunityTracker.logAdOpportunity(screenName, true)
            val currentTimeMillis: Long = System.currentTimeMillis()
            showInterstitialAd(
                readPdfViewModel.interstitialAd,
                {
                    Log.i(
                        "ReadPdfFileBackPress",
                        "Ad closed after ${System.currentTimeMillis() - currentTimeMillis} ms"
                    )
                    // The ad is cleared once dismissed so a later back press cannot show the same
                    // interstitial again.
                    readPdfViewModel.interstitialAd = null
                    exitActivity()
                },
                {
                    Log.i(
                        "ReadPdfFileBackPress",
                        "Ad failed after ${System.currentTimeMillis() - currentTimeMillis} ms"
                    )
                    // A failed ad still leaves the screen, so back never gets stuck waiting on the
                    // ad network.
                    exitActivity()
                }
            )
        } else if (!isPasswordDialogCancelled && !readPdfViewModel.readPremiumStatus() && readPdfViewModel.newIAPPayWallPlan.reader.show && readPdfViewModel.getScreenCounter(
                "READER_COUNT"
            ) % readPdfViewModel.getReaderIAPTimer() == 0L
        ) {

            // When the opening screen already showed an interstitial, the lost ad chance is
            // recorded here because this exit path shows none.
            if (intent?.getBooleanExtra(
                    "SHOWN_INTERSTITIAL_AD",
                    false
                ) == true
            ) AdOpportunityTracker.logAdOpportunity(screenName, false)

            showSubscriptionScreen()
            return
        } else if (!areStoragePermissionsGranted() && !readPdfViewModel.isInterstitialAdShown && readPdfViewModel.remoteConfig.readerPermission.show && readPdfViewModel.getScreenCounter("PDF_READER") % 3 == 0L) {
            if (intent?.getBooleanExtra(
                    "SHOWN_INTERSTITIAL_AD",
                    false
                ) == true
            ) AdOpportunityTracker.logAdOpportunity(screenName, false)
            handleStoragePermissionFullScreen(HomeActivity::class.java)
            // Returns without exitActivity, leaving the permission screen to decide where the user
            // goes next.
            return
        } else if (getNumberOfDaysSinceFirstLaunch(this) >= readPdfViewModel.remoteConfig.showRateUS.timer && readPdfViewModel.shouldShowRating() && !readPdfViewModel.isInterstitialAdShown && readPdfViewModel.remoteConfig.showRateUS.show && pdfModel.mAbsolute_path != File(
                filesDir,
                "Demo PDF.pdf"
            ).absolutePath &&
            readPdfViewModel.getScreenCounter("PDF_READER") >= readPdfViewModel.remoteConfig.showRateUS.rateSessionCount
        ) {
            if (intent?.getBooleanExtra(
                    "SHOWN_INTERSTITIAL_AD",
                    false
                ) == true
            ) AdOpportunityTracker.logAdOpportunity(screenName, false)
            showRatingDialog()
            return
        } else {
            if (intent?.getBooleanExtra(
                    "SHOWN_INTERSTITIAL_AD",
                    false
                ) == true
            ) AdOpportunityTracker.logAdOpportunity(screenName, false)
            // Plain exit also restarts the home timer, which the ad and prompt paths do not do
            // here.
            exitActivity()
            HomeTimer.resetTimer()
        }
    }

}
