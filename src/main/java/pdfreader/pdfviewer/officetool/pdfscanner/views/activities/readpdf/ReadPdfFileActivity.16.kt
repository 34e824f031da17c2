package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.model2.AnalyticsEvent
import app.model2.AnalyticsEvent.BOOKMARKS
import app.model2.AnalyticsEvent.EYE_PROTECT
import app.model2.AnalyticsEvent.SHOWN
import app.model2.AnalyticsEvent.SNACKBAR
import app.model2.FlowCategory
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import com.galvonor.view.PremiumDialog
import com.google.android.material.snackbar.Snackbar
import com.belrivio.firebase.utils.FirstOpenTracker
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.AdsUtils.isInternetConnected
import com.brateRen.core.utils.AdsUtils.isLandscape
import com.brateRen.core.utils.AdsUtils.logEvent
import com.brateRen.core.utils.AdsUtils.show
import com.brateRen.core.utils.AdsUtils.underscore
import com.brateRen.core.utils.BottomSheetListener
import com.takusemba.spotlight.Spotlight
import app.ui.binding.ActivityReadPdfFileBinding
import app.iap.dialog.InAppSnackbar
import java.io.File
import java.util.Locale
import pdfreader.pdfviewer.officetool.pdfscanner.DimenResources
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FILE_SIZE_LIMIT
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MIN_PAGE_LIMIT_TO_SUMMARIZE_DOC
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkUserInstallSource
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFromIntents
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isLaunchFromHistory
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculate
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiSummarizeRunnable
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeTimer
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashLatestActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener

