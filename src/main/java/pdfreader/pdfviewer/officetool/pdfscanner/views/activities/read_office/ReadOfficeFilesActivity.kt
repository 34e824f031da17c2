/*
 * Shows an office document in the engine's view inside a motion layout, with search, page jumps,
 * bookmarks, theming and ads around it. The file arrives either as a VIEW intent's URI, which is
 * resolved on IO, or as a PdfModel JSON extra that is copied into pdfModel. updateViews then asks
 * the view model for the saved page, and loadOfficeFile opens the file in a new MainControl that
 * replaces any earlier one. The engine reports page turns through changePage into pagesModel, and
 * onStop writes that record back under the file path. Search, volume keys and the options sheet
 * all go through control, so with no file open they do nothing. Ads follow isFromIntent, and the
 * exit interstitial is cached in the view model and shown from onBackPress.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import ads.DisplayAd
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import app.ui.binding.ReadOfficeFilesBinding
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.show
import com.brateRen.core.utils.toast
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.loadInterstitialAd
import com.dorrodex.ad_managers.showDisplayAd
import com.dorrodex.ad_managers.showInterstitialAd
import com.evtavo.office.pg.control.PGControl
import com.evtavo.office.system.AbstractControl
import com.evtavo.office.system.MainControl
import com.evtavo.office.wp.control.WPControl
import com.google.gson.Gson
import java.io.File
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.file_info_dialog.FileInfoBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog.GoToPageDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog.PageOperation
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption.ReaderOptionsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.anr_monitor.AnrMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.other.anr_monitor.AnrMonitorBuilder
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.createFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.removeFileExtension
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.shareFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import progress.ProgressDialog

/**
 * Reads Word, Excel, PowerPoint, text and JSON/XML/HTML files through the office engine. The file
 * comes as a PDF_MODEL extra from the app's lists or as the data of a VIEW intent from another
 * app; the page read last is kept per file and reopened, and the text can be searched.
 */
class ReadOfficeFilesActivity : BaseOfficeReaderActivity(), BottomSheetListener {

    /**
     * Koin resolves the view model lazily on first access, so it is ready by the time
     * onViewBindingCreated runs.
     */
    val readOfficeViewModel: ReadOfficeViewModel by viewModel()

    /**
     * The one page record for the open file. updateViewsWithModel fills its fields in place,
     * changePage keeps PageNo current, and onStop persists it. Because it is a val, it is never
     * replaced, only changed.
     */
    val pagesModel = PagesModel()

    /** Opened from another app through a VIEW intent rather than from the app's own lists. */
    var isFromIntent = false

    /**
     * Read by bindDocumentListeners to choose which end of the motion layout transition a tap on
     * the document runs.
     */
    var isFullscreen = false
    var currentMotionLayoutState = 0
    /**
     * While true, taps on the document are ignored, so a tap cannot start a second transition
     * during a scroll.
     */
    var isMotionLayoutScrolling = false

    /** Set once the screen is on its way out, so no new ad is requested for it. */
    var isClosingActivity = false

    /**
     * lazy means the monitor is built on the first onResume that has the remote flag on, and never
     * if the flag stays off.
     */
    private val anrMonitor by lazy { ReadOfficeSupplier(this, 0)() as AnrMonitor }

    /**
     * Read again on every access, so a toggle in the view model shows in the next updateViewTheme,
     * getViewBackground or loadOfficeFile without being cached here.
     */
    private val isDarkMode: Boolean
        get() = readOfficeViewModel.getReaderDarkMode(this, pdfModel.fileType)

