/*
 * Shows one page of the home document list: a RecyclerView of file rows fed from the view model's
 * files flow, or a storage-permission prompt with a sample file row while access is missing. Row
 * taps reach the adapter callback, which opens a reader (sometimes behind an interstitial), opens
 * a row menu (a bottom sheet or an anchored popup, chosen by remote config), or toggles
 * multi-selection. Menu and dialog results return through onBottomSheetCallback and
 * onDialogCallback, which chain steps: a password dialog leads to a progress dialog, whose result
 * starts the lock or unlock work, and savePassword carries the typed password between them. Much
 * of the work is handed to helper classes built with this fragment
 * (LoadDataFromCollectionCoroutine, RenameFileAction, UnlockFileCoroutine and others). Steps that
 * need the host activity go through getActivitySafe, so they are skipped when the fragment is
 * detached or HomeActivity is finishing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import ads.DisplayAd
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.devs.vectorchildfinder.VectorChildFinder
import com.google.gson.Gson
import com.dorrodex.ad_managers.showInterstitialAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.PremiumPlan
import com.brateRen.core.enums.FileType
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.enums.RowAction
import com.brateRen.core.enums.ToolType
import com.brateRen.core.utils.*
import app.ui.binding.FileListingBinding
import app.model2.AnalyticsEvent as EventName
import app.model2.FlowCategory as EventType
import app.model2.ListingMode
import app.model2.SearchAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.listingsheet.ListingBottomSheet
import app.ui.listingsheet.ListingBottomSheetEvents
import items.ListItem
import toolchooser.ToolChooserEvents
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseFragment
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.delete_file_dialog.DeleteFileAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.delete_file_dialog.DeleteFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.file_info_dialog.FileInfoBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameOperation
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager as ShortcutPreferences
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.*
import com.brateRen.core.utils.delay
import com.brateRen.core.utils.toast
import com.brateRen.core.utils.show
import com.brateRen.core.utils.hide
import com.galvonor.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.WrapContentLinearLayoutManager
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.FileToolLauncher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileLauncher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity
import progress.ProgressDialog
import dialogs.DialogResults as ProgressDialogEvents
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * Implements DialogCallback and BottomSheetListener so that the password, progress, delete, rename
 * and listing sheets can report their results through onDialogCallback and onBottomSheetCallback.
 */