class ReadPdfFileActivity : ListenPlayerController(),  DialogCallback, BottomSheetListener,
    SummaryPromptClosedListener {

    override fun onOriginalViewCreated() {
        printLine("LogsCheck Read PDF onOriginalViewCreated called.")
        readPdfViewModel.sendConvertToPdfAdjustEvent()
        PremiumDialog.makeIsShowingDestroy()
    }

    private var exitActivity: Boolean = false

    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {
        super.onPreViewBindingCreated(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // A launch from history re-enters through the splash screen, and these flags clear the
        // task so this reader is not kept underneath the splash.
        if (intent?.let { isLaunchFromHistory(it) } == true) {
            setLaunchFromHistory(true)

            // Launch splash
            val splashIntent = Intent(this, SplashLatestActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(splashIntent)
            animateActivity(enterAnim = 0, exitAnim = 0)

        } else {
            intent?.let { intent ->
                val setAsDefault = intent.getBooleanExtra("set_as_default", false)
                // The "set_as_default" extra skips the rest of this method, so no receivers are
                // registered and the incoming file is not processed.
                if (setAsDefault) {
                    exitActivity()
                    return
                }
            }
        }



        registerReceiver("premium_listener", "player_listener")
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // For ACTION_SEND the path arrives as the "FILE_PATH" extra and is copied into
        // intent.data, so later steps can treat a shared file the same way as an opened one.
        if (intent.action == Intent.ACTION_SEND) {
            val imagePath = intent.getStringExtra("FILE_PATH")
            imagePath?.let {
                intent.data = File(it).toUri()
            }
        }
        stopRemoteListenSessionForIncomingPdf(intent)
    }

    override fun onResume() {
        // showPermission runs before super.onResume, so the permission check happens before the
        // base class resume logic.
        EditedImageManager.clearInstance()
        showPermission()
        super.onResume()
        // The device file list is fetched only once per null list and only after the permission is
        // granted, so returning to this screen does not reload it.
        if (areStoragePermissionsGranted(this) and readPdfViewModel.isDeviceFileListNull()) {
            readPdfViewModel.fetchDeviceFiles()
        }
    }

    override fun onStop() {
        super.onStop()
        readPdfViewModel.updatePageDetails(pagesModel)
        readPdfViewModel.stopSnackBarObserver()
        val devicePrefs = readPdfViewModel.getSharedPreferences()
        // Saving the read time and setting the notification-shown time to 0 on every stop resets
        // the continue-reading notification timing.
        devicePrefs.lastPdfReadAt = System.currentTimeMillis() // Update last read timestamp
        Log.d("ContinueReadingCheck", "onStop: lastPdfReadAt = ${devicePrefs.lastPdfReadAt} saved!")
        devicePrefs.lastContinueReadNotificationShownAt = 0L
        Log.d(
            "ContinueReadingCheck",
            "onStop: lastContinueReadNotificationShownAt = ${devicePrefs.lastContinueReadNotificationShownAt} saved!"
        )
    }

    override fun onSummaryPromptClosed() {
        // The toolbar is hidden again after the summary prompt closes, but only while reader mode
        // is checked.
        if (binding.ivReadMode.isChecked) {
            applyReaderModeToolbarHidden(binding)
        }
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)

        // Start ANR monitoring
        if (readPdfViewModel.getRemoteConfig().anrMonitor.show) getAnrMonitor().startMonitor()

        if (readPdfViewModel.getIsFromIntent == null) {
            readPdfViewModel.setIsFromIntent(isFromIntents(this))
        }
        // Start network listener
        getNetworkListener().listenForNetworkChanges()

        readPdfViewModel.updateScreenCounter("PDF_READER")
        readPdfViewModel.updateScreenCounter("READER_COUNT")

        // Track first-open attribution and determine the install campaign type.
        val isFirstOpen = FirstOpenTracker.isFirstOpen()
        val hasPermission = areStoragePermissionsGranted(this@ReadPdfFileActivity)
        val firstOpenDone = readPdfViewModel.getSharedPreferences().isFirstOpen()

        // The else branch runs on repeated opens, or when this is the first open but storage
        // permission is missing and the first-open step has already run; every other case reports
        // first open and clears the stored flag.
        if (!(isFirstOpen && (!firstOpenDone || hasPermission))) {
            if (readPdfViewModel.getSharedPreferences().isFirstOpen()) {

                AdsUtils.logEvent(
                    underscore(AnalyticsEvent.FIRST_OPEN, AnalyticsEvent.PDF_READER),
                    1,
                    FlowCategory.APPS_FLOW
                )
            }

            // Fetch campaign type from install referrer
            checkUserInstallSource(this)

            // The tracker receives the stored value before it is cleared on the next line, so
            // swapping these two lines would always hand the tracker false.
            FirstOpenTracker.setFirstOpen(readPdfViewModel.getSharedPreferences().isFirstOpen())
            readPdfViewModel.getSharedPreferences().setFirstOpen(false)
        } else {
            // Fetch campaign type from install referrer while it is still unknown
            if (AdsUtils.getCampaignType(this@ReadPdfFileActivity).equals("unknown", ignoreCase = true)) {
                checkUserInstallSource(this@ReadPdfFileActivity)
            }
        }

        //  Screen Shown Analytics
        AdsUtils.logEvent(
            underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.SHOWN),
            toCalculate(HomeTimer.getTimer()),
            FlowCategory.APPS_FLOW
        )
        AdOpportunityTracker.startScreenTimer("PDF_READER")
        //  Source Detection
        if (intent?.data != null) {
            val resolveInfo = packageManager.resolveActivity(intent, 0)
            val appName = resolveInfo
                ?.activityInfo
                ?.loadLabel(packageManager)
                ?.toString()
            // Fallback on MIME type
            val mimeType = appName ?: intent?.type ?: "FROM_INTENT"

            // Normalize appName for Analytics
            val appNameFormatted = mimeType
                .replace("[^A-Za-z0-9]+".toRegex(), "_")
                .trim('_')
                .uppercase(Locale.US)
                .ifBlank { "FROM_INTENT" }

            // Log OUTSIDE
            AdsUtils.logEvent(
                underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.FROM_OUTSIDE),
                readPdfViewModel.getScreenCounter("PDF_READER"),
                FlowCategory.APPS_FLOW
            )

            // Log OPEN_FROM_INTENT -> STD
            AdsUtils.logEvent(
                underscore(AnalyticsEvent.OPEN_FROM_INTENT, AnalyticsEvent.STD),
                AnalyticsEvent.PDF_READER,
                FlowCategory.APPS_FLOW
            )

            //Log dynamic APP_NAME
            AdsUtils.logEvent(
                underscore(AnalyticsEvent.INTENT, appNameFormatted),
                1,
                FlowCategory.APPS_FLOW
            )
        } else {
            // Log INSIDE
            AdsUtils.logEvent(
                underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.FROM_INSIDE),
                readPdfViewModel.getScreenCounter("PDF_READER"),
                FlowCategory.APPS_FLOW
            )
        }

        //  Internet Status Snapshot
        if (isInternetConnected(this)) {
            AdsUtils.logEvent(
                AnalyticsEvent.INTERNET_CONNECTED,
                AnalyticsEvent.PDF_READER,
                FlowCategory.APPS_FLOW
            )
        } else {
            AdsUtils.logEvent(
                AnalyticsEvent.INTERNET_NOT_CONNECTED,
                AnalyticsEvent.PDF_READER,
                FlowCategory.APPS_FLOW
            )
        }

        // Track how many times Reader is opened
        val readerCount: Long = readPdfViewModel.getScreenCounter("READER_COUNT")

        // Only the opens 1, 2, 3, 5, 7 and 10 produce a label, plus one for every open past 10;
        // for example, the fourth, sixth, eighth and ninth opens log nothing because the label
        // stays empty.
        val readerLabel = when (readerCount) {
            1L -> "1"
            2L -> "2"
            3L -> "3"
            5L -> "5"
            7L -> "7"
            10L -> "10"
            else -> if (readerCount > 10) "10plus" else ""
        }

        if (readerLabel.isNotEmpty()) {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.READER_COUNT, readerLabel),
                readerCount,
                FlowCategory.APPS_FLOW
            )
        }

        // ========== AI TOOL TIP LOGIC ==========
        if (readPdfViewModel.showAiAssistantToolTip(readerCount)) {
            shouldShowAiTooltip = true
        }
        val binding = binding

        binding.fetchNavigationHeight()
        AdsUtils.stopAdClosingAction()

        // An EXTRA_STREAM uri replaces intent.data, and the ad and file-loading branch below
        // relies on that value.
        val streamUri = intent.getParcelableExtra<Uri?>(Intent.EXTRA_STREAM)
        streamUri?.let { imageUri ->
            intent.data = imageUri
        }

        if (AdsUtils.isInternetConnected(this)) {
            AdsUtils.log(
                "loadFileOpenInterstitial",
                "${getFromExternalShortcut()}-----${intent.data != null}"
            )
            // A file opened from outside, or from an external shortcut, loads the file-open
            // interstitial, and it fetches no file details at this point; with no internet, the
            // file details load directly.
            if (intent.data != null || getFromExternalShortcut()) {
                AdsUtils.log("loadFileOpenInterstitial", streamUri.toString())
                binding.loadFileOpenInterstitial()
            } else {
                binding.loadOtherAds()
                binding.fetchFileDetails()
            }
        } else binding.fetchFileDetails()

        readPdfViewModel.getAiViewCount()
        Log.e("aiViewCount", "${intent?.getStringExtra("FILE_PASSWORD") != null}====${readPdfViewModel.isAiEnabled()}")
        if (readPdfViewModel.getRemoteConfig().summarize.show) {
            if (readPdfViewModel.getRemoteConfig().summarize.baseUrl.isNotEmpty()) {
                // These limits are shared values that are overwritten only when summarize is shown
                // and has a non-empty base url; otherwise the existing values stay.
                FILE_SIZE_LIMIT = readPdfViewModel.getRemoteConfig().summarize.fileSize
                MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC = readPdfViewModel.getRemoteConfig().summarize.filePages
                MIN_PAGE_LIMIT_TO_SUMMARIZE_DOC = readPdfViewModel.getRemoteConfig().summarize.minPageLimit

                Log.e("aiViewCount", "${FILE_SIZE_LIMIT}====${MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC}")
            }
        }


    }

    companion object

    internal var isShown = false
    internal var shouldShowAiTooltip = false
    private var currentSnackBar: Snackbar? = null
    private var snackBarHandler: Handler? = null
    private var isFullscreen = false
    private var spotlight: Spotlight? = null

    private var savePassword:String? = null
    private var fullScreenListener: FullScreenListener? = null
    private var iapSnackBar : InAppSnackbar? = null


    fun setFullScreenListener(listener: FullScreenListener?) {
        this.fullScreenListener = listener
    }

    fun setFullscreen(fullscreen: Boolean) {
        isFullscreen = fullscreen
        fullScreenListener?.onFullScreenChanged(fullscreen)

        // Move the shown snackbar to the margin that fits the new fullscreen state
        currentSnackBar?.let { snackbar ->
            if (fullscreen) {
                animateSnackbarBottomMargin(resources.getDimensionPixelSize(DimenResources.snackbar_bottom))
            } else {
                animateSnackbarBottomMargin(resources.getDimensionPixelSize(DimenResources.snackbar_bottom_margin))
            }
        }

        if (iapSnackBar?.isShowing() == true) {
            iapSnackBar?.dismiss()
        }
    }

    fun setSpotlight(spotlight: Spotlight?) {
        this.spotlight = spotlight
    }

    fun setSavePassword(password: String) {
        savePassword = password
    }

    fun showSnackBar(type: ReaderToolType, title: Int, subtitle: Int, btnText: Int, closeTimer: Int, icon: Int) {
        currentSnackBar = Snackbar.make(
            findViewById(android.R.id.content),
            "",
            Snackbar.LENGTH_INDEFINITE
        )

        // Each tool type gives the same three slots (view, close, auto-timeout) different action
        // codes; BOOKMARK uses 0 for its timeout action.
        val tag: String; val viewButtonAction : ReadPdfActionRunner; val closeButtonAction : ReadPdfActionRunner; val autoTimeTriggerAction : ReadPdfActionRunner

        when (type) {
            ReaderToolType.EYE_PROTECTION -> {
                tag = underscore(EYE_PROTECT, SNACKBAR)
                binding.bottomFlow.newTagEyeProtect.show() // New Label / SnackBar showing
                viewButtonAction = ReadPdfActionRunner(tag, this, 1)
                closeButtonAction = ReadPdfActionRunner(tag, this, 2)
                autoTimeTriggerAction = ReadPdfActionRunner(tag, this, 3)
            }
            ReaderToolType.BOOKMARK -> {
                tag = underscore(BOOKMARKS, SNACKBAR)
                // The bookmark snackbar stops the snackbar observer before it shows, so the
                // observer does not trigger another snackbar.
                readPdfViewModel.stopSnackBarObserver()
                viewButtonAction = ReadPdfActionRunner(tag, this, 4)
                closeButtonAction = ReadPdfActionRunner(tag, this, 5)
                autoTimeTriggerAction = ReadPdfActionRunner(tag, this, 0)
            }
        }

        // Apply custom layout
        val customLayout = layoutInflater.inflate(LayoutResources.snackbar_read_pdf, null)
        customLayout.findViewById<TextView>(ViewIds.title).text = getString(title)
        customLayout.findViewById<TextView>(ViewIds.subtitle).text = getString(subtitle)
        customLayout.findViewById<TextView>(ViewIds.tv_continue).text = getString(btnText)
        customLayout.findViewById<ImageView>(ViewIds.icon).setImageResource(icon)

        //   Action when tap on View (Main Snackbar Button)
        customLayout.findViewById<TextView>(ViewIds.tv_continue).setOnClickListener(
            ReadPdfClickListener(viewButtonAction,this, 0))
        //   Action when tap on X-Close Button
        customLayout.findViewById<ConstraintLayout>(ViewIds.closeContainer).setOnClickListener(
            ReadPdfClickListener(closeButtonAction,this, 1))

        // The default snackbar view is made transparent and has its padding removed, so only the
        // custom layout inserted at index 0 is visible.
        val snackbarLayout = currentSnackBar?.let { it.view as ViewGroup }
        snackbarLayout?.setBackgroundColor(Color.TRANSPARENT)
        snackbarLayout?.setPadding(0, 0, 0, 0)

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        snackbarLayout?.addView(customLayout, 0, params)
        val bottomMargin = if (isFullscreen) {
            resources.getDimensionPixelSize(DimenResources.snackbar_bottom)
        } else {
            resources.getDimensionPixelSize(DimenResources.snackbar_bottom_margin)
        }
        (snackbarLayout?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.bottomMargin = bottomMargin
            snackbarLayout.layoutParams = this
        }

        // A new handler replaces the previous one without removing its pending callbacks.
        snackBarHandler = Handler(mainLooper)
        // closeTimer is in seconds; for example, 5 gives a 5000 ms delay before the auto-timeout
        // action runs.
        snackBarHandler?.postDelayed(AiSummarizeRunnable(this,autoTimeTriggerAction, 21), closeTimer * 1000L)
        currentSnackBar?.show()
        logEvent(underscore(tag, SHOWN), AnalyticsEvent.HOME_SCREEN, FlowCategory.APPS_FLOW)

        isShown = true

        snackbarLayout.post(ReadPdfActionRunnable(this, 0))

    }

    fun showNavigation() {
        Log.i("ReadPdfFileActivity", "showNavigation: toolbar_pdf")
        Log.i("ReadPdfFileActivity", "showNavigation: toolbar_pdf_after")

        // The two subtractions lower systemUiVisibility by 6 in total, clearing bits 1 and 4 and
        // setting bit 2 when the flags start as 1|4.
        binding.pdfView.systemUiVisibility = binding.pdfView.systemUiVisibility - 1
        binding.pdfView.systemUiVisibility = binding.pdfView.systemUiVisibility - 5
    }

    /**
     * Summarize returns after reader mode only in portrait, when its button should be shown and AI
     * is enabled.
     */
    override fun ActivityReadPdfFileBinding.shouldRestoreSummarizeAfterReaderModeExit(): Boolean =
        !isLandscape() && shouldShowSummarizeButton() && readPdfViewModel.isAiEnabled()

}