    /**
     * The counter is bumped before the event is logged, so the logged count includes this visit.
     * For example, a third visit logs 3.
     */
    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        readOfficeViewModel.updateScreenCounter(SCREEN)
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.OFFICE_READER, AnalyticsEvent.SHOWN),
            readOfficeViewModel.getScreenCounter(SCREEN),
            FlowCategory.APPS_FLOW
        )
    }

    override fun ReadOfficeFilesBinding.bindViews() {
        // run() is a direct call on this thread, so this work finishes before the transition
        // listener below is attached.
        ReadOfficeRunnable(this@ReadOfficeFilesActivity, this, 4).run()
        motionLayout.setTransitionListener(SystemUiTransitionListener(this@ReadOfficeFilesActivity, this))
    }

    override fun ReadOfficeFilesBinding.bindListeners() {
        val activity = this@ReadOfficeFilesActivity
        // The toolbar buttons use setSmartClickListener, while the document view below takes a
        // plain click listener.
        ivBack.setSmartClickListener { ReadOfficeViewCallback(activity, 0)(it) }
        ivOptions.setSmartClickListener { ReadOfficeViewCallback(activity, 1)(it) }
        tvAllow.setSmartClickListener { ReadOfficeViewCallback(activity, 3)(it) }
        officeView.setOnClickListener { ReadOfficeDocumentCallback(activity, this, 0)(it) }
        ivSearch.setSmartClickListener { ReadOfficeDocumentCallback(activity, this, 1)(it) }
        ivBackward.setSmartClickListener { ReadOfficeDocumentCallback(activity, this, 2)(it) }
        ivForward.setSmartClickListener { ReadOfficeDocumentCallback(activity, this, 3)(it) }
        ivShare.setSmartClickListener { shareFile(pdfModel.mAbsolute_path.orEmpty()) }
        // Clearing the text is a text change, so the SearchTextWatcher added below is notified of
        // it as well.
        ivClear.setSmartClickListener { etSearch.text?.clear() }
        etSearch.setOnEditorActionListener(ReadOfficeEditorActionListener(activity, this))
        etSearch.addTextChangedListener(SearchTextWatcher(this))
    }

    override fun ReadOfficeFilesBinding.loadData() {
        ReadOfficeTaskRunnable(this@ReadOfficeFilesActivity, 1).run()
    }

    override fun ReadOfficeFilesBinding.loadAds() {
        // A file from another app takes its own ad path. Files from the app's lists load the
        // native ad and the exit interstitial together.
        if (isFromIntent) {
            ReadOfficeDocumentSupplier(this@ReadOfficeFilesActivity, this, 0)()
        } else {
            loadOtherAds(this, true)
        }
    }

    /** The file of the intent: a VIEW intent's data is resolved on IO, a PDF_MODEL extra is read. */
    fun fetchFileDetails(binding: ReadOfficeFilesBinding) {
        // The progress layout stays up until openFileFinish or error hides it.
        binding.includedProgressLayout.root.show()
        val uri = intent?.data
        // A data URI takes precedence over the extra. The return keeps the extra from being read
        // as well.
        if (uri != null) {
            launchIO { FetchFileDetailsCoroutine(this@ReadOfficeFilesActivity, uri, binding)() }
            return
        }
        // If the extra is missing, nothing more happens here. If Gson yields null, for example for
        // an empty string, the fields are left as they were, but updateViews still runs.
        intent?.getStringExtra("PDF_MODEL")?.let { json ->
            Gson().fromJson(json, PdfModel::class.java)?.let { model ->
                pdfModel.apply {
                    // The fields are copied into the existing pdfModel instead of replacing the
                    // object.
                    mFile_name = model.mFile_name
                    mAbsolute_path = model.mAbsolute_path
                    mFile_size = model.mFile_size
                    mFileDate = model.mFileDate
                    mParent_file = model.mParent_file
                    fileType = model.fileType
                    sizeInDigit = model.sizeInDigit
                    dateInDigit = model.dateInDigit
                    isBookmarked = model.isBookmarked
                }
            }
            updateViews(binding)
        }
    }

    /** The file is known: its name is shown, it joins the recent files and opens at its last page. */
    fun updateViews(binding: ReadOfficeFilesBinding) {
        binding.tvFileName.text = pdfModel.mFile_name
        // The file is marked recent before its saved page is fetched.
        readOfficeViewModel.changeRecentStatus(pdfModel)
        // The lookup is keyed by the path, the same value onStop stores in PageName. The result is
        // handed back on the main thread before any view is touched.
        readOfficeViewModel.getCurrentPageDetails(pdfModel.mAbsolute_path) { model ->
            launchMain { ReadOfficeDocumentCallback(this@ReadOfficeFilesActivity, binding, 4)(model) }
        }
    }

    fun updateViewTheme(binding: ReadOfficeFilesBinding) {
        // The mode is read once, so the background and text colours cannot disagree if it changes
        // in the middle.
        val dark = isDarkMode
        val background = if (dark) ColorResources.colorBackgroundDark else ColorResources.colorBackground
        // The text colour uses the platform white or black, while the backgrounds use the app's
        // own colour resources. All of them are resolved through ContextCompat.getColor.
        val content = if (dark) android.R.color.white else android.R.color.black
        setStatusBarColor(background)
        binding.toolbarOffice.setBackgroundColor(ContextCompat.getColor(this, background))
        binding.officeView.setBackgroundColor(ContextCompat.getColor(this, background))
        binding.tvFileName.setTextColor(ContextCompat.getColor(this, content))
        binding.etSearch.setTextColor(ContextCompat.getColor(this, content))
    }

    fun loadOfficeFile(binding: ReadOfficeFilesBinding) {
        // Any earlier engine is disposed first, so reopening after a new intent or a theme toggle
        // does not leave the old control running.
        control?.dispose()
        // The saved page is raised to at least 0, so a stored -1 opens at 0. The current dark mode
        // is handed to the engine here.
        control = MainControl(this, this, pagesModel.PageNo.coerceAtLeast(0), isDarkMode).apply {
            openFile(pdfModel.mAbsolute_path)
        }
        ApplyFullscreenCoroutine(this, binding)()
    }

    override fun openFileFinish() {
        // The base class runs first, then the spinner is hidden. The bookmark flag is only
        // refreshed once the file has opened.
        super.openFileFinish()
        binding.includedProgressLayout.root.hide()
        readOfficeViewModel.checkBookmarkStatus(pdfModel) { pdfModel.setBookmarked(it) }
    }

    override fun error(errorCode: Int) {
        // errorCode is passed only to the base class. The user sees a single generic toast
        // whatever the code.
        super.error(errorCode)
        binding.includedProgressLayout.root.hide()
        toast(StringResources.failed_to_fetch_file_details)
    }

    /**
     * Makes the same colour choice as updateViewTheme, but returns the colour itself rather than a
     * resource ID.
     */
    override fun getViewBackground(): Any = ContextCompat.getColor(
        this, if (isDarkMode) ColorResources.colorBackgroundDark else ColorResources.colorBackground
    )

    /**
     * For example, engine page 5 is stored as 4. loadOfficeFile passes that value to MainControl
     * the next time the file opens.
     */
    override fun changePage(oldPageNumber: Int) {
        // The engine counts pages from 1, the saved page from 0.
        pagesModel.PageNo = oldPageNumber - 1
    }

    /**
     * Handles three consecutive action IDs and returns true for each. Any other ID returns false,
     * so the caller can treat it as unhandled.
     */
    override fun doActionEvent(actionID: Int, obj: Any?): Boolean {
        when (actionID) {
            ACTION_FIND -> {
                // For example, "  Total " becomes "total". A null or non-String obj becomes an
                // empty query.
                val query = (obj as? String)?.lowercase(Locale.ROOT)?.trim().orEmpty()
                // A blank query, a missing control or no match all take the else branch. The next
                // and previous buttons are hidden, and the no-match toast is shown.
                if (query.isNotBlank() && control?.find?.find(query) == true) {
                    binding.groupFileMoveOptions.show()
                } else {
                    binding.groupFileMoveOptions.hide()
                    toast(StringResources.text_no_matches)
                }
            }
            // The backward and forward actions report true even when no control exists.
            ACTION_FIND_BACKWARD -> control?.find?.findBackward()
            ACTION_FIND_FORWARD -> control?.find?.findForward()
            else -> return false
        }
        return true
    }

    /** An open search is run again once the layout has settled, so the matches fit it. */
    override fun completeLayout() {
        // The search only runs again when the field is showing and holds text, so a closed search
        // stays quiet. A rerun that finds nothing toasts again.
        if (binding.etSearch.visibility == View.VISIBLE && binding.etSearch.text?.isNotBlank() == true) {
            doActionEvent(ACTION_FIND, binding.etSearch.text.toString())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When volume navigation is off, every key goes to the default handling.
        if (!readOfficeViewModel.isVolumeNavigationEnabled()) return super.onKeyDown(keyCode, event)
        val step = when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> 1
            KeyEvent.KEYCODE_VOLUME_UP -> -1
            else -> return super.onKeyDown(keyCode, event)
        }
        // For example, PageNo 3 with volume down gives 4. That is used with pageCount 5 and
        // ignored with 4. Page 0 with volume up gives -1, which is always ignored.
        val target = pagesModel.PageNo + step
        val appControl = control?.appControl
        // Only word-processing and presentation controls report a count. Any other control gives
        // 0, so no page move happens.
        val pageCount = when (appControl) {
            is WPControl -> appControl.wpView.pageCount
            is PGControl -> appControl.pgView.slideCount
            else -> 0
        }
        if (target in 0 until pageCount) appControl?.actionEvent(AbstractControl.GOTO_PAGE, target)
        // A volume key is consumed even when no page move happens, so the volume does not change
        // while reading.
        return true
    }

    override fun onResume() {
        super.onResume()
        // The same remote flag gates start here and stop in onPause, so the two calls stay paired.
        if (readOfficeViewModel.getRemoteConfig().anrMonitor.show) anrMonitor.startMonitor()
    }

    override fun onPause() {
        super.onPause()
        if (readOfficeViewModel.getRemoteConfig().anrMonitor.show) anrMonitor.stopMonitor()
    }

    override fun onStop() {
        super.onStop()
        // The page read last is saved whenever the screen stops, so the file reopens there.
        pagesModel.PageName = pdfModel.mAbsolute_path
        // Runs on every stop, including a stop before a file has opened. PageName carries the
        // path, the key getCurrentPageDetails is later queried with.
        readOfficeViewModel.updatePageDetails(pagesModel)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes the new intent the one that fetchFileDetails and loadInitialData read
        // through intent.
        setIntent(intent)
        // The same runnable and selector as loadData, so a new intent reloads the screen as a
        // first start does.
        ReadOfficeTaskRunnable(this, 1).run()
    }

    override fun onBackPress() {
        // Back is handled in order. Landscape is left first, then an open search is closed, and
        // only then does the screen exit.
        when {
            requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> ReadOfficeTaskRunnable(this, 0).run()
            binding.etSearch.visibility == View.VISIBLE -> hideSearch(binding)
            else -> {
                isClosingActivity = true
                val ad = readOfficeViewModel.interstitialAd
                if (ad != null && isInternetConnected()) {
                    // The cached ad is cleared before it is shown, so it cannot be shown twice.
                    // exitActivity runs when it closes.
                    readOfficeViewModel.setInterstitialAd(null)
                    showInterstitialAd(ad, { exitActivity() })
                } else {
                    // With no cached ad or no connection, the screen exits at once.
                    exitActivity()
                }
            }
        }
    }

    /** Leaves the reader; opened from another app with nothing behind it, Home takes its place. */
    fun exitActivity() {
        // isTaskRoot is true when nothing is behind this screen, as when another app opened it.
        // NEW_TASK with CLEAR_TASK starts Home as a fresh task in its place.
        if (isTaskRoot) {
            startActivity(Intent(this, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
        // finish comes before animateActivity, so the exit animation applies to this screen's
        // closing.
        finish()
        animateActivity()
    }

    /**
     * Undoes onSearchIconPressed and also hides the match navigation. The text is cleared while
     * the field is still shown.
     */
    private fun hideSearch(binding: ReadOfficeFilesBinding) {
        binding.etSearch.hideKeyboard()
        binding.etSearch.text?.clear()
        binding.etSearch.hide()
        binding.ivClear.hide()
        binding.groupFileMoveOptions.hide()
        binding.groupFileReadOptions.show()
        binding.tvFileName.show()
    }

    /** The native ad under the document, and the interstitial shown when leaving it. */
    fun loadOtherAds(binding: ReadOfficeFilesBinding, loadInterstitial: Boolean) {
        ReadOfficeRunnable(this, binding, 3).run()
        // With false, only the native ad loads, as the open-interstitial path and
        // broadcastReceiver do.
        if (loadInterstitial) ReadOfficeRunnable(this, binding, 2).run()
    }

    fun loadReaderDisplayAd(binding: ReadOfficeFilesBinding) {
        val details = readOfficeViewModel.getRemoteConfig().readerNative
        // When ads are off for this slot, the container is hidden rather than left empty.
        if (!isAdEnabled(this, readOfficeViewModel.sharedPreferences, details)) {
            binding.includedAdLayout.root.hide()
            return
        }
        // Both the native and the banner IDs go to the ad manager with the remote type and ad SDK.
        // It may load either kind into the included layout.
        loadDisplayAd(
            details.nativeAdId,
            details.bannerAdId,
            details.type,
            binding.includedAdLayout.root,
            readOfficeViewModel.getRemoteConfig().adSDK.type,
            { ReadOfficeAdCallback(this, details, binding, 0)(it) },
            { ReadOfficeAdCallback(this, details, binding, 1)(it) },
        )
    }

    /**
     * click is either a page operation or a string tag. Tags that match no branch are ignored.
     */
    override fun onBottomSheetCallback(click: Any) {
        when (click) {
            is PageOperation.Operation -> control?.appControl?.actionEvent(AbstractControl.GOTO_PAGE, click.page)
            "BOOKMARK" -> readOfficeViewModel.changeBookmarkStatus(pdfModel) { isBookmark ->
                launchMain {
                    pdfModel.setBookmarked(isBookmark)
                    toast(if (isBookmark) StringResources.text_added_favourite else StringResources.text_removed_favourite)
                }
            }
            "SHARE" -> shareFile(pdfModel.mAbsolute_path.orEmpty())
            "GO_TO_PAGE" -> {
                val appControl = control?.appControl
                val pageCount = when (appControl) {
                    is WPControl -> appControl.wpView.pageCount
                    is PGControl -> appControl.pgView.slideCount
                    else -> 0
                }
                // For example, a control that is neither word-processing nor presentation gives 0,
                // so no dialog opens.
                if (pageCount > 0) GoToPageDialog.getInstance(pageCount).show(supportFragmentManager, null)
            }
            "FILE_INFO" -> FileInfoBottomSheet.getInstance(pdfModel).show(supportFragmentManager, null)
            "CREATE_SHORTCUT" -> createFileShortcut(pdfModel)
            "ORIENTATION" -> ReadOfficeTaskRunnable(this, 0).run()
            "THEME_MODE" -> {
                // The setting is toggled first, so the coroutine below reads the new mode through
                // isDarkMode.
                readOfficeViewModel.toggleReaderDarkMode(this, pdfModel.fileType)
                ApplyThemeAndLoadCoroutine(this, binding).run()
            }
            "FULLSCREEN" -> binding.motionLayout.transitionToEnd()
            // The text file becomes a PDF of the same name, which opens in the reader.
            "CONVERT_TO_PDF" -> ProgressDialog.getInstance("CONVERT_TO_PDF", pdfModel.mFile_name.orEmpty(), pdfModel)
                .setOnClickListener { result ->
                    val document = Uri.fromFile(File(pdfModel.mAbsolute_path.orEmpty()))
                    // The name loses its extension before conversion, and the source goes in as a
                    // file URI built from the path. The work runs on IO once the progress dialog
                    // reports its result.
                    launchIO { ConvertTextToPdfCoroutine2(this@ReadOfficeFilesActivity, pdfModel.mFile_name.orEmpty().removeFileExtension(), document, result).run() }
                }.show(supportFragmentManager, null)
        }
    }

    /** The interstitial shown before a file opened from another app. */
    object ReaderOpenAdLoader {
        /**
         * Logs the click event with the seconds elapsed since requestTime.
         */
        @JvmStatic
        fun loadReaderOpenAd(requestTime: Long, activity: ReadOfficeFilesActivity, viewModel: ReadOfficeViewModel): Any {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.OFFICE_READER, AnalyticsEvent.INTERSTITIAL_CLICKED),
                requestTime.toCalculateSeconds(),
                FlowCategory.APPS_FLOW
            )
            // Returns Unit so it fits the Any-returning callback shape.
            return Unit
        }
    }

    companion object {
        /**
         * The key under which this screen's visit counter is stored and read.
         */
        private const val SCREEN = "OFFICE_READER"
        /**
         * Three consecutive IDs that doActionEvent and completeLayout pass through the same action
         * channel as the engine.
         */
        const val ACTION_FIND = 788529152
        const val ACTION_FIND_BACKWARD = 788529153
        const val ACTION_FIND_FORWARD = 788529154

        @JvmStatic
        fun bindInitialUi(activity: ReadOfficeFilesActivity, binding: ReadOfficeFilesBinding) {
            // The starting state. Search and match navigation are hidden, the permission prompt is
            // hidden, and the progress layout is shown until the file opens or fails.
            binding.etSearch.hide()
            binding.ivClear.hide()
            binding.groupFileMoveOptions.hide()
            binding.permissionLayout.hide()
            binding.includedProgressLayout.root.show()
        }

        @JvmStatic
        fun loadInitialData(activity: ReadOfficeFilesActivity) {
            // Set before fetchFileDetails, and it must be known before loadAds and
            // loadExitNativeAdAttempt read it to choose an ad path.
            activity.isFromIntent = activity.intent?.data != null
            activity.fetchFileDetails(activity.binding)
        }

        @JvmStatic
        fun openFile(activity: ReadOfficeFilesActivity) = activity.loadOfficeFile(activity.binding)

        /** Turns between portrait and landscape; the ad only has room in portrait. */
        @JvmStatic
        fun lockOrientation(activity: ReadOfficeFilesActivity) {
            // The new orientation is landscape unless the screen is already landscape. Portrait or
            // unspecified therefore turns to landscape, and landscape turns back to portrait.
            val landscape = activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            activity.requestedOrientation =
                if (landscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // The ad is hidden when turning to landscape, and this function does not show it again
            // when turning back.
            if (landscape) activity.binding.includedAdLayout.root.hide()
        }

        @JvmStatic
        fun applyMotionLayoutHeights(activity: ReadOfficeFilesActivity, binding: ReadOfficeFilesBinding) {
            // Returns the motion layout to its start state.
            binding.motionLayout.transitionToStart()
        }

        @JvmStatic
        fun loadTopBannerAdAttempt(activity: ReadOfficeFilesActivity, binding: ReadOfficeFilesBinding) =
            ShowReaderAdCoroutine(activity, activity.readOfficeViewModel, binding).run()

        @JvmStatic
        fun loadExitNativeAdAttempt(activity: ReadOfficeFilesActivity, binding: ReadOfficeFilesBinding) {
            val viewModel = activity.readOfficeViewModel
            // Files from another app use their own remote slot for this interstitial.
            val details = if (activity.isFromIntent) viewModel.getRemoteConfig().readerIntentBpInt
            else viewModel.getRemoteConfig().readerBpInt
            // Nothing loads if an interstitial is already cached or the slot is off, so at most
            // one waits in the view model.
            if (viewModel.interstitialAd != null || !isAdEnabled(activity, viewModel.sharedPreferences, details)) return
            // The request time is captured, so the callbacks can log how long the load took.
            val requestTime = System.currentTimeMillis()
            activity.loadInterstitialAd(
                details.intAdId,
                viewModel.shouldNotLoadInAppInterstitialAd(),
                viewModel.getRemoteConfig().adSDK.type,
                { ReadOfficeAdTimedCallback(activity, requestTime, viewModel, details, 0)(it) },
                { ReadOfficeAdTimedCallback(activity, requestTime, viewModel, details, 1)(it) },
            )
        }

        @JvmStatic
        fun loadFileOpenAdAttempt(activity: ReadOfficeFilesActivity, binding: ReadOfficeFilesBinding) =
            activity.fetchFileDetails(binding)

        @JvmStatic
        fun loadReaderOpenInterstitial(activity: ReadOfficeFilesActivity, binding: ReadOfficeFilesBinding): Any {
            val viewModel = activity.readOfficeViewModel
            val details = viewModel.getRemoteConfig().readerIntentOpenInt
            // When the slot is off or the view model declines, the screen goes straight to the
            // native ad and exit interstitial path.
            if (!isAdEnabled(activity, viewModel.sharedPreferences, details) || !viewModel.shouldLoadReaderOpenInterstitialAd()) {
                return loadReaderOpenInterstitial2(activity, binding)
            }
            val requestTime = System.currentTimeMillis()
            activity.loadInterstitialAd(
                details.intAdId,
                viewModel.shouldNotLoadInAppInterstitialAd(),
                viewModel.getRemoteConfig().adSDK.type,
                { ReadOfficeTimedCallback(activity, requestTime, binding, viewModel, 0)(it) },
                { ReadOfficeTimedCallback(activity, requestTime, binding, viewModel, 1)(it) },
            )
            return Unit
        }

        /** No ad before the file: the other ads load beside it. */
        @JvmStatic
        fun loadReaderOpenInterstitial2(activity: ReadOfficeFilesActivity, binding: ReadOfficeFilesBinding): Any =
            activity.loadOtherAds(binding, true)

        @JvmStatic
        fun loadReaderOpenInterstitialAd(
            activity: ReadOfficeFilesActivity,
            requestTime: Long,
            binding: ReadOfficeFilesBinding,
            viewModel: ReadOfficeViewModel,
            ad: Any?
        ): Any {
            // A missing ad, or a screen that is finishing or destroyed, takes the failure path,
            // which logs it and still loads the other ads.
            if (ad == null || activity.isFinishing || activity.isDestroyed) return loadReaderOpenInterstitialAd2(activity, requestTime, binding, viewModel, ad)
            // The click counter is reset and the shown count raised before the ad is displayed.
            viewModel.resetReaderOpenClickCounter()
            viewModel.incrementInterstitialAdCounter()
            activity.showInterstitialAd(
                ad,
                { ReadOfficeTimedSupplier(requestTime, activity, viewModel)() },
                { ReadOfficeTimedSupplier(activity, requestTime, viewModel)() },
            )
            // This runs right after showInterstitialAd is called, not when the ad closes. It loads
            // only the native ad.
            return activity.loadOtherAds(binding, false)
        }

        @JvmStatic
        fun loadReaderOpenInterstitialAd2(
            activity: ReadOfficeFilesActivity,
            requestTime: Long,
            binding: ReadOfficeFilesBinding,
            viewModel: ReadOfficeViewModel,
            error: Any?
        ): Any {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.OFFICE_READER, AnalyticsEvent.INTERSTITIAL_FAILED),
                requestTime.toCalculateSeconds(),
                FlowCategory.APPS_FLOW
            )
            // Even after a failure, the native ad and the exit interstitial are still loaded.
            return loadReaderOpenInterstitial2(activity, binding)
        }

        /** The interstitial before the file was closed. */
        @JvmStatic
        fun loadTimedReaderAd(requestTime: Long, activity: ReadOfficeFilesActivity, viewModel: ReadOfficeViewModel): Any =
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.OFFICE_READER, AnalyticsEvent.INTERSTITIAL_CLOSED),
                requestTime.toCalculateSeconds(),
                FlowCategory.APPS_FLOW
            )

        @JvmStatic
        fun loadInterstitialAd(
            activity: ReadOfficeFilesActivity,
            requestTime: Long,
            viewModel: ReadOfficeViewModel,
            details: RemoteAdDetails,
            ad: Any?
        ): Any {
            // Logs success with the load time, then caches the ad with its two timer settings for
            // onBackPress to show.
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.OFFICE_READER, AnalyticsEvent.INTERSTITIAL_SUCCESS),
                requestTime.toCalculateSeconds(),
                FlowCategory.APPS_FLOW
            )
            viewModel.setInterstitialAd(ad, details.logTimerClosed, details.logTimerClicked)
            return Unit
        }

        @JvmStatic
        fun loadInterstitialAdFallback(
            activity: ReadOfficeFilesActivity,
            requestTime: Long,
            viewModel: ReadOfficeViewModel,
            details: RemoteAdDetails,
            error: Any?
        ): Any = AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.OFFICE_READER, AnalyticsEvent.INTERSTITIAL_FAILED),
            requestTime.toCalculateSeconds(),
            FlowCategory.APPS_FLOW
        )

        @JvmStatic
        fun loadReaderDisplayAd(activity: ReadOfficeFilesActivity, details: RemoteAdDetails, binding: ReadOfficeFilesBinding, ad: DisplayAd): Any {
            // The ad is stored in the view model before the finishing check, so it is kept even if
            // this screen is closing.
            activity.readOfficeViewModel.readerDisplayAd = ad
            if (activity.isFinishing || activity.isDestroyed) return Unit
            // The remote timer setting is passed along with the ad.
            return activity.showDisplayAd(ad, binding.includedAdLayout.root, details.timer)
        }

        @JvmStatic
        fun loadReaderDisplayAdFallback(activity: ReadOfficeFilesActivity, details: RemoteAdDetails, binding: ReadOfficeFilesBinding, ad: DisplayAd?): Any =
            binding.includedAdLayout.root.hide()

        @JvmStatic
        fun onDisplayAdResult(activity: ReadOfficeFilesActivity, ad: DisplayAd): Any =
            activity.showDisplayAd(ad, activity.binding.includedAdLayout.root)

        /** A tap on the document shows or hides the toolbar by running the layout's transition. */
        @JvmStatic
        fun bindDocumentListeners(activity: ReadOfficeFilesActivity, binding: ReadOfficeFilesBinding, view: View): Any {
            // Taps during a scroll are dropped. Otherwise isFullscreen picks the direction, and
            // the transition listener presumably updates the state.
            if (activity.isMotionLayoutScrolling) return Unit
            return if (activity.isFullscreen) binding.motionLayout.transitionToStart() else binding.motionLayout.transitionToEnd()
        }

        @JvmStatic
        fun onSearchIconPressed(activity: ReadOfficeFilesActivity, binding: ReadOfficeFilesBinding, view: View): Any {
            // The reverse of hideSearch. The read options and the title are hidden before the
            // field appears.
            binding.groupFileReadOptions.hide()
            binding.tvFileName.hide()
            binding.etSearch.show()
            // Focus comes before showKeyboard, so the keyboard targets the search field.
            binding.etSearch.requestFocus()
            return binding.etSearch.showKeyboard()
        }

        @JvmStatic
        fun onBackwardPressed(activity: ReadOfficeFilesActivity, binding: ReadOfficeFilesBinding, view: View): Any =
            activity.doActionEvent(ACTION_FIND_BACKWARD, null)

        @JvmStatic
        fun onForwardPressed(activity: ReadOfficeFilesActivity, binding: ReadOfficeFilesBinding, view: View): Any =
            activity.doActionEvent(ACTION_FIND_FORWARD, null)

        /** The saved page of the file arrives: the theme is applied and the file opens there. */
        @JvmStatic
        fun updateViewsWithModel(activity: ReadOfficeFilesActivity, binding: ReadOfficeFilesBinding, model: PagesModel): Any {
            // The three fields are copied into the existing record, since pagesModel is a val, and
            // then the theme and file load run.
            activity.pagesModel.PageId = model.PageId
            activity.pagesModel.PageName = model.PageName
            activity.pagesModel.PageNo = model.PageNo
            return ApplyThemeAndLoadCoroutine(activity, binding).run()
        }

        @JvmStatic
        fun broadcastReceiver(binding: ReadOfficeFilesBinding, activity: ReadOfficeFilesActivity, host: Activity): Any =
            activity.loadOtherAds(binding, false)

        @JvmStatic
        fun onEditorAction(binding: ReadOfficeFilesBinding, activity: ReadOfficeFilesActivity, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Only the search and done actions run a search. Returning false for others leaves
            // them to the default editor handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) return false
            // The keyboard is hidden before the search, so the results are not covered by it.
            view.hideKeyboard()
            return activity.doActionEvent(ACTION_FIND, view.text?.toString())
        }

        @JvmStatic
        fun onBackPressed(activity: ReadOfficeFilesActivity, view: View): Any = activity.onBackPress()

        /** The options of the reader, for this file's type. */
        @JvmStatic
        fun bindListeners(activity: ReadOfficeFilesActivity, view: View): Any {
            // Falls back to 1 for any other control, while onKeyDown and GO_TO_PAGE fall back to
            // 0. The sheet also gets the current 0-based page.
            val pageCount = when (val appControl = activity.control?.appControl) {
                is WPControl -> appControl.wpView.pageCount
                is PGControl -> appControl.pgView.slideCount
                else -> 1
            }
            return ReaderOptionsBottomSheet.getInstance(pageCount, activity.pdfModel, activity.pagesModel.PageNo)
                .show(activity.supportFragmentManager, "ReaderOptionsBottomSheet")
        }

        @JvmStatic
        fun onPermissionDenied(activity: ReadOfficeFilesActivity, view: View): Any = activity.binding.permissionLayout.hide()

        /** The storage prompt of the permission layout. */
        @JvmStatic
        fun showAlertDialog(activity: ReadOfficeFilesActivity, view: View): Any =
            activity.handleStoragePermission(ReadOfficeFilesActivity::class.java, activity.intent)

        @JvmStatic
        fun onActivityResult(activity: ReadOfficeFilesActivity, host: Activity): Any = activity.exitActivity()

        /** Watches the main thread for stalls longer than the remote threshold. */
        @JvmStatic
        fun initAnrMonitorIfNeeded(activity: ReadOfficeFilesActivity): Any =
            AnrMonitorBuilder.withThreshold(activity.readOfficeViewModel.getRemoteConfig().anrMonitor.timer).build()

        @JvmStatic
        fun loadAdAttempt(activity: ReadOfficeFilesActivity): Any = activity.loadReaderDisplayAd(activity.binding)
    }
}