class FileListingFragment : BaseFragment<FileListingBinding>(FileListingBinding::inflate), DialogCallback,
    BottomSheetListener {
    /**
     * Page state lives here: the files flow, the current collection type, remote config, the
     * interstitial counters and access to shared preferences.
     */
    internal val listingViewModel: FileListingViewModel by viewModel()
    /**
     * Used only to record a file path just before a file shortcut is requested.
     */
    private val shortcutPreferences: ShortcutPreferences by inject()
    private var weakActivity: WeakReference<Activity>? = null
    internal var handler: Handler? = null
    internal var pageNumber = 0

    // Hides the move-to-top button when it is still visible
    val runnable = Runnable {
        // binding is null once the view is gone, and then nothing happens; the scroll listener
        // also calls this directly when the list is back at the top.
        binding?.let {
            if (it.ivScrollTop.isVisible) {
                it.ivScrollTop.hide()
            }
        }
    }
    /**
     * Holds the coroutine started by updateList; each call cancels the previous one, so only the
     * latest bottom-menu switch keeps running.
     */
    private var job: Job? = null

    /**
     * Built on first use. Its one callback handles every row action, and it stores the tapped
     * row's index in currentSelectionIndex before dispatching on the action type.
     */
    internal val adapter by lazyAndroid {
        FileListingAdapter { type, model, view, currentSelectionIndex ->
            this.currentSelectionIndex = currentSelectionIndex
            // OPEN_FILE opens a reader, SHOW_LISTING_SHEET opens the row menu and UPDATE_SELECTION
            // toggles multi-select; any other action type is ignored.
            when (type) {
                SearchAction.OPEN_FILE -> {
                    getActivitySafe {
                        // The fragment tag is part of the event name, so opens are counted
                        // separately for each page type.
                        logEvent(
                            EventName.HOME_SCREEN.underscore(EventName.OPEN_FILE).underscore(tag.toString()),
                            1,
                            EventType.APPS_FLOW
                        )
                        FileType.toFileType(tag).event()
                        val viewModel = listingViewModel
                        // An ad opportunity counts as showable only when the counter rule allows
                        // an ad and one is already loaded.
                        val canShowAd = viewModel.shouldShowFileOnClickInterstitialAd() &&
                                viewModel.getFileOnClickInterstitialAd() != null
                        // The opportunity is logged only while online, so offline taps are left
                        // out of the counts.
                        if (it.isInternetConnected()) {
                            AdOpportunityTracker.logAdOpportunity(EventName.FILE_ONCLICK, canShowAd)
                        }
                        // The interstitial path is chosen on the counter rule alone; it resets the
                        // click counter and increments the shown-ad counter before the ad appears.
                        if (viewModel.shouldShowFileOnClickInterstitialAd()) {
                            logEvent(
                                EventName.HOME_SCREEN.underscore(EventName.INTERSTITIAL_SHOWN)
                                    .underscore(EventName.FILE_ONCLICK),
                                1,
                                EventType.APPS_FLOW
                            )
                            logEvent(
                                EventName.INTERSTITIAL_SHOWN,
                                EventName.HOME_SCREEN.underscore(EventName.FILE_ONCLICK),
                                EventType.APPS_FLOW
                            )
                            viewModel.resetFileOnClickCounter()
                            viewModel.incrementInterstitialAdCounter()
                            // Lock state is resolved while the interstitial is on screen
                            var isLocked: Boolean? = null
                            // The lock check runs alongside the ad. If the ad closes before it
                            // finishes, isLocked is still null, and checkFileValidity then asks
                            // isProtectedFile itself.
                            viewModel.launchIO {
                                isLocked = model.isProtected?.first == ProtectionType.PASSWORD_PROTECTED
                            }
                            showInterstitialAd(
                                viewModel.getFileOnClickInterstitialAd(),
                                {
                                    // The first lambda given to showInterstitialAd runs when the
                                    // ad closes, as its log line says; the second runs when the ad
                                    // is clicked and only logs events.
                                    log("TestingLockFile", "showInterstitialAd-onAdClosed isLocked: $isLocked")
                                    // The used ad is cleared, so a later tap depends on a newly
                                    // loaded one. When ignoreAdClosingAction is set, the file is
                                    // not opened after the ad closes.
                                    viewModel.setFileOnClickInterstitialAd(null)
                                    if (!ignoreAdClosingAction) {
                                        // adShown = true is passed so the reader intent can be
                                        // told that an interstitial was just shown.
                                        openNextActivity(model, true, isLocked)
                                    }
                                },
                                {
                                    logEvent(
                                        EventName.HOME_SCREEN.underscore(EventName.INTERSTITIAL_CLICKED)
                                            .underscore(EventName.FILE_ONCLICK),
                                        1,
                                        EventType.APPS_FLOW
                                    )
                                    logEvent(
                                        EventName.INTERSTITIAL_CLICKED,
                                        EventName.HOME_SCREEN.underscore(EventName.FILE_ONCLICK),
                                        EventType.APPS_FLOW
                                    )
                                }
                            )
                        } else {
                            openNextActivity(model)
                        }
                    }
                }

                SearchAction.SHOW_LISTING_SHEET -> {
                    logEvent(
                        EventName.HOME_SCREEN.underscore(EventName.PDF).underscore(EventName.MENU)
                            .underscore(EventName.CLICKED),
                        1,
                        EventType.APPS_FLOW
                    )
                    log("pdfModel", "pdfModel1 -> $model")
                    // The showFileOptionBs flag in remote config picks the bottom-sheet menu;
                    // otherwise a popup is anchored to the tapped row's view.
                    if (listingViewModel.getRemoteConfig().showFileOptionBs.show) {
                        showListingBS(model = model)
                    } else {
                        showPopUpWindow(model, view)
                    }

                }

                SearchAction.UPDATE_SELECTION -> {
                    updateAdapterSelection(model)
                }

                else -> {}
            }

        }
    }

    /**
     * Tinted once on first use. It needs an attached context the first time it is read, and it
     * becomes the popup's remove icon when the recent collection is shown.
     */
    private val removeIcon: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.icon_remove_recent_new)?.apply {
            colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), R.color.icon_clr),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Tinted red once on first use; it is the popup's delete icon for every collection other than
     * recent.
     */
    private val deleteIcon: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.icon_delete_list_new)?.apply {
            colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), R.color.red_color),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Appends extra documents to the current rows, re-sorts the whole set and submits it again. It
     * does not check for items already listed, so a model passed in twice appears twice. It is
     * posted to the RecyclerView and does nothing if the binding is already gone.
     */
    fun addMissingDocuments(newItems: List<PdfModel>) {
        binding?.rvFiles?.post {
            // mapNotNull keeps only rows that have a pdfModel, so rows without a document, such as
            // the ad row, drop out here before the list is submitted again.
            val currentItems = adapter.currentList.mapNotNull { it.pdfModel }
                .toCollection(java.util.ArrayList())
            currentItems.addAll(newItems)
            getActivitySafe {
                it.performSorting(currentItems) {
                    launchMain {
                        binding?.addListToAdapter(currentItems)
                    }
                }
            }
        }
    }

    /**
     * Only the no-permission case is handled here; when storage access is granted this does
     * nothing, and onResume starts the collection instead.
     */
    override fun FileListingBinding.loadData() {
        getActivitySafe {
            if (!it.areStoragePermissionsGranted()) {
                // Below Android R a watcher is added for the return from the system permission
                // screen. On R and later no watcher is added here, and onResume performs the same
                // check.
                if (!isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
                    launchMain {
                        // repeatOnLifecycle runs the block each time the fragment reaches RESUMED
                        // and cancels it on pause, so every return to the page checks the
                        // permission again.
                        repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            if (it.areStoragePermissionsGranted()) {
                                layoutPermission.root.hide()
                                loadDataFromCollection()
                            }
                        }
                    }
                }
                it.toggleTabs()
                // Pull-to-refresh is switched off while the prompt is shown; the refresh listener
                // also stops at once without permission.
                srlFiles.isEnabled = false
                log("showNoFilesLayout", "hide:showNoFilesLayout901")
                layoutProgress.root.hide()
                layoutPermission.root.show()
                it.lockExpanded()
                layoutPermission.tvAllowPermission.shakeView()
                layoutPermission.includedFileManager.root.show()
                // The sample document row lets the user open a file before granting access; the
                // row is hidden when detailDummyPDF yields null or there is no context.
                val dummyPDF = context?.let { ctx -> ctx.detailDummyPDF() }

                if (dummyPDF == null) {
                    layoutPermission.layoutDummy.root.hide()
                } else {
                    layoutPermission.layoutDummy.apply {
                        ivDot.hide()
                        ivOptions.hide()
                        tvFileName.text = dummyPDF.mFile_name
                        tvFileDate.text = dummyPDF.mFileDate
                        tvFileSize.text = dummyPDF.mFile_size
                        // Tapping the sample row opens it through openNextActivity with no ad and
                        // no known lock state.
                        layoutPermission.layoutDummy.root.setSmartClickListener {
                            logEvent(
                                EventName.PRM_SCREEN.underscore(EventName.OPEN_FILE),
                                1,
                                EventType.APPS_FLOW
                            )
                            openNextActivity(dummyPDF)
                        }
                    }
                }
                // The prompt-shown event is logged only on the PDF page, so each display of the
                // prompt counts once rather than once per page.
                if (tag == "PDF") {
                    logEvent(EventName.PRM_SCREEN.underscore(EventName.SHOWN), 1, EventType.APPS_FLOW)
                }
            }
        }
    }

    /**
     * Looks up the bookmark state first, so the sheet opens with the right bookmark label; the
     * sheet also receives the selected bottom menu id.
     */
    private fun showListingBS(model: PdfModel) {
        Log.e("PrintPDFFBS", "printFile: $model")
        getActivitySafe {
            listingViewModel.checkBookmarkStatus(model) { isBookmark ->
                log("BookmarkIssue", "checkBookmarkStatus: isBookmark: $isBookmark")
                ListingBottomSheet.getInstance(model, it.selectedBottom, isBookmark)
                    .show(childFragmentManager, "")
            }
        }
    }

    /**
     * Runs when the view is bound. It sets up the list, the preview mode and the per-page accent
     * colour, and it resets the recent and bookmark values.
     */
    override fun FileListingBinding.bindViews() {
        weakActivity = WeakReference<Activity>(activity)
        getActivitySafe {
            // The comparison is strict: devices above R (Android 12 and later) get the
            // all-permissions title, while R itself keeps the layout's title.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                layoutPermission.tvPermissionTitle.text =
                    resources.getString(R.string.all_perm_required)
            }
            rvFiles.layoutManager = WrapContentLinearLayoutManager(it)
            // With no item animator, list swaps and notifyDataSetChanged redraw rows without
            // change animations.
            rvFiles.itemAnimator = null
            rvFiles.adapter = adapter
            togglePdfPreview(listingViewModel.shouldShowPDFPreview())
            // The accent colour is chosen by fragment tag; any tag not listed falls back to the
            // PDF colour. The PDF page also logs whether it was shown with or without permission.
            val sliderColor = when (tag) {
                "PDF" -> {
                    logEvent(
                        EventName.DOCUMENTS.underscore(
                            if (it.areStoragePermissionsGranted()) EventName.WITH_PRM else EventName.WITHOUT_PRM
                        ).underscore(EventName.SHOWN),
                        1,
                        EventType.APPS_FLOW
                    )
                    ContextCompat.getColor(it, R.color.colorPdfHandle)
                }

                "PPT" -> {
                    ContextCompat.getColor(it, R.color.colorPowerPointHandle)
                }

                "TEXT" -> {
                    ContextCompat.getColor(it, R.color.colorTextHandle)
                }

                "WORD" -> {
                    ContextCompat.getColor(it, R.color.colorWordHandle)
                }

                "EXCEL" -> {
                    ContextCompat.getColor(it, R.color.colorExcelHandle)
                }

                "OTHER" -> {
                    ContextCompat.getColor(it, R.color.colorOtherHandle)
                }

                else -> {
                    ContextCompat.getColor(it, R.color.colorPdfHandle)
                }
            }
            // The same colour is used for the move-to-top arrow, the scroll handle and the
            // fast-scroll bubble.
            setMoveToTopColor(color = sliderColor)
            rvFiles.setHandleColor(sliderColor)
            rvFiles.setBubbleColor(sliderColor)
            // Both values are set back to null each time the view is bound, so old recent or
            // bookmark results are not reused for the new view.
            listingViewModel.recentFiles.value = null
            listingViewModel.bookmarkFiles.value = null

        }
    }

    override fun FileListingBinding.bindListeners() {
        ivScrollTop.setSmartClickListener {
            logEvent(EventName.HOME_SCREEN.underscore(EventName.MOVE_TO_TOP), 1, EventType.APPS_FLOW)
            // Jumps to row min(size, 10) and then smooth-scrolls to 0 after 100 ms, so the
            // animation never covers more than ten rows. For example, with 500 rows it jumps to
            // row 10 and animates from there to the top.
            rvFiles.scrollToPosition(min(adapter.currentList.size, 10))
            delay(100L) {
                rvFiles.smoothScrollToPosition(0)
            }
        }
        layoutPermission.tvAllowPermission.setSmartClickListener {
            getActivitySafe {
                logEvent(
                    EventName.HOME_SCREEN.underscore(EventName.PERMISSION_REQUESTED),
                    1,
                    EventType.APPS_FLOW
                )
                logEvent(
                    EventName.PRM_SCREEN.underscore(EventName.ALLOW_CLICKED),
                    1,
                    EventType.APPS_FLOW
                )
                it.launchStoragePermission()
            }
        }
        layoutPermission.includedFileManager.root.setSmartClickListener {
            getActivitySafe {
                logEvent(
                    EventName.HOME_SCREEN.underscore(EventName.FILE_MANAGER),
                    1,
                    EventType.APPS_FLOW
                )
                logEvent(
                    EventName.PRM_SCREEN.underscore(EventName.FILE_MANAGER_CLICKED),
                    1,
                    EventType.APPS_FLOW
                )
                it.openFileManager()
            }
        }
        // Without permission the spinner is stopped right away. Otherwise refreshListing runs
        // through launchDefault, and loadData runs when that job completes, including when it
        // fails or is cancelled.
        srlFiles.setOnRefreshListener {
            getActivitySafe {
                if (!it.areStoragePermissionsGranted()) {
                    srlFiles.isRefreshing = false
                    return@getActivitySafe
                }
                launchDefault {
                    refreshListing(it)
                }.invokeOnCompletion {
                    loadData()
                }
            }
        }
        rvFiles.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is true while there is content above, so the arrow shows
                // anywhere below the top and is hidden once the first row is reached.
                if (recyclerView.canScrollVertically(-1)) {
                    ivScrollTop.show()
                } else {
                    runnable.run()
                }
            }
        })

        // Records a threshold time for the selected tab, clears the badge and count, and then
        // opens the recently-added screen filtered to that tab.
        viewRecent.setSmartClickListener {
            logEvent(
                EventName.HOME_SCREEN.underscore(EventName.RECENTLY_ADDED_BANNER),
                1,
                EventType.APPS_FLOW
            )

            getActivitySafe {
                log("setText", "one")
                updateRecentCountInTextView("")
                // Each tab keeps its own last-seen time. "ALL" and the five type tabs have their
                // own keys, and any other tab name is stored under the Other key.
                when (it.selectedTab) {
                    "ALL" -> {
                        listingViewModel.getSharedPreferences().setLastFileDateALL(getThresholdTimeInMins())
                    }

                    "PDF" -> {
                        listingViewModel.getSharedPreferences().setLastFileDatePDF(getThresholdTimeInMins())
                    }

                    "PPT" -> {
                        listingViewModel.getSharedPreferences().setLastFileDatePPT(getThresholdTimeInMins())
                    }

                    "TEXT" -> {
                        listingViewModel.getSharedPreferences().setLastFileDateTXT(getThresholdTimeInMins())
                    }

                    "WORD" -> {
                        listingViewModel.getSharedPreferences().setLastFileDateWord(getThresholdTimeInMins())
                    }

                    "EXCEL" -> {
                        listingViewModel.getSharedPreferences().setLastFileDateExcel(getThresholdTimeInMins())
                    }

                    else -> {
                        listingViewModel.getSharedPreferences().setLastFileDateOther(getThresholdTimeInMins())
                    }
                }
            }
            binding?.tvRecentlyAdded?.text =
                resources.getString(R.string.recently_added)
            updateRecentCountInTextView("")
            getActivitySafe {
                log("getSelectedTab", it.selectedTab)
                // The selected tab is passed as the FILE_TYPE extra, so the recently-added screen
                // opens on the same type.
                val params = arrayOf(Pair("FILE_TYPE", it.selectedTab))
                Log.i(
                    "TAGFilterActivity",
                    "openActivity : params " + params.map { param -> "\nkey: ${param.first} value: ${param.second}" }
                )
                val intent = Intent(it, RecentlyAddedActivity::class.java)
                if (params.isNotEmpty()) {
                    intent.fillIntentArguments(params)
                }
                it.startActivity(intent)
                it.animateActivity(false)
            }
        }
    }

    /**
     * Thumbnail updates arrive as path-to-bitmap pairs. The bitmap is set on the matching row's
     * model in place, without notifying the adapter, so it appears the next time that row is
     * bound.
     */
    override fun FileListingBinding.bindObservers() {
        getActivitySafe {
            listingViewModel.repository.imageUpdates.observe(this@FileListingFragment) { update ->
                if (adapter.currentList.isNotEmpty()) {
                    val index = adapter.currentList.indexOfFirst { item ->
                        item.pdfModel?.mAbsolute_path == update.first
                    }
                    // indexOfFirst returns -1 when no row has that path, and the update is then
                    // dropped.
                    if (index > -1 && index < adapter.currentList.size) {
                        adapter.currentList[index].pdfModel?.bitmap = update.second
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are read once when the fragment is created, from preferences and from the
        // summarize timer in remote config.
        responseCount = listingViewModel.getSharedPreferences().responseCount
        totalFreeHits = listingViewModel.getRemoteConfig().summarize.timer

    }

    /**
     * Written by the adapter callback on every row action and read by updateScrollToMiddleIndex.
     */
    private var currentSelectionIndex: Int = 0
    /**
     * Changed only when the tapped row's index is above 8. For example, a rename from row 12
     * stores 12, while a rename from row 5 leaves the previous value in place.
     */
    var lastVisibleItemIndex: Int? = null

    /**
     * Switches the page to another collection. It clears the one-time intent flag, submits the
     * type to the view model, and with newSort re-sorts the rows already shown without waiting for
     * a fetch.
     */
    fun onPageChanged(
        filesCollectionType: FileCollectionType,
        fetch: Boolean,
        scrollToTop: Boolean = false,
        newSort: Boolean = false
    ) {
        // Stored for the code that handles the next data update; it is false unless the caller
        // asks for a scroll to the top.
        shouldScrollToTop = scrollToTop
        listingViewModel.triggeredActivityIntentOnce = false
        listingViewModel.submitFileType(filesCollectionType, fetch, "onPageChange")
        if (newSort)
            getActivitySafe {
                val currentList = adapter.currentList.mapNotNull { item -> item.pdfModel }
                    .toCollection(java.util.ArrayList())
                it.performSorting(currentList) {
                    launchMain {
                        binding?.addListToAdapter(currentList)
                    }
                }
            }
    }

    var shouldScrollToTop = false

    internal fun updateScrollToMiddleIndex() {
        if (currentSelectionIndex > 8) {
            lastVisibleItemIndex = currentSelectionIndex
        }
    }

    private var isRecentlyAddedEmpty: Boolean = false

    /**
     * An empty string or "0" hides the badge; any other text shows it with toIntOrNull, so
     * non-numeric text passes null. The banner below is updated only on the recent tab.
     */
    fun updateRecentCountInTextView(text: String) {
        val isHide = text.isEmpty() || text == "0"
        getActivitySafe {
            if (isHide) {
                it.hideBadge()
            } else {
                it.showBadge(text.toIntOrNull())
            }
            // On the recent tab the badge is always hidden, even when a count was just shown.
            if (it.selectedBottom == R.id.bottomNavMenuRecent) {
                it.hideBadge()
            }
            // The recent banner is only refreshed while the recent tab is selected
            if (it.selectedBottom != R.id.bottomNavMenuRecent) {
                // getActivitySafe is inline, so this return leaves updateRecentCountInTextView
                // itself. When the activity is not available the block is skipped entirely, and
                // the banner code below still runs.
                return
            }
        }
        binding?.groupRecent?.run {
            bringToFront()
            show()
        }
        if (isHide) {
            binding?.setRecentCount("")
            isRecentlyAddedEmpty = true
        } else {
            binding?.setRecentCount(text)
            isRecentlyAddedEmpty = false
        }
    }

    /**
     * Applies the same empty-or-"0" rule as the caller. For a real count it builds a freshly
     * tinted rounded background on every call.
     */
    private fun FileListingBinding.setRecentCount(text: String) {
        getActivitySafe {
            if (text.isEmpty() || text == "0") {
                tvRecentCount.hide()
                tvRecentCount.text = ""
                tvRecentCount.background = null
            } else {
                tvRecentCount.show()
                tvRecentCount.text = text
                val d = ContextCompat.getDrawable(it, R.drawable.rounded_button_bookmark)
                if (d != null) {
                    DrawableCompat.setTint(
                        d,
                        ContextCompat.getColor(it, R.color.recent_count)
                    )
                    tvRecentCount.background = d
                }
            }
        }
    }

    /**
     * Recolours only the vector path named main_path in the move-top arrow; nothing changes if
     * that path is not found.
     */
    private fun FileListingBinding.setMoveToTopColor(color: Int) {
        VectorChildFinder(root.context, R.drawable.ic_arrow_move_top, ivScrollTop)
            .findPathByName("main_path")
            ?.setFillColor(color)
    }

    /**
     * Returns true only when the AI list state is Success with at least one item; a loading, error
     * or null state counts as empty.
     */
    fun chkifAIListExists(): Boolean {
        val aiList = listingViewModel.aiAssistantList.value
        val size = (aiList as? DataStates.Success<*>)?.data ?: emptyList<Any>()
        return size.size > 0
    }

    private var responseCount = 0
    private var totalFreeHits = 0

    /**
     * Only DialogResultWithType results are handled. LOCK_PDF may go through the paywall first,
     * and UNLOCK_PDF removes the password using the one stored in savePassword.
     */
    override fun onDialogCallback(result: Any) {
        log("PasswordDialogEvents", "==== called")
        log("PasswordDialogEvents", "result ==== $result")

        if (result is ProgressDialogEvents.DialogResultWithType) {

            if (result.type == "LOCK_PDF") {
                // and evaluates both sides. The paywall is shown only when locking is premium and
                // the lock plan is switched on; for example, premium locking with lock.show false
                // locks straight away.
                if (!(listingViewModel.isLockPremium() and listingViewModel.getNewIAPPayWallPlan().lock.show)) {
                    proceedLockingPdf(result)
                } else {
                    // proceedLockingPdf runs only from this callback, which
                    // handleSubscriptionScreen calls on a SUBSCRIBED result; the progress dialog
                    // is passed so that a dismissed paywall can close it.
                    context?.openPremiumScreen(
                        listingViewModel.getNewIAPPayWallPlan().lock,
                        result.dialog,
                    ) {
                        proceedLockingPdf(result)
                    }
                }
            } else if (result.type == "UNLOCK_PDF") {
                log("LockLogs", "removing password")
                val pdfModel = result.pdfModel
                getActivitySafe { activity ->
                    log("LockLogs", "removing password==${pdfModel.mAbsolute_path}")
                    // Nothing happens when the model has no path. The unlocked output is scanned
                    // by MediaScannerConnection, so the media index knows about the new file
                    // before the lists are updated.
                    pdfModel.mAbsolute_path?.let { path ->
                        activity.removePassword(path, savePassword) { outputFilePath ->
                            MediaScannerConnection.scanFile(
                                activity,
                                arrayOf(outputFilePath),
                                null
                            ) { _, _ ->
                                launchMain {
                                    // When UnlockFileCoroutine's job completes, the progress
                                    // dialog is dismissed and the stored password is cleared, as
                                    // long as the host is still alive.
                                    UnlockFileCoroutine(outputFilePath, this@FileListingFragment, activity, pdfModel)()
                                }.invokeOnCompletion {
                                    log("LockLogs", result.dialog.toString())
                                    isAliveWeak {
                                        result.dialog.dismiss()
                                        savePassword = ""
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Lock work runs in ScanFileCoroutine through launchIO; it receives the whole result,
     * including the progress dialog.
     */
    private fun proceedLockingPdf(result: ProgressDialogEvents.DialogResultWithType) {
        val pdfModel = result.pdfModel
        getActivitySafe {
            launchIO {
                ScanFileCoroutine(it, pdfModel, this@FileListingFragment, result)()
            }
        }
    }

    /**
     * Set when the password dialog returns LOCK or UNLOCK, read when the matching progress dialog
     * result arrives, and emptied after an unlock finishes.
     */
    internal var savePassword: String = ""
    /**
     * Path of the PDF chosen on the AI page. It is set in openNextActivity and read by
     * checkFileValidity and by the CHAT_PDF and SUMMARIZE password branch.
     */
    var fileToSummarize = ""

    /**
     * A copy of the model taken before the rename dialog opens.
     */
    private var oldModel = PdfModel()

    /**
     * Every resume with storage access hides the prompt and makes sure the files flow is being
     * collected; loadDataFromCollection ignores repeat calls while a collection is running.
     */
    override fun onResume() {
        super.onResume()
        getActivitySafe {
            if (it.areStoragePermissionsGranted()) {
                binding?.layoutPermission?.root?.hide()
                loadDataFromCollection()
            }
        }
    }

    private var collectionJob: Job? = null

    /**
     * Keeps a single collection of the files flow. While one is running, a repeat call only shows
     * the empty layout if there are no rows. collectLatest cancels the handling of a state when a
     * newer state arrives.
     */
    private fun loadDataFromCollection() {
        if (collectionJob?.isActive == true) {
            if (adapter.currentList.isEmpty()) {
                binding?.showNoFilesLayout(tag ?: "")
            }
            return
        }
        Log.i(TAG, "loadDataFromCollection: $tag =-=")
        collectionJob = launchIO {
            listingViewModel.files.collectLatest { states ->
                LoadDataFromCollectionCoroutine(this@FileListingFragment)(states)
            }
        }
    }

    fun currentList() = adapter.currentList

    /** Runs [block] with the host HomeActivity while this fragment is attached and it is alive. */
    private inline fun getActivitySafe(block: (HomeActivity) -> Unit) {
        // Because this function is inline, a bare return inside block leaves the calling function,
        // and suspend calls inside block work when the caller is a coroutine, as
        // closeAdapterSelection relies on.
        val host = activity
        if (host is HomeActivity && isAdded && !isDetached && !host.isFinishing && !host.isDestroyed) block(host)
    }

    /**
     * Receives a copy of the model. The file's protection state is written onto that copy: an
     * unprotected file gets a LOCK password dialog, a protected one gets UNLOCK with its path, and
     * anything else gets the corrupt-file dialog.
     */
    private fun lockUnlockPDF(pdfModel: PdfModel) {
        log(TAG, "lockUnlockPDF->$pdfModel")
        isAliveWeak { activity ->
            (activity as? AppCompatActivity)?.let {
                it.isProtectedFile(pdfModel.mAbsolute_path.toString()) { type ->
                    pdfModel.isProtected = type
                    when (pdfModel.isProtected?.first) {
                        ProtectionType.NOT_PROTECTED -> {
                            // Internet is required only when locking is a premium feature;
                            // otherwise the lock dialog opens even when offline.
                            if (listingViewModel.isLockPremium()) {
                                if (it.isInternetConnected()) {
                                    PasswordDialog.getInstance(
                                        "LOCK",
                                        pdfModel = pdfModel
                                    ).show(
                                        childFragmentManager, "PasswordDialog"
                                    )
                                } else {
                                    it.toast(R.string.no_internet)
                                }
                            } else {
                                PasswordDialog.getInstance(
                                    "LOCK",
                                    pdfModel = pdfModel
                                ).show(
                                    childFragmentManager, "PasswordDialog"
                                )
                            }
                        }

                        ProtectionType.PASSWORD_PROTECTED -> {
                            log(TAG, "PASSWORD_PROTECTED->$pdfModel")
                            PasswordDialog.getInstance(
                                toolType = "UNLOCK",
                                text = pdfModel.mAbsolute_path.toString(),
                                pdfModel = pdfModel,
                            )
                                .show(childFragmentManager, null)
                        }

                        else -> {
                            CorruptFileDialog.getInstance(pdfModel.mAbsolute_path.toString())
                                .show(childFragmentManager, null)
                        }
                    }
                }
            }
        }

    }

    /**
     * An unprotected file is printed at once, a protected one asks for its password with the PRINT
     * tool type, and any other state shows the corrupt-file dialog.
     */
    private fun printPDF(pdfModel: PdfModel) {

        log("Toolype", "==== ${pdfModel.mAbsolute_path}")

        isAliveWeak { activity ->
            (activity as? AppCompatActivity)?.let {
                it.isProtectedFile(pdfModel.mAbsolute_path.toString()) { type ->
                    pdfModel.isProtected = type
                    when (pdfModel.isProtected?.first) {
                        ProtectionType.NOT_PROTECTED -> {
                            it.printFile(pdfModel)
                        }

                        ProtectionType.PASSWORD_PROTECTED -> {
                            PasswordDialog.getInstance(
                                toolType = "PRINT",
                                pdfModel = pdfModel,
                            )
                                .show(childFragmentManager, "PasswordDialog")
                        }

                        else -> {
                            CorruptFileDialog.getInstance(pdfModel.mAbsolute_path.toString())
                                .show(childFragmentManager, null)
                        }
                    }

                }
            }
        }

    }

    /**
     * For an unprotected file, the second value of the protection pair is read as its page count.
     * Only files with more than one page open the split tool; for example, a one-page PDF shows
     * the split alert instead.
     */
    private fun splitPDF(pdfModel: PdfModel) {

        log("Toolype", "==== ${pdfModel.mAbsolute_path}")

        isAliveWeak { activity ->
            (activity as? AppCompatActivity)?.let {
                it.isProtectedFile(pdfModel.mAbsolute_path.toString()) { type ->
                    pdfModel.isProtected = type
                    when (pdfModel.isProtected?.first) {
                        ProtectionType.NOT_PROTECTED -> {
                            val pageNumber = (type.second as Number).toInt()
                            if (pageNumber > 1) {
                                val filePath = pdfModel.mAbsolute_path ?: ""
                                FileToolLauncher(
                                    weakReference(it),
                                    path = filePath,
                                    toolType = "SPLIT",
                                    fileType = "PDF"
                                ).startActivity()
                            } else {
                                it.customErrorToast(R.string.split_one_page_pdf_alert)
                            }
                        }

                        // The password dialog is opened with only the tool type; its result comes
                        // back as a SPLIT PasswordAction.Operation.
                        ProtectionType.PASSWORD_PROTECTED -> {
                            PasswordDialog.getInstance(
                                toolType = "SPLIT",
                            ).show(childFragmentManager, "PasswordDialog")
                        }

                        else -> {
                            CorruptFileDialog.getInstance(pdfModel.mAbsolute_path.toString())
                                .show(childFragmentManager, null)
                        }
                    }

                }
            }
        }
    }

    /**
     * Single entry point for sheet and dialog results, dispatched by event class: listing sheet
     * actions, delete confirmations, password entries, rename results and tool chooser picks.
     */
    override fun onBottomSheetCallback(click: Any) {
        when (click) {
            is ListingBottomSheetEvents.ActionClick -> {
                val pdfModel = click.model
                val exists = click.isBookmark
                log(TAG, "onBottomSheetCallback->${click.type}")
                when (click.type) {
                    "SHARE_FILE" -> {
                        activity?.shareFile(pdfModel.mAbsolute_path.toString())
                    }

                    "LOCK_UNLOCK_FILE" -> {
                        // A copy, as for rename: the lock and unlock steps rewrite the model's path, and the
                        // listed model must keep its own until the lists take the new one.
                        lockUnlockPDF(pdfModel.copy())
                    }

                    "CHANGE_BOOKMARK_STATUS" -> {
                        // The model's bookmark flag is flipped only after the view model reports
                        // back, and the whole adapter is then redrawn to show it.
                        listingViewModel.changeBookmarkStatus(pdfModel) { id: Long ->
                            log("BookmarkIssue", "changeBookmarkStatus: $id")
                            launchMain {
                                pdfModel.setBookmarked(!exists)
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }

                    "CREATE_SHORTCUT" -> {
                        val currentActivity = activity
                        // The shortcut is created only when a host exists and no shortcut for the
                        // file is found; a missing host also leads to the already-exists toast.
                        if (currentActivity != null && !currentActivity.checkIfFileShortcutExists(pdfModel)) {
                            activity?.let {
                                // The receiver records this path once the launcher pins the shortcut.
                                shortcutPreferences.saveShortcutFilePath(pdfModel.mAbsolute_path.toString())
                                it.createFileShortcut(pdfModel)
                            }
                        } else {
                            toast(R.string.file_shortcut_already_exists)
                        }
                    }

                    "PRINT" -> {
                        printPDF(pdfModel)
                    }

                    "SPLIT" -> {
                        splitPDF(pdfModel)
                    }

                    "DELETE_FILE" -> {
                        // The confirmation result comes back to this method as a
                        // DeleteFileAction.Operation of type SINGLE.
                        DeleteFileDialog.getInstance(
                            arrayList = arrayListOf(pdfModel)
                        ).show(childFragmentManager, null)
                    }

                    "FILE_INFO" -> {
                        FileInfoBottomSheet.getInstance(pdfModel)
                            .show(childFragmentManager, null)
                    }

                    "REMOVE_FROM_RECENT" -> {
                        // Only the recent entry is removed, not the file; the adapter is then
                        // redrawn.
                        listingViewModel.removeFromRecent(pdfModel) { _: Int ->
                            launchMain {
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }

                    "DUPLICATE_FILE" -> {
                        getActivitySafe { a ->
                            launchIO {
                                DuplicateFileAction(a, pdfModel, this@FileListingFragment).invoke()
                            }
                        }
                    }

                    "RENAME_FILE" -> {
                        // The copy is kept in oldModel and also given to the dialog; its result
                        // returns as a RenameOperation.
                        oldModel = pdfModel.copy()
                        RenameDialog.getInstance(oldModel).show(childFragmentManager, null)
                    }
                }
            }

            is DeleteFileAction.Operation -> {
                log("TAG_DELETE", "onResult ==== ${click.type}")
                getActivitySafe { activity ->
                    when (click.type) {
                        "SINGLE" -> {
                            // Chat data tied to the path is cleared before the model is removed
                            // from the lists.
                            val pdfModel = click.pdfModel
                            launchIO {
                                listingViewModel.clearChatData(pdfModel.mAbsolute_path.toString())
                                listingViewModel.removeSelectedItems(arrayListOf(pdfModel))
                            }
                        }

                        "MULTIPLE" -> {
                            launchIO {
                                // The selection is read from the adapter rows at the moment this
                                // runs. The cleanup loop does nothing when nothing is selected.
                                val selectedItems = adapter.currentList.filter { it.pdfModel?.isSelected == true }
                                for (item in selectedItems) {
                                    listingViewModel.clearChatData(item.pdfModel?.mAbsolute_path.toString())
                                }
                                // Host state is checked again after the IO switch. Toasts and
                                // leaving search mode are sent back to the main thread.
                                getActivitySafe { homeActivity ->
                                    if (selectedItems.isEmpty()) {
                                        withMain {
                                            toast(R.string.please_choose_file_to_continue)
                                        }
                                    } else {
                                        listingViewModel.removeSelectedItems(
                                            selectedItems.mapNotNull { it.pdfModel }
                                        )
                                        Log.i(TAG, "onBottomSheetCallback: ")
                                        withContext(Dispatchers.Main) {
                                            homeActivity.searchMode(false)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            is PasswordAction.Operation -> {
                log("PasswordDialogEvents", "locking file${click.type}")

                when (click.type) {
                    "UNLOCK" -> {
                        // The password waits in savePassword until the progress dialog's
                        // UNLOCK_PDF result reaches onDialogCallback.
                        savePassword = click.password
                        ProgressDialog.getInstance(
                            "UNLOCK_PDF",
                            getString(R.string.unlocking_lock_please_wait),
                            click.pdfModel
                        ).show(childFragmentManager, null)
                    }

                    "LOCK" -> {
                        // The password waits in savePassword until the progress dialog's LOCK_PDF
                        // result reaches onDialogCallback.
                        savePassword = click.password
                        ProgressDialog.getInstance(
                            "LOCK_PDF",
                            getString(R.string.locking_pdf_please_wait),
                            click.pdfModel
                        ).show(childFragmentManager, null)
                    }

                    "PRINT" -> {
                        log("PasswordDialogEvents", "print pdf ")
                        val password = click.password
                        val pdfModel = click.pdfModel
                        // The file is checked again with the typed password. NOT_PROTECTED means
                        // the password opens it, so the password is stored on the model for
                        // printing; PASSWORD_PROTECTED means the password was wrong.
                        isProtectedFile(
                            pdfModel.mAbsolute_path.toString(),
                            password
                        ) { protectionStatus ->
                            when (protectionStatus.first) {
                                ProtectionType.NOT_PROTECTED -> {
                                    pdfModel.filePassword = password
                                    requireContext().printFile(pdfModel)
                                }

                                ProtectionType.PASSWORD_PROTECTED -> {
                                    customErrorToast(R.string.text_error_password)
                                }

                                ProtectionType.CORRUPTED -> {
                                    customErrorToast(R.string.error_desc_corruptfile)
                                }
                            }
                        }
                    }

                    "SPLIT" -> {
                        val pdfModel = click.pdfModel
                        val password = click.password
                        val filePath = pdfModel.mAbsolute_path
                        if (filePath != null)
                            // Same password check as PRINT, followed by the same page-count rule
                            // as splitPDF; with a null path the corrupt-file toast is shown
                            // without any check.
                            isProtectedFile(
                                filePath,
                                password
                            ) { protectionStatus ->
                                when (protectionStatus.first) {
                                    ProtectionType.NOT_PROTECTED -> {
                                        val pageNumber = (protectionStatus.second as Number).toInt()
                                        if (pageNumber > 1) {
                                            activity?.let { weakReference<Activity>(it) }?.let { reference ->
                                                FileToolLauncher(
                                                    reference,
                                                    path = pdfModel.mAbsolute_path ?: "",
                                                    toolType = "SPLIT",
                                                    fileType = "PDF"
                                                ).startActivity()
                                            }
                                        } else {
                                            customErrorToast(R.string.split_one_page_pdf_alert)
                                        }
                                    }

                                    ProtectionType.PASSWORD_PROTECTED -> {
                                        customErrorToast(R.string.text_error_password)
                                    }

                                    ProtectionType.CORRUPTED -> {
                                        customErrorToast(R.string.error_desc_corruptfile)
                                    }
                                }
                            }
                        else {
                            customErrorToast(R.string.error_desc_corruptfile)
                        }
                    }

                    "CHAT_PDF",
                    "SUMMARIZE" -> {
                        // Both tools check the stored fileToSummarize with the typed password, and
                        // on success the summarize sheet opens with that password.
                        getActivitySafe {
                            val password = click.password
                            isProtectedFile(
                                fileToSummarize,
                                password
                            ) { protectionStatus ->
                                when (protectionStatus.first) {
                                    ProtectionType.NOT_PROTECTED -> {
                                        openSummarizeBottomSheet(password)
                                    }

                                    ProtectionType.PASSWORD_PROTECTED -> {
                                        customErrorToast(R.string.text_error_password)
                                    }

                                    ProtectionType.CORRUPTED -> {
                                        customErrorToast(R.string.error_desc_corruptfile)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            is RenameOperation.RenameInList -> {
                // The tapped row's index is saved for the scroll position before the device list
                // is renamed.
                updateScrollToMiddleIndex()
                listingViewModel.renameInMainList(
                    click.oldPath,
                    click.newPath
                )
            }

            is RenameOperation.PdfModelOperation -> {
                launchMain {
                    // The visible list is renamed first, and RenameFileAction then runs on the
                    // main scope with the same result.
                    renameFileInAdapter(
                        click.pdfModel.oldFilePath.toString(),
                        click.pdfModel.mAbsolute_path.toString()
                    )
                    RenameFileAction(click, this@FileListingFragment).invoke()
                }

            }

            is ToolChooserEvents.Chooser -> when (click.type) {
                "AI_ASSISTANT" -> {
                    // Both chooser picks open the PDF file chooser for the matching tool.
                    openChooseFile(ToolType.SUMMARIZE)
                }

                "CHAT_WITH_PDF" -> {
                    openChooseFile(ToolType.CHAT_WITH_PDF)
                }
            }
        }
    }

    /**
     * Starts through launchIO, checks the host, and then runs OpenSummarizeCoroutine through
     * launchMain. The password defaults to empty for files that are not locked.
     */
    internal fun openSummarizeBottomSheet(password: String = "", adShown: Boolean = false) {
        launchIO {
            getActivitySafe {
                launchMain {
                    OpenSummarizeCoroutine(this@FileListingFragment, it, password, adShown)()
                }
            }
        }

    }

    fun currentTag() = tag

    /**
     * Needs internet. When the lock state is already known from the ad path it is used directly;
     * otherwise isProtectedFile decides between the summarize sheet, the password dialog and the
     * corrupt-file toast.
     */
    private fun checkFileValidity(
        adShown: Boolean = false,
        isLockedFile: Boolean? = null
    ) {
        getActivitySafe {
            if (!it.isInternetConnected()) {
                toast(R.string.nointernet)
            } else {
                log("TestingLockFile", "isLockedFile: $isLockedFile")
                if (isLockedFile != null) {
                    if (isLockedFile) {
                        PasswordDialog.getInstance(
                            toolType = "SUMMARIZE",
                            text = fileToSummarize
                        )
                            .show(childFragmentManager, "PasswordDialog")
                    } else {
                        log("TestingLockFile", "isLockedFile1: $isLockedFile")
                        openSummarizeBottomSheet(adShown = adShown)
                    }
                } else {
                    isProtectedFile(fileToSummarize) { protectionStatus ->
                        launchMain {
                            when (protectionStatus.first) {
                                ProtectionType.NOT_PROTECTED -> {
                                    openSummarizeBottomSheet(adShown = adShown)
                                }

                                ProtectionType.PASSWORD_PROTECTED -> {
                                    PasswordDialog.getInstance(
                                        toolType = "SUMMARIZE",
                                        text = fileToSummarize
                                    )
                                        .show(childFragmentManager, "PasswordDialog")
                                }

                                else -> {
                                    customErrorToast(R.string.error_desc_corruptfile)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every open advances the file-click counter. On the AI page the PDF goes to the summarize
     * flow; otherwise the model is sent to a reader as Gson JSON.
     */
    private fun openNextActivity(
        model: PdfModel,
        adShown: Boolean = false,
        isLockedFile: Boolean? = null
    ) {
        getActivitySafe {
            val pair = Pair("PDF_MODEL", Gson().toJson(model))
            // True only when an ad was shown and readerBpInt.fallback is off; for example, adShown
            // true with fallback true sends false.
            val pair2 = Pair(
                "SHOWN_INTERSTITIAL_AD",
                adShown && !listingViewModel.getRemoteConfig().readerBpInt.fallback
            )
            listingViewModel.updateFileOnClickCounter()
            if (model.fileType == "PDF") {
                logEvent(
                    EventName.HOME_SCREEN.underscore(EventName.PDF_READER),
                    1,
                    EventType.APPS_FLOW
                )
                log("TestingLockFile", "openNextActivity-getFileType isLocked: $isLockedFile")
                // The summarize flow needs all three: the updated bottom menu, the AI tab and page
                // index 1. Any other case opens the PDF reader.
                if (it.updateBottomMenuIcon && it.selectedBottom == R.id.bottomNavMenuAi && it.currentPage == 1) {
                    fileToSummarize = model.mAbsolute_path.toString()
                    log("TestingLockFile", "checkFileValidity fileToSummarize: $fileToSummarize")
                    checkFileValidity(adShown, isLockedFile)
                } else {
                    if (it.areStoragePermissionsGranted()) {
                        // The next file-click interstitial is requested before leaving, but only
                        // when storage access is granted.
                        it.loadFileOnClickInterstitial()
                    }
                    log(
                        "TestingLockFile",
                        "openNextActivity filePath: ${model.mAbsolute_path}"
                    )
                    val intent = Intent(it, ReadPdfFileActivity::class.java)
                    intent.fillIntentArguments(arrayOf(pair, pair2))
                    it.startActivity(intent)
                    it.animateActivity(false)
                }
            } else {
                logEvent(
                    EventName.HOME_SCREEN.underscore(EventName.OFFICE_READER),
                    1,
                    EventType.APPS_FLOW
                )
                if (it.areStoragePermissionsGranted()) {
                    it.loadFileOnClickInterstitial()
                }
                val intent = Intent(it, ReadOfficeFilesActivity::class.java)
                intent.fillIntentArguments(arrayOf(pair, pair2))
                it.startActivity(intent)
                it.animateActivity(false)
            }
        }
    }

    /**
     * The plan defaults to the home plan. When offline, only a toast is shown.
     */
    private fun Context.openPremiumScreen(
        iapPlan: PremiumPlan = listingViewModel.getNewIAPPayWallPlan().home,
        dialog: Dialog?,
        callBack: (Boolean) -> Unit,
    ) {
        if (isInternetConnected()) {
            oldSubscriptionDialog(iapPlan, dialog, callBack)
        } else {
            toast(R.string.nointernet)
        }

    }

    /**
     * Does nothing when premium status is already saved. The dialog's claim callback is treated as
     * a SubscriptionStatus.
     */
    private fun oldSubscriptionDialog(
        iapPlan: PremiumPlan,
        dialog: Dialog?,
        callBack: (Boolean) -> Unit,
    ) {
        if (listingViewModel.readPremiumStatus()) {
            return
        }
        PremiumDialog.getInstance(
            plan = iapPlan,
            from = TAG
        ).onListenerAttached(object : ClaimClickCallback {
            override fun onClaimClick(callback: Any) {
                handleSubscriptionScreen(callback as SubscriptionStatus, callBack, dialog)
            }
        }).show(childFragmentManager, "SubscriptionDialog2024")

    }

    /**
     * DISMISSED closes the passed dialog, which for locking is the progress dialog. SUBSCRIBED
     * saves premium, calls back with the stored status and sends the premium_listener broadcast.
     * The other results only log or do nothing.
     */
    private fun handleSubscriptionScreen(
        callbackState: SubscriptionStatus,
        callBack: (Boolean) -> Unit,
        dialog: Dialog? = null,
    ) {
        when (callbackState) {
            SubscriptionStatus.DISMISSED -> {
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen DISMISSED")
            }

            SubscriptionStatus.SUBSCRIBED -> {
                listingViewModel.savePremiumStatus(true, TAG)
                callBack(listingViewModel.readPremiumStatus())
                sendBroadcast("premium_listener")
                printLine("Billing handleSubscriptionScreen SUBSCRIBED")
            }

            SubscriptionStatus.NOT_SUBSCRIBED -> {
                printLine("Billing handleSubscriptionScreen NOT_SUBSCRIBED")
            }

            SubscriptionStatus.PLAY_STORE_UNAVAILABLE -> {

            }
        }
    }

    /**
     * Opens the chooser limited to PDFs, with the tool passed by its enum name.
     */
    internal fun openChooseFile(toolType: ToolType) {
        getActivitySafe {
            ChooseFileLauncher(
                weakReference(it),
                fileType = "PDF",
                toolType = toolType.name,
            ).startActivity()
        }
    }

    /**
     * Returns the launched job. It leaves selection mode, clears isSelected on the device-wide
     * list and on the adapter rows, and shows the floating buttons again only if there are rows.
     */
    fun closeAdapterSelection() = lifecycleScope.launch {
        getActivitySafe { activity ->
            binding?.srlFiles?.isEnabled = true
            binding?.layoutNoFiles?.root?.hide()
            adapter.setSearchType(ListingMode.LISTING)
            // first() suspends until the device list emits; this works only because
            // getActivitySafe is inline.
            val allFiles = listingViewModel.deviceAllFiles.first()
            (allFiles as? DataStates.Success<*>)?.data?.map { (it as PdfModel).isSelected = false }
            adapter.currentList.map { it.pdfModel?.isSelected = false }
            adapter.notifyDataSetChanged()
            if (adapter.currentList.isNotEmpty()) {
                activity.showFloatingButtons()
            }
        }
    }

    fun performActionOnSelectedItems(rowAction: RowAction) {
        launchIO {
            RowActionHandler(rowAction)
        }
    }

    /**
     * Shows a toast when nothing is selected. Otherwise the selected rows become selection models
     * for the merge chooser, and selection mode is closed.
     */
    fun sendFilesToChooseFileActivity() {
        getActivitySafe { activity ->
            val selectedItems = adapter.currentList.filter { it.pdfModel?.isSelected == true }
            if (selectedItems.isEmpty()) {
                toast(R.string.please_choose_file_to_continue)
            } else {
                val libraryFiles = selectedItems.mapNotNull { it.pdfModel?.toPdfSelectionModel() }
                    .toCollection(java.util.ArrayList())
                ChooseFileLauncher(
                    weakReference(activity),
                    fileType = "PDF",
                    toolType = "MERGE",
                    selectedFiles = libraryFiles,
                ).startActivity()
                closeAdapterSelection()
            }
        }

    }

    fun showHideRecentTab(show: Boolean, from: String) {
        // The from value only appears in the log.
        log("showHideRecentTab", "====>$show====$from")
        if (show) {
            binding?.groupRecent?.show()
            binding?.tvRecentlyAdded?.show()
        } else {
            binding?.groupRecent?.hide()
            binding?.tvRecentlyAdded?.hide()
        }
    }

    /**
     * Builds the row popup for one model. Touching outside dismisses it, and it is placed with its
     * right edge at the anchor's right edge and its top at the anchor's top.
     */
    fun showPopUpWindow(model: PdfModel, anchorView: View) {
        getActivitySafe { homeActivity ->
            val view = layoutInflater.inflate(R.layout.file_popup_menu, null)
            val window = PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                isOutsideTouchable = true
                isFocusable = true
            }

            val rename = view.findViewById<TextView>(R.id.tvRename)
            val share = view.findViewById<TextView>(R.id.tvShare)
            val info = view.findViewById<TextView>(R.id.tvFileInfo)
            val delete = view.findViewById<TextView>(R.id.tvDelete)
            // On the recent collection the delete row becomes remove-from-recent, with its own
            // icon and behaviour.
            if (listingViewModel.filesCollectionType.value == FileCollectionType.RECENT) {
                delete.setText(R.string.text_remove_from_recent)
                removeIcon?.let {
                    delete.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                }
            } else {
                delete.setText(R.string.text_delete)
                deleteIcon?.let {
                    delete.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                }
            }
            val bookmark = view.findViewById<TextView>(R.id.tvFav)
            // The favourite state arrives through a callback and is applied on the main scope, so
            // the bookmark row may change state after the popup is already visible.
            listingViewModel.checkFavouriteStatus(model) { isFavourite ->
                launchMain {
                    bookmark.isSelected = isFavourite
                }
            }
            // The bookmark row is hidden on the AI tab.
            if (homeActivity.selectedBottom == R.id.bottomNavMenuAi) {
                bookmark.hide()
            }
            rename.setSmartClickListener { clicked ->
                if (model.mAbsolute_path == File(clicked.context.filesDir, "Demo PDF.pdf").absolutePath) {
                    toast(R.string.demo_file_can_t_be_renamed)
                    window.dismiss()
                    return@setSmartClickListener
                }
                oldModel = model.copy()
                RenameDialog.getInstance(model).show(childFragmentManager, null)
                window.dismiss()
            }

            bookmark.setSmartClickListener {
                // The state before the change is captured so that the flag can be set to its
                // opposite once the view model confirms.
                val bookmarked = model.getBookmarked()
                listingViewModel.changeBookmarkStatus(model) { id: Long ->
                    log("BookmarkIssue", "changeBookmarkStatus: $id")
                    launchMain {
                        model.setBookmarked(!bookmarked)
                        window.dismiss()
                    }
                }
            }

            share.setSmartClickListener {
                activity?.shareFile(model.mAbsolute_path.toString())
                window.dismiss()
            }

            info.setSmartClickListener {
                FileInfoBottomSheet.getInstance(model).show(childFragmentManager, null)
                window.dismiss()
            }

            delete.setSmartClickListener { clicked ->
                if (model.mAbsolute_path == File(clicked.context.filesDir, "Demo PDF.pdf").absolutePath &&
                    homeActivity.selectedBottom != R.id.bottomNavMenuAi
                ) {
                    toast(R.string.demo_file_can_t_be_deleted)
                    window.dismiss()
                    return@setSmartClickListener
                }
                if (listingViewModel.filesCollectionType.value != FileCollectionType.RECENT) {
                    DeleteFileDialog.getInstance(
                        homeActivity.selectedBottom != R.id.bottomNavMenuAi,
                        arrayListOf(model)
                    ).show(childFragmentManager, null)
                } else {
                    listingViewModel.removeFromRecent(model) { _: Int ->
                        launchMain {
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                window.dismiss()
            }

            // Measured with UNSPECIFIED to get the popup's natural width before it is shown.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            val popupWidth = view.measuredWidth

            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            val anchorX = location[0]
            val anchorY = location[1]

            // Right edge of the popup lines up with the right edge of the anchor
            val popupX = anchorX + anchorView.width - popupWidth

            anchorView.getLocationOnScreen(location)

            window.showAtLocation(
                anchorView, Gravity.NO_GRAVITY, popupX,
                anchorY
            )
            window.dimBehind()
        }

    }

    fun togglePdfPreview(show: Boolean) {
        adapter.setPdfPreview(show)
    }

    /**
     * Works only on the PDF page while the documents tab is selected. The first selection disables
     * refresh and turns on search mode, and the selected count is sent to the activity after every
     * toggle.
     */
    private fun updateAdapterSelection(model: PdfModel) {
        getActivitySafe {
            Log.i(TAG, "updateAdapterSelection: $tag")
            if (tag?.lowercase() == "PDF".lowercase() && it.selectedBottom == R.id.bottomNavMenuDocs) {
                it.hideFloatingButtons()

                adapter.setSelected(model)
                if (adapter.searchType != ListingMode.SELECTION) {
                    binding?.srlFiles?.isEnabled = false
                    it.searchMode(true)
                }
                adapter.setSearchType(ListingMode.SELECTION)
                adapter.notifyDataSetChanged()
                val count = adapter.currentList.count { item -> item.pdfModel?.isSelected == true }
                it.updateSelectedCount(count)
            }
        }
    }

    fun updateList(itemId: Int, callback: (Boolean) -> Unit = {}) {
        getActivitySafe {
            // Cancelling the previous job means a quick second tab switch replaces the first one's
            // work.
            job?.cancel()
            job = launchMain {
                BottomNavMenuCoroutine(itemId, this@FileListingFragment, it).run()
            }
        }

    }

    /**
     * For premium users the first ad row is removed and the list is submitted again. For others
     * the ad is inserted at the configured position only if that position falls inside the current
     * rows; for example, position 3 with 10 rows inserts, position 10 with 10 rows skips, and -1
     * skips.
     */
    fun updateListWithAd(ad: DisplayAd) {
        if (listingViewModel.readPremiumStatus()) {
            val currentList = adapter.currentList.toMutableList()
            val adIndex = currentList.indexOfFirst { it.ad != null }
            if (adIndex > -1 && adIndex < currentList.size) {
                currentList.removeAt(adIndex)
            }
            adapter.submitList(currentList.toMutableList())
            adapter.notifyDataSetChanged()
        } else {
            val enabledRule =
                listingViewModel.getRemoteConfig().listingNative
            val currentList = adapter.currentList
            if (enabledRule.position > -1 && enabledRule.position < currentList.size)
                adapter.insertAdAtPosition(ad, enabledRule.position)
        }

    }

    /**
     * callFrom is not used. The empty check runs inside launchMain, so it sees the list as it is
     * when that block runs.
     */
    internal fun FileListingBinding.showNoFilesLayout(callFrom: String) {
        launchMain {
            if (adapter.currentList.isEmpty()) {
                layoutNoFiles.root.show()
            } else {
                layoutNoFiles.root.hide()
            }
        }
    }

    /** Renames the row of [oldPath] in this page's list and in the device list the other pages show. */
    internal fun renameFileInAdapter(oldPath: String, newPath: String) {
        listingViewModel.renameInMainList(oldPath, newPath)
        getActivitySafe { activity ->
            val updatedItems = adapter.currentList.mapNotNull { item ->
                val model = item.pdfModel
                // A row matches on its current path or its oldFilePath. The match is replaced by a
                // copy with the new path and a name taken from the last segment, so "/docs/a.pdf"
                // gives "a.pdf"; other models are kept as they are.
                val currentModel: PdfModel? = when {
                    model != null && (model.mAbsolute_path == oldPath ||
                            model.oldFilePath == oldPath) -> {
                        Log.i(
                            TAG,
                            "renameFileInAdapter: model found $oldPath == $newPath"
                        )
                        model.copy().apply {
                            mAbsolute_path = newPath
                            mFile_name = File(newPath).name
                        }
                    }

                    else -> model
                }
                currentModel
            }
            activity.performSorting(updatedItems.toCollection(ArrayList())) {
                launchMain {
                    binding?.addListToAdapter(updatedItems)
                }
            }
        }
    }

    fun onBackPressActivity() {
        val rvAdapter = binding?.rvFiles?.adapter
        // Scrolls to the top only when the adapter has rows.
        if (rvAdapter != null && rvAdapter.itemCount > 0) {
            binding?.rvFiles?.smoothScrollToPosition(0)
        }
    }

    internal suspend fun FileListingBinding.addListToAdapter(filteredList: List<PdfModel>) {
        withMain {
            // Each submit replaces the whole list with the document rows and the listing ad row.
            submitListingItems(filteredList, this@addListToAdapter)
        }
    }

    @JvmName("addListToAdapterOf")
    internal suspend fun addListToAdapter(binding: FileListingBinding, filteredList: List<PdfModel>) =
        binding.addListToAdapter(filteredList)

    @JvmName("showNoFilesLayoutOf")
    internal fun showNoFilesLayout(binding: FileListingBinding, callFrom: String) = binding.showNoFilesLayout(callFrom)

    /**
     * Each state pair from the files flow is handled on the main dispatcher by
     * HandleDataCoroutine, together with this fragment and the binding.
     */
    internal suspend fun FileListingBinding.handleData(states: Pair<FileCollectionType, DataStates<PdfModel>?>) {
        withContext(Dispatchers.Main) {
            HandleDataCoroutine(states, this@FileListingFragment, this@handleData)()
        }
    }

    companion object {
        /**
         * Used as the log tag and as the source name passed to the premium dialog and when saving
         * premium status.
         */
        private const val TAG = "FileListingFragment"
    }
}
