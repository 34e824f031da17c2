/*
 * Shows the spreadsheet files screen: a list that can be switched between all documents, recent
 * files and bookmarked files, with search, sorting, grid or linear layout, multi-selection and
 * per-row actions. Files flow from fragmentViewModel.excelFiles into refreshFilesOnAdapter, which
 * stores them in lisOfDocuments and hands them to listAdapter. getLiveDataFromDB merges database
 * records back into excelFiles and refills the recent and bookmark lists. Deletes and renames
 * travel from the fragment view model's single-file events into the activity view model's lists,
 * whose observers patch excelFiles and set flags that the refreshStatus observer turns into a
 * re-sort. onViewCreated must create the adapter before the first observers run, and the first
 * visible onResume schedules the rest of the setup one second later.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import analytics.AnalyticsLogger
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.l4digital.fastscroll.FastScrollRecyclerView
import dialogs.DeleteFilesDialog
import extensions.animate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo as isAtLeastSdk
import com.brateRen.core.utils.hide
import extensions.postDelayed
import com.brateRen.core.utils.show
import extensions.showToast
import adstate.AdShownFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.enums.FileType
import pdfreader.pdfviewer.officetool.pdfscanner.enums.RowAction
import pdfreader.pdfviewer.officetool.pdfscanner.enums.SortType
import pdfreader.pdfviewer.officetool.pdfscanner.enums.TabType
import pdfreader.pdfviewer.officetool.pdfscanner.models.ListRowActionsDetail
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ListRowItemAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.SearchAdapter
import app.res.getOrderBy as getCurrentSort
import utils.saveCurrentGridView
import utils.saveCurrentSort
import java.io.File
import java.text.SimpleDateFormat

/**
 * Acts as the swipe-to-refresh listener itself, so a pull gesture on swipeRefreshLayout lands in
 * onRefresh. Tab, search, sort, grid and selection state are read from the activity-scoped view
 * model, while file loading and row actions go through the fragment-scoped one.
 */
@Keep
class ExcelFilesFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        /**
         * Returns a new fragment with no arguments on every call; all state is built up later in
         * the lifecycle callbacks.
         */
        @JvmStatic
        fun getInstance(): ExcelFilesFragment {
            return ExcelFilesFragment()
        }
    }

    /**
     * Fragment-scoped view model resolved through Koin; it owns excelFiles, the refresh and
     * no-result status, row action events and the delete, rename and duplicate work.
     */
    private val fragmentViewModel: FileFragmentsViewModel by viewModel()
    /**
     * Shared with the hosting activity, so the selected tab, search keyword, sort type, grid flag,
     * selection mode and selection count seen here are the same objects the activity writes to.
     */
    private val activityViewModel: MainActivityViewModel by activityViewModels()
    var listAdapter: ListRowItemAdapter? = null
    /**
     * Resolved from Koin when the fragment object is constructed, before any lifecycle callback,
     * and passed on to listAdapter when it is created.
     */
    val sharedPreferencesManager: SharedPreferencesManager = get()
    val repository: FilesRepository = get()
    /**
     * Taken from MainActivity.fragInstance in onCreateView and again in onResume while still null;
     * it feeds the adapter, the native ad loading and the tab-position check in onResume.
     */
    private var bottomNavFragment: BottomNavFragment? = null
    /**
     * Mirrors activityViewModel.selectedFragmentMain; it chooses which list a search runs over,
     * whether sorting applies and which analytics event is logged.
     */
    private var tabType: TabType = TabType.ALL
    /**
     * Replaced as a whole by the database observers in getLiveDataFromDB, so outside code should
     * not keep a reference to an old instance.
     */
    var listOfRecent = mutableListOf<PdfModel>()
    var listOfBookmarks = mutableListOf<PdfModel>()
    /**
     * Unsorted documents for the ALL tab, replaced on every excelFiles emission; used as the
     * source for sorting, search and selection whenever sortedListGlobal is empty.
     */
    private var lisOfDocuments = mutableListOf<PdfModel>()
    /**
     * Ensures executeInitialSetup is scheduled at most once per fragment instance.
     */
    private var isInitialSetupDone = false
    /**
     * Set after a bookmark or rename so the next refreshStatus emission re-sorts the ALL list;
     * that observer clears it again, and onBookmark also resets it when its background work ends.
     */
    var isDbRefreshed: Boolean = false
    /**
     * Bound to the main looper so the delayed initial setup runs on the UI thread; onDestroy drops
     * any callback still waiting.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Empty means no sort has been applied yet. Once performSorting fills it, the adapter shows
     * this order, so selection and multi-selection index into it instead of lisOfDocuments. For
     * example, after sorting 5 files by name, position 0 refers to the first name alphabetically,
     * not the first loaded file.
     */
    private var sortedListGlobal = mutableListOf<PdfModel>()
    /**
     * Rebuilt on every search for the current tab and attached to rvSearchExcelFiles only when the
     * result is not empty.
     */
    private var searchAdapter: SearchAdapter? = null
    /**
     * Written by the no-results observer and read by the premium observer to decide which
     * empty-state container to show.
     */
    private var isListEmpty: Boolean = false
    /**
     * The three flags below are set by the delete, rename and bookmark observers and consumed by
     * the refreshStatus and database observers, each of which resets its flag after acting on it.
     */
    private var isAnyFileDeleted: Boolean = false
    private var isAnyFileRenamed: Boolean = false
    private var isAnyFileBookmarked: Boolean = false

    /**
     * Switches the list between grid and linear layout
     */
    private fun changeRecyclerViewLayout(isGridModeEnabled: Boolean?) {
        // Grid mode uses a three-column vertical staggered grid with a top margin of 10; linear
        // mode uses a vertical LinearLayoutManager with no margin. A null argument takes the
        // linear branch.
        try {
            if (activity == null || !isAdded || isDetached) return
            val activity = activity ?: return
            // Only a live MainActivity host proceeds; a finishing or destroyed activity leaves the
            // layout untouched.
            if (activity.isFinishing || activity.isDestroyed || activity !is MainActivity) return
            if (isGridModeEnabled == true) {
                val params = requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles)
                    .layoutParams as RelativeLayout.LayoutParams
                // The margin is written into the existing RelativeLayout params, which are then
                // assigned back so the view picks up the change.
                params.topMargin = 10
                requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).layoutParams = params
                requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).layoutManager =
                    StaggeredGridLayoutManager(
                        3,
                        StaggeredGridLayoutManager.VERTICAL
                    )

            } else {
                val params = requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles)
                    .layoutParams as RelativeLayout.LayoutParams
                params.topMargin = 0
                requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).layoutParams = params
                requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).apply {
                    layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                }
            }
            // Fast scrolling is enabled only for an explicit false; both grid mode and a null flag
            // leave it disabled.
            requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles)
                .setFastScrollEnabled(isGridModeEnabled == false)
            // The adapter is re-assigned after each layout manager swap; if listAdapter is still
            // null at this point the list shows no adapter.
            requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).adapter =
                listAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the IO dispatcher: the view model changes the bookmark state of the row's model, and
     * the resulting bookmarked flag decides whether the path is added to or removed from the
     * stored bookmark order.
     */
    private fun onBookmark(rowDetail: ListRowActionsDetail) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                fragmentViewModel.changeBookmarkStatus(rowDetail.pdfModel)
                // A missing stored order is treated as empty, and a newly bookmarked path is
                // inserted at index 0, so the most recent bookmark comes first.
                var bookmarksList = sharedPreferencesManager.readBookmarksOrder()
                if (rowDetail.pdfModel.bookmarked) {
                    if (bookmarksList == null) {
                        bookmarksList = ArrayList()
                    }
                    bookmarksList.add(0, rowDetail.pdfModel.mAbsolute_path)
                    sharedPreferencesManager.saveBookmarksOrder(bookmarksList)
                } else {
                    sharedPreferencesManager.removeFromBookmarksOrder(rowDetail.pdfModel.mAbsolute_path!!)
                }
                // Runs after the stored order has been updated; if any step throws, the exception
                // is printed and this reset is skipped.
                isDbRefreshed = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Starts or extends multi-selection: any running search is cleared, search mode is switched
     * off, selection mode is switched on and the selection count is increased by one, then the
     * tapped model is written back into the list the adapter is showing.
     */
    private fun onMultiSelection(rowDetail: ListRowActionsDetail) {
        if (activity != null && isAdded && !isDetached) {
            activity?.let {
                try {
                    if (!it.isFinishing && !it.isDestroyed) {
                        if (it is MainActivity) {
                            it.clearSearch()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Posted rather than set, so observers of search mode see the change on a later
        // main-thread pass.
        activityViewModel.isInSearchMode().postValue(false)
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                activityViewModel.isInSelectionMode().postValue(true)
                activityViewModel.selectionCount.postValue(
                    (activityViewModel.selectionCount.value ?: 0) + 1
                )
                // The row position comes from the adapter, which shows sortedListGlobal once a
                // sort exists; writing into the same list keeps position and item in step. For
                // example, with no sort applied, position 2 replaces lisOfDocuments[2].
                if (sortedListGlobal.size > 0) {
                    sortedListGlobal[rowDetail.selectedPosition] = rowDetail.pdfModel
                    listAdapter?.setDataList(sortedListGlobal, TabType.ALL)
                } else {
                    lisOfDocuments[rowDetail.selectedPosition] = rowDetail.pdfModel
                    listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The recent entry is removed on the IO dispatcher; the redraw is then launched on Main as a
     * child of that coroutine, so it starts only after removeRecent has returned.
     */
    private fun onRemoveFileFromRecent(rowDetail: ListRowActionsDetail) {
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                fragmentViewModel.removeRecent(rowDetail.pdfModel)
                launch(Dispatchers.Main) {
                    // refresh the list once the file is removed from recents
                    listAdapter?.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the file only when selection mode is explicitly false; a null or true selection-mode
     * value takes the toggle branch instead.
     */
    private fun onViewFile(rowDetail: ListRowActionsDetail) {
        if (activityViewModel.isInSelectionMode().value == false) {
            if (activity != null && isAdded && !isDetached) {
                activity?.let {
                    try {
                        if (!it.isFinishing && !it.isDestroyed) {
                            if (it is MainActivity) {
                                it.clearSearch()
                                activityViewModel.isInSearchMode().postValue(false)
                                // Marking the file as recent and opening it run in two separate
                                // coroutines, so opening does not wait for the recent update to
                                // finish.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    try {
                                        fragmentViewModel.changeRecentStatus(rowDetail.pdfModel)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                lifecycleScope.launch(Dispatchers.Main) {
                                    try {
                                        fragmentViewModel.openFile(it, rowDetail.pdfModel)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            AppLogger.log("MultiSelectionLogs", "WordFilesFragment - onViewFile else")
            if (rowDetail.pdfModel.isSelected) {
                // Toggling reads the current state from the row's model, adjusts the shared count
                // by one (starting from 0 if unset) and writes the new state into the adapter's
                // item at that position, which must be a FileModel. For example, a count of 3 and
                // a selected row gives 2 and unselects it.
                activityViewModel.selectionCount.postValue((activityViewModel.selectionCount.value ?: 0) - 1)
                (listAdapter?.listOfData?.get(rowDetail.selectedPosition) as ListRowItemAdapter.FileModel).pdfModel.isSelected =
                    false
                listAdapter?.notifyItemChanged(rowDetail.selectedPosition) // FOR UI
            } else {
                activityViewModel.selectionCount.postValue((activityViewModel.selectionCount.value ?: 0) + 1)
                (listAdapter?.listOfData?.get(rowDetail.selectedPosition) as ListRowItemAdapter.FileModel).pdfModel.isSelected =
                    true
                listAdapter?.notifyItemChanged(rowDetail.selectedPosition) // FOR UI
            }
        }
    }

    /**
     * Filters the list that belongs to the current tab with fragmentViewModel.searchFiles and
     * shows the result in the separate search list; the main list itself is not changed.
     */
    private fun performFileSearch(searchQuery: String) {
        try {
            if (activity == null || !isAdded || isDetached) return
            activity.let { activity ->
                try {
                    if (activity == null || activity.isFinishing || activity.isDestroyed) return
                    if (activity is MainActivity) {
                        val filteredList: List<PdfModel>
                        // ALL creates the search adapter with both boolean flags true, RECENT and
                        // BOOKMARK with both false. Any other tab yields an empty result and
                        // leaves searchAdapter as it was.
                        filteredList = when (tabType) {
                            TabType.ALL -> {
                                fragmentViewModel.searchFiles(searchQuery, lisOfDocuments).toList()
                                    .also {
                                        searchAdapter = SearchAdapter(
                                            it,
                                            fragmentViewModel,
                                            activityViewModel,
                                            true,
                                            true,
                                            activity
                                        )
                                    }
                            }

                            TabType.RECENT -> {
                                fragmentViewModel.searchFiles(searchQuery, listOfRecent).toList()
                                    .also {
                                        searchAdapter = SearchAdapter(
                                            it,
                                            fragmentViewModel,
                                            activityViewModel,
                                            false,
                                            false,
                                            activity
                                        )
                                    }
                            }

                            TabType.BOOKMARK -> {
                                fragmentViewModel.searchFiles(searchQuery, listOfBookmarks)
                                    .toList()
                                    .also {
                                        searchAdapter = SearchAdapter(
                                            it,
                                            fragmentViewModel,
                                            activityViewModel,
                                            false,
                                            false,
                                            activity
                                        )
                                    }
                            }

                            else -> {
                                mutableListOf()
                            }
                        }

                        // An empty result shows the no-results layout inside the without-ads
                        // container and hides both the search list and the with-ads container.
                        if (filteredList.isEmpty()) {
                            requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchExcelFiles).visibility =
                                View.GONE
                            requireView().findViewById<View>(R.id.layoutNoResultsExcel).visibility =
                                View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility =
                                View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.llWithAds).visibility =
                                View.GONE
                        } else {
                            requireView().findViewById<View>(R.id.layoutNoResultsExcel).visibility =
                                View.GONE
                            requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility =
                                View.GONE
                            requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchExcelFiles).apply {
                                visibility = View.VISIBLE
                                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                                isNestedScrollingEnabled = false
                                // The search list follows the same grid or linear choice as the
                                // main list; the grid flag must already hold a value here.
                                if (activityViewModel.isGridModeEnabled().value!!) {
                                    layoutManager = StaggeredGridLayoutManager(
                                        3,
                                        StaggeredGridLayoutManager.VERTICAL
                                    )
                                } else
                                    layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                                adapter = searchAdapter
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the overlay at once on the calling thread, then asks the view model on the IO
     * dispatcher to reload the spreadsheet files. The callback switches back to Main to stop the
     * swipe spinner and hide the overlay. Also reached from the duplicate callbacks and the
     * activity's refresh request.
     */
    override fun onRefresh() {
        requireView().findViewById<View>(R.id.rvOverlay).show()
        lifecycleScope.launch(Dispatchers.IO) {
            if (activity == null || !isAdded || isDetached) return@launch
            activity.let { activity ->
                try {
                    // The host is checked again inside the coroutine because the fragment may have
                    // been detached while the launch was pending.
                    if (activity == null || activity.isFinishing || activity.isDestroyed) return@launch
                    if (activity !is MainActivity) return@launch
                    activity.let {
                        fragmentViewModel.loadExcelFiles {
                            // stop the refresh indicator once the files are loaded
                            lifecycleScope.launch(Dispatchers.Main) {
                                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =
                                    false
                                requireView().findViewById<View>(R.id.rvOverlay).visibility = View.GONE
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onResume() {
        if (activity != null && isAdded && !isDetached) {
            activity?.let {
                try {
                    if (!it.isFinishing && !it.isDestroyed) {
                        if (it is MainActivity) {
                            // Resetting the shared hidden flag together with showing the
                            // navigation keeps the scroll listener's up/down logic consistent when
                            // the screen comes back.
                            AdShownFlag.isBottomNavHidden = false
                            it.bottomNavigation?.show()
                            // Only the first non-null value is kept; later resumes do not replace
                            // a reference that is already set.
                            if (bottomNavFragment == null) {
                                bottomNavFragment = it.fragInstance
                            }
                            // The first resume while the fragment is actually visible schedules
                            // the delayed setup; resumes while hidden skip it.
                            if (!isInitialSetupDone && isVisible && !isHidden) {
                                // Perform additional setup for initial resume and set flag
                                executeInitialSetup()
                                // The flag is set right after scheduling, before the one-second
                                // callback runs, so the onResume call made from runInitialSetup
                                // takes the other branch and a second resume in that second does
                                // not schedule again.
                                isInitialSetupDone = true
                            } else {
                                // The index 3 matches the tab position used with
                                // setCurrentBottomTabType and selectedTabPosition elsewhere in
                                // this class; the list is restored only when that tab is current,
                                // the loaded flag is stored and the adapter exists.
                                if (bottomNavFragment?.currentItemPosition == 3 && sharedPreferencesManager.readIsExcelFragLoaded() && listAdapter != null) {
                                    postDelayed { runResumeAction() }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Posting to the view queue defers this work until after the view is attached; the IO
            // launch switches straight to Main, so everything below runs on the UI thread.
            view.post {
                lifecycleScope.launch(Dispatchers.IO) {
                    // observers must be registered on the main thread
                    withContext(Dispatchers.Main) {
                        // The adapter must exist before the observers are registered, because
                        // refreshFilesOnAdapter and the tab observers dereference listAdapter with
                        // !!. It receives whatever bottomNavFragment held at this moment.
                        listAdapter = ListRowItemAdapter(sharedPreferencesManager, fragmentViewModel, activityViewModel, repository, requireContext(), bottomNavFragment)
                        observeBottomTabChange()
                        observerRecyclerViewLayoutChange()
                        refreshFilesOnAdapter()
                    }
                }
            }
            if (activity != null && isAdded && !isDetached) {
                activity?.let {
                    try {
                        if (!it.isFinishing && !it.isDestroyed) {
                            if (it is MainActivity) {
                                // The loading spinner inside layoutProgress is tinted with the
                                // spreadsheet accent colour; SRC_IN keeps the drawable's shape and
                                // replaces its colour.
                                val progressBar = requireView().findViewById<View>(R.id.layoutProgress)
                                    .findViewById<ProgressBar>(R.id.progressBarLoading)
                                val color = ContextCompat
                                    .getColor(it, R.color.colorExcelStatic)
                                progressBar.indeterminateDrawable
                                    .setColorFilter(color, PorterDuff.Mode.SRC_IN)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Set up SwipeRefreshLayout
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delays the setup by 1000 ms on the main handler; onDestroy removes the callback if the
     * fragment is destroyed first.
     */
    private fun executeInitialSetup() {
        handler.postDelayed({
            runInitialSetup()
        }, 1000)
    }

    /**
     * Order matters: the layout step attaches the adapter, the observers are registered next, a
     * non-ALL tab is re-applied to the adapter, and the final onResume takes the post-setup branch
     * to restore the list.
     */
    private fun runInitialSetup() {
        setUpRecyclerView()
        handleViewModelObservers()
        // The arguments match those passed from the selectedFragmentMain observer, so a tab chosen
        // before setup finished is shown the same way.
        if (tabType != TabType.ALL) listAdapter?.setCurrentBottomTabType(tabType, true, 3)
        onResume()
    }

    /**
     * Restores the adapter's list for the currently selected tab unless a search is active
     */
    private fun runResumeAction() {
        // Nothing is restored during a search; a null search-mode value also skips the restore
        // because only an explicit false passes.
        if (activityViewModel.isInSearchMode().value == false) {
            if (activityViewModel.selectedFragmentMain.value == TabType.ALL) {
                // For ALL the sorted order wins when it exists. For example, with 8 loaded files
                // and a name sort applied, the adapter gets the 8 sorted entries rather than the
                // load order.
                var listOfMainFiles = lisOfDocuments
                if (sortedListGlobal.size > 0) {
                    listOfMainFiles = sortedListGlobal
                    listAdapter!!.setDataList(listOfMainFiles, TabType.ALL)
                } else {
                    listAdapter!!.setDataList(listOfMainFiles, TabType.ALL)
                }
            }
            // BOOKMARK and RECENT restore the filtered lists kept up to date by the database
            // observers.
            if (activityViewModel.selectedFragmentMain.value == TabType.BOOKMARK) listAdapter!!.setDataList(
                listOfBookmarks,
                TabType.BOOKMARK
            )
            if (activityViewModel.selectedFragmentMain.value == TabType.RECENT) listAdapter!!.setDataList(
                listOfRecent,
                TabType.RECENT
            )
        }
    }

    /**
     * Each database emission merges the stored records into the current excelFiles through
     * checkFilesWithDB and posts the result, which in turn reaches refreshFilesOnAdapter. The
     * bookmark and recent observers are registered from inside this callback.
     */
    fun getLiveDataFromDB() {
        fragmentViewModel.getLiveDataFromDb().observe(viewLifecycleOwner) { dbFiles ->
            if (activity != null && isAdded && !isDetached) {
                activity?.let { activity ->
                    try {
                        if (activity.isFinishing || activity.isDestroyed) return@observe
                        if (activity is MainActivity) {
                            activity.let {
                                try {
                                    AppLogger.log(
                                        "ExcelFilesLog",
                                        "getFiles: ${fragmentViewModel.excelFiles.value?.size}"
                                    )
                                    // Posted rather than set, so the merged list reaches the
                                    // excelFiles observer on a later main-thread pass.
                                    fragmentViewModel.excelFiles.postValue(
                                        fragmentViewModel.checkFilesWithDB(
                                            dbFiles,
                                            fragmentViewModel.excelFiles.value
                                        )
                                    )
                                    // isAnyFileBookmarked is raised by every onExcelBookmark
                                    // emission, so the first database update after a bookmark
                                    // change skips the list restore; the flag is then cleared for
                                    // the next update.
                                    if (!isAnyFileBookmarked) onResume()
                                    isAnyFileBookmarked = false
                                    // Both lists drop entries whose file is no longer on disk, so
                                    // stale bookmarks or recents are not shown.
                                    fragmentViewModel.getBookmarkedFilesFromDb(FileType.EXCEL)
                                        .observe(viewLifecycleOwner) { bookmarks ->
                                            // keep only bookmarks whose files still exist
                                            listOfBookmarks =
                                                bookmarks.filter { file -> isFileExists(file) }.toMutableList()
                                        }
                                    fragmentViewModel.getRecentFilesFromDb(FileType.EXCEL)
                                        ?.observe(viewLifecycleOwner) { recents ->
                                            // keep only recent files that still exist
                                            listOfRecent =
                                                recents.filter { file -> isFileExists(file) }.toMutableList()
                                        }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun handleViewModelObservers() {
        try {
            observeNoResultsStatusChange()
            observeDocStatusChange()
            observeRowAction()
            observeFileDeletionChange()
            observerSearChange()
            observePremiumStatusChange()
            observerDeletedFilesList()
            observerBookmarkChange()
            observeFileRenameChange()
            observerFileRenaming()
            observeSortChange()
            observeSelectionChange()
            observeSelectionClick()
            observeOnRefreshFiles()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports whether the model's path exists on disk; an exception while checking counts as
     * existing, so the entry is kept rather than dropped.
     */
    fun isFileExists(pdfModel: PdfModel): Boolean {
        val exists: Boolean

        try {
            exists = File(pdfModel.mAbsolute_path ?: "").exists()
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
        return exists
    }

    /**
     * Firebase event on bottom navigation tab click
     */
    private fun logFirebaseEvent() {
        // Logs one analytics event for ALL, RECENT or BOOKMARK; every other tab logs nothing.
        // Called after tabType has been updated to the newly selected tab.
        when (tabType) {
            TabType.ALL -> {
                AnalyticsLogger.event("Bottom_Tab_Excel_Docs")
                    .log("Excel documents is clicked from bottom navigation")
            }

            TabType.RECENT -> {
                AnalyticsLogger.event("Bottom_Tab_Excel_Recent")
                    .log("Excel recent is clicked from bottom navigation")
            }

            TabType.BOOKMARK -> {
                AnalyticsLogger.event("Bottom_TabExcelBookmark")
                    .log("Excel bookmark is clicked from bottom navigation")
            }

            else -> {}
        }

    }

    fun observeBottomTabChange() {
        println("ShowingBugs1234: Excel: observeBottomTabChange")
        // When a refresh completes on a real tab, the main list is revealed only if the adapter's
        // list for that tab has rows, while the progress layout is hidden either way, leaving the
        // empty state to the no-results observer.
        fragmentViewModel.refreshStatus.observe(viewLifecycleOwner) { isRefreshed ->
            if (isRefreshed && activityViewModel.selectedFragmentMain.value != TabType.NONE) {

                when (activityViewModel.selectedFragmentMain.value) {
                    TabType.ALL -> {
                        if (listAdapter!!.documentsList.size > 0) {
                            requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).visibility =
                                View.VISIBLE
                        }
                    }

                    TabType.BOOKMARK -> {
                        if (listAdapter!!.bookmarksList.size > 0) {
                            requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).visibility =
                                View.VISIBLE
                        }
                    }

                    TabType.RECENT -> {
                        if (listAdapter!!.recentList.size > 0) {
                            requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).visibility =
                                View.VISIBLE
                        }
                    }

                    else -> {}
                }

                requireView().findViewById<View>(R.id.layoutProgress).visibility = View.GONE
            }

            // Runs on every refreshStatus emission, refreshed or not. Each pending flag on the ALL
            // tab triggers a re-sort and is cleared; a rename keeps the scroll position, while a
            // delete or database refresh scrolls to the top.
            if (tabType == TabType.ALL) {
                if (isAnyFileDeleted) {
                    performSorting(
                        this@ExcelFilesFragment.activityViewModel.selectedSortType.value
                    )
                    isAnyFileDeleted = false
                }

                if (isAnyFileRenamed) {
                    performSorting(
                        this@ExcelFilesFragment.activityViewModel.selectedSortType.value,
                        false // dont scroll to top
                    )
                    isAnyFileRenamed = false
                }

                if (isDbRefreshed) {
                    performSorting(
                        this@ExcelFilesFragment.activityViewModel.selectedSortType.value
                    )
                    isDbRefreshed = false
                }
            }

        }


        // Copies the selected main tab into tabType whenever the tab position changes;
        // selectedFragmentMain must hold a value at that time.
        activityViewModel.selectedTabPosition.observe(viewLifecycleOwner) {
            this@ExcelFilesFragment.tabType =
                this@ExcelFilesFragment.activityViewModel.selectedFragmentMain.value!!
            println("ShowingBugs1234: ExcelFiles: onViewCreated" + " tabType : ${this@ExcelFilesFragment.tabType.name} -- isInitialSetupDone: $isInitialSetupDone")
        }

        // On each tab change the main list is hidden and the progress layout shown until
        // refreshStatus reveals the list again; any search is cleared and search mode switched
        // off.
        activityViewModel.selectedFragmentMain.observe(viewLifecycleOwner) { currentTab ->
            try {
                println("SelectedTab: " + "EXCEL: ${currentTab.name}")
                if (currentTab != TabType.NONE) {
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.layoutProgress).visibility =
                        View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutNoResultsExcel).visibility = View.GONE
                }
                if (activity != null && isAdded && !isDetached) {
                    activity?.let {
                        try {
                            if (!it.isFinishing && !it.isDestroyed) {
                                if (it is MainActivity) {
                                    it.clearSearch()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                if (activityViewModel.isInSearchMode().value == true) {
                    activityViewModel.isInSearchMode().postValue(false)
                }
                // This stored flag is one of the conditions onResume checks before restoring the
                // list.
                sharedPreferencesManager.saveIsExcelFragLoaded(true)
                // The adapter is told about the new tab before tabType changes, and the analytics
                // event is logged afterwards so it reflects the new tab.
                listAdapter!!.setCurrentBottomTabType(
                    currentTab,
                    true,
                    3
                )
                tabType = currentTab
                logFirebaseEvent()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When a user taps on a document in the recycler view,
     * check if there are any available apps that can open the document. If there are none,
     * show a message indicating the failure
     */
    private fun observeDocStatusChange() {
        fragmentViewModel.docuOpenStatus.observe(viewLifecycleOwner) {
            try {
                // A true status needs no feedback; only a failed open shows the toast.
                if (!it) showToast(R.string.error_no_app_available)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Whenever a file is deleted from the recyclerview and storage
     * getDeletedFile will return a file which will deleted from the storage and recylerview
     * Also adds it to the activity view model's deleted files list
     */
    private fun observeFileDeletionChange() {
        // Also clears any running search and switches search mode off before updating the list.
        fragmentViewModel.deletedFileObj.observe(viewLifecycleOwner) {
            try {
                if (activity != null && isAdded && !isDetached) {
                    activity?.let { activity ->
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                if (activity is MainActivity) {
                                    activity.clearSearch()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                activityViewModel.isInSearchMode().postValue(false)
                if (it != null) {
                    // Only a position inside the list is removed from the adapter.
                    if (it.position < listAdapter!!.listOfData.size) {
                        listAdapter!!.listOfData.removeAt(it.position)
                        listAdapter!!.notifyDataSetChanged()
                        // After the row is removed, the adapter's isListCleared value is posted as
                        // the no-results status so the empty state appears when the last row goes.
                        fragmentViewModel.noResultStatus.postValue(listAdapter!!.isListCleared)
                    }

                    // Setting the value directly on the main thread makes the list available on
                    // the next line; the post that follows then notifies observerDeletedFilesList.
                    if (activityViewModel.deletedFiles.value == null) {
                        activityViewModel.deletedFiles.value = arrayListOf()
                    }
                    // The shared list keeps growing with every deletion, so each post hands the
                    // whole history to observerDeletedFilesList.
                    val deletedList = activityViewModel.deletedFiles.value
                    deletedList?.add(it)
                    activityViewModel.deletedFiles.postValue(deletedList)

                    // The recent entry for the deleted file is removed on the IO dispatcher
                    // without waiting for the result.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // the deleted file no longer belongs to the recent files
                        fragmentViewModel.removeRecent(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Replaces the renamed row in the adapter, records the file in the activity's renamed list so
     * excelFiles is patched, and on the ALL tab re-sorts without scrolling. Search is cleared
     * first, as in the deletion observer.
     */
    private fun observeFileRenameChange() {
        fragmentViewModel.renamedFileObj.observe(viewLifecycleOwner) {
            try {
                if (activity != null && isAdded && !isDetached) {
                    activity?.let { activity ->
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                if (activity is MainActivity) {
                                    activity.clearSearch()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                activityViewModel.isInSearchMode().postValue(false)
                if (it != null) {
                    // Only a position inside the list is replaced.
                    if (it.position < listAdapter!!.listOfData.size) {
                        // A fresh FileModel wraps the renamed model, with null as its third
                        // argument, so the row binds to the new data.
                        val fileModel = ListRowItemAdapter.FileModel(
                            fragmentViewModel,
                            it,
                            null
                        )
                        listAdapter!!.listOfData[it.position] = fileModel
                        listAdapter!!.notifyDataSetChanged()
                    }

                    // Same pattern as for deletions: create the list synchronously if missing,
                    // append and post so observerFileRenaming runs.
                    if (activityViewModel.renamedFiles.value == null) {
                        activityViewModel.renamedFiles.value = arrayListOf()
                    }
                    val renamedList = activityViewModel.renamedFiles.value
                    renamedList?.add(it)
                    activityViewModel.renamedFiles.postValue(renamedList)

                    if (tabType == TabType.ALL) {
                        performSorting(
                            this@ExcelFilesFragment.activityViewModel.selectedSortType.value,
                            false // dont scroll to top
                        )
                    }

                    // The flag is set from a background coroutine; the refreshStatus observer
                    // reads and clears it on the next emission.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // the renamed file has to be picked up again from the database
                        isDbRefreshed = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the no-results layout when the list is empty, otherwise hides it
     */
    private fun observeNoResultsStatusChange() {
        // A null status is handled like false.
        fragmentViewModel.noResultStatus.observe(viewLifecycleOwner) {
            try {
                if (it == true) {
                    requireView().findViewById<View>(R.id.layoutProgress).visibility = View.GONE
                    isListEmpty = true
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.layoutNoResultsExcel).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.llWithAds).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility =
                        View.VISIBLE
                } else {
                    isListEmpty = false
                    requireView().findViewById<View>(R.id.layoutNoResultsExcel).visibility =
                        View.GONE
                }
                // The native ad request receives the current tab and whether the list is empty; it
                // is skipped while no bottom navigation fragment is known.
                getBottomNavFragment()?.loadAdmobNativeAd(tabType, it == true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only a request tagged FileType.ALL reloads this list; other file types are ignored here.
     */
    private fun observeOnRefreshFiles() {
        activityViewModel.onRefreshFiles.observe(viewLifecycleOwner) {
            if (it == FileType.ALL) {
                onRefresh()
            }
        }
    }

    /**
     * After a successful purchase with an empty list, the with-ads empty state is swapped for the
     * plain one; a non-empty list is left as it is.
     */
    private fun observePremiumStatusChange() {
        activityViewModel.premiumSuccess.observe(viewLifecycleOwner) {
            try {
                if (it!! && isListEmpty) {
                    requireView().findViewById<RelativeLayout>(R.id.llWithAds).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility =
                        View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Central dispatcher for row events coming from the adapter; each action is handed to its own
     * handler, and unknown actions are ignored.
     */
    private fun observeRowAction() {
        fragmentViewModel.rowActionsDetail.observe(viewLifecycleOwner) { rowDetail ->
            try {
                when (rowDetail.rowAction) {
                    RowAction.VIEW_FILE -> {
                        // Viewing and multi-selection both post onExcelRecent before being
                        // handled.
                        activityViewModel.onExcelRecent.postValue(true)
                        onViewFile(rowDetail)
                    }

                    RowAction.RENAME_FILE -> {
                        onRenameFile(rowDetail)
                    }

                    RowAction.DELETE_FILE -> {
                        onDeleteFile(rowDetail)
                    }

                    // Posting onExcelBookmark raises isAnyFileBookmarked and, for true,
                    // isDbRefreshed, so the next database update re-sorts without restoring the
                    // list.
                    RowAction.CHANGE_BOOKMARK_STATUS -> {
                        activityViewModel.onExcelBookmark.postValue(true)
                        onBookmark(rowDetail)
                    }

                    RowAction.REMOVE_FROM_RECENT -> {
                        onRemoveFileFromRecent(rowDetail)
                    }

                    // Calls hide() on the fragment's root view before the view model starts the
                    // share.
                    RowAction.SHARE_FILE -> {
                        view?.hide()
                        onShareFile(rowDetail)
                    }

                    RowAction.MULTI_SELECTION -> {
                        activityViewModel.onExcelRecent.postValue(true)
                        onMultiSelection(rowDetail)
                    }

                    RowAction.CREATE_SHORTCUT -> {
                        onShortCutFile(rowDetail)
                    }

                    // Duplicates a single file and reloads the list through onRefresh when the
                    // view model calls back.
                    RowAction.DUPLICATE_FILE -> {
                        if (activity != null && isAdded && !isDetached) {
                            activity?.let {
                                try {
                                    if (!it.isFinishing && !it.isDestroyed) {
                                        if (it is MainActivity) {
                                            fragmentViewModel.duplicateFile(
                                                it,
                                                rowDetail.pdfModel
                                            ) {
                                                // reload the files to show the duplicate
                                                onRefresh()
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    else -> {

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observeSelectionChange() {
        activityViewModel.isInSelectionMode().observe(viewLifecycleOwner) {
            // Leaving selection mode clears the selected flag on every item of the list being
            // shown and hands it back to the adapter as the ALL tab.
            if (!it) {
                if (sortedListGlobal.size > 0) {
                    sortedListGlobal.forEach { fileModel ->
                        fileModel.isSelected = false
                    }
                    listAdapter?.setDataList(sortedListGlobal, TabType.ALL)
                } else {
                    lisOfDocuments.forEach { fileModel ->
                        fileModel.isSelected = false
                    }
                    listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }
            } else {
                // Entering selection mode disables swipe-to-refresh; leaving does not re-enable it
                // here, that happens in the scroll listener once the list is back at its first
                // rows.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled =
                    false
            }
        }
    }

    private fun observeSelectionClick() {
        activityViewModel.selectionAction.observe(viewLifecycleOwner) {
            // Only reacts while tab position 3 is selected, so selection actions for other tabs do
            // not touch this list.
            if (activityViewModel.selectedTabPosition.value == 3) {
                if (activity != null && isAdded && !isDetached) {
                    activity?.let { activity ->
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                if (activity is MainActivity) {
                                    var selectedFiles: ArrayList<PdfModel> = arrayListOf()
                                    // Selected items are taken from the list the adapter is
                                    // showing: the sorted one if a sort exists, otherwise the
                                    // loaded one.
                                    selectedFiles = if (sortedListGlobal.size > 0) {
                                        ArrayList(sortedListGlobal.filter { it.isSelected })
                                    } else {
                                        ArrayList(lisOfDocuments.filter { it.isSelected })
                                    }
                                    // The action is reset to NONE after handling; skipping the
                                    // toast for NONE keeps that reset from showing an error.
                                    if (selectedFiles.isEmpty()) {
                                        if (it != RowAction.NONE) showToast(R.string.error_no_files_selected)
                                    } else {
                                        when (it) {
                                            RowAction.DELETE_FILE -> {
                                                // The dialog deletes each selected file only when
                                                // the user confirms, using each file's stored
                                                // position and false for the search flag. Each
                                                // deletion then comes back through the deletion
                                                // observer.
                                                DeleteFilesDialog.newInstance {
                                                    // delete every selected file once confirmed
                                                    selectedFiles.forEach { file ->
                                                        fragmentViewModel.deleteFile(
                                                            activity,
                                                            file,
                                                            file.position,
                                                            false
                                                        )
                                                    }
                                                }.show(
                                                    childFragmentManager, null
                                                )
                                                // Reset immediately after the dialog is shown, not
                                                // after confirmation, so the same action can be
                                                // triggered again later.
                                                activityViewModel.selectionAction.postValue(
                                                    RowAction.NONE
                                                ) // initialize for using again and again
                                            }

                                            RowAction.SHARE_FILE -> {
                                                try {
                                                    AppLogger.log(
                                                        "shareLogs",
                                                        "shareMultipleFiles fileSize: ${selectedFiles.size}"
                                                    )
                                                    // One ACTION_SEND_MULTIPLE intent with a wildcard
                                                    // type carries all selected files in EXTRA_STREAM.
                                                    val shareIntent = Intent().apply {
                                                        action = Intent.ACTION_SEND_MULTIPLE
                                                        type = "*/*"
                                                    }

                                                    activity.let { context ->
                                                        val uriList: ArrayList<Uri> = ArrayList()
                                                        // From Android N onward content URIs from
                                                        // FileProvider are used, with the package name as
                                                        // authority, which must match a FileProvider
                                                        // declared with that authority; older versions use
                                                        // plain file URIs.
                                                        if (isAtLeastSdk(Build.VERSION_CODES.N)) {
                                                            for (fileModel in selectedFiles) {
                                                                val uri = FileProvider.getUriForFile(
                                                                            context,
                                                                            context.packageName,
                                                                            File(fileModel.mAbsolute_path!!)
                                                                        )
                                                                uriList.add(uri)
                                                            }
                                                            // The read grant lets the receiving app open the
                                                            // content URIs; the subject and text extras are only
                                                            // added on this branch.
                                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                                                            shareIntent.putExtra(
                                                                Intent.EXTRA_SUBJECT,
                                                                context.getString(R.string.app_name)
                                                            )
                                                            shareIntent.putExtra(
                                                                Intent.EXTRA_TEXT,
                                                                "${context.getString(R.string.text_app_download_text)} \n ${context.getString(R.string.app_share_link)}"
                                                            )
                                                        } else {
                                                            for (fileModel in selectedFiles) {
                                                                uriList.add(
                                                                    Uri.fromFile(
                                                                        File(fileModel.mAbsolute_path!!)
                                                                    )
                                                                )
                                                            }
                                                        }
                                                        // Set the list of URIs (for multiple files)
                                                        shareIntent.putExtra(
                                                            Intent.EXTRA_STREAM,
                                                            uriList
                                                        )
                                                        // Set a title for the chooser
                                                        context.startActivity(
                                                            Intent.createChooser(
                                                                shareIntent,
                                                                context.getString(R.string.text_share_file)
                                                            )
                                                        )
                                                        // After the chooser opens, selection mode is ended
                                                        // and the count set to zero, which also clears the
                                                        // selected flags through observeSelectionChange.
                                                        if (activityViewModel.isInSelectionMode().value == true) {
                                                            activityViewModel.isInSelectionMode().postValue(false)
                                                            activityViewModel.selectionCount.postValue(0)
                                                        }
                                                    }
                                                } catch (e: TransactionTooLargeException) {
                                                    // An oversized intent is only logged; the action is
                                                    // still reset below.
                                                    AppLogger.log(
                                                        "ShareLogs",
                                                        "exception: ${e.message}"
                                                    )
                                                }
                                                activityViewModel.selectionAction.postValue(
                                                    RowAction.NONE
                                                )
                                            }

                                            // Duplicates all selected files and reloads the list
                                            // once the view model calls back.
                                            RowAction.DUPLICATE_FILE -> {
                                                fragmentViewModel.duplicateFiles(
                                                    activity, selectedFiles
                                                ) {
                                                    // reload the files to show the duplicates
                                                    onRefresh()
                                                }
                                                activityViewModel.selectionAction.postValue(
                                                    RowAction.NONE
                                                ) // initialize for using again and again
                                            }

                                            else -> {}
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    private fun observeSortChange() {
        activityViewModel.selectedSortType.observe(viewLifecycleOwner) {
            try {
                if (activity != null && isAdded && !isDetached) {
                    activity?.let { activity ->
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                if (activity is MainActivity) {
                                    // The choice is stored through the activity before sorting, so
                                    // it persists for later sessions.
                                    activity.saveCurrentSort(it)
                                    performSorting(it)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * isDbRefreshed is raised only for a true value, while isAnyFileBookmarked is raised for every
     * emission.
     */
    private fun observerBookmarkChange() {
        activityViewModel.onExcelBookmark.observe(viewLifecycleOwner) {
            if (it == true) isDbRefreshed =
                true
            isAnyFileBookmarked = true
        }
    }

    /**
     * while file deleting, using this observer get the file and remove it from the main list
     */
    private fun observerDeletedFilesList() {
        activityViewModel.deletedFiles.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                try {
                    // For each recorded file the index in the current excelFiles is looked up;
                    // only a found index, not -1, is removed, so entries already removed by an
                    // earlier pass are skipped.
                    if (list.size > 0 && fragmentViewModel.excelFiles.value != null) {
                        var mFileObject: PdfModel
                        for ((i, pdfModel) in list.withIndex()) {
                            mFileObject = pdfModel as PdfModel
                            val position =
                                fragmentViewModel.getFilePosition(
                                    false,
                                    mFileObject,
                                    fragmentViewModel.excelFiles.value!!.toList()
                                )
                            if (position != -1) {
                                val items = fragmentViewModel.excelFiles.value!!
                                // The removal edits the list held by the LiveData in place and
                                // then posts it, so observers get the same list object with one
                                // fewer item. For example, 10 files and a match at index 4 leave
                                // 9.
                                items.removeAt(position)
                                fragmentViewModel.excelFiles.postValue(items)
                                isAnyFileDeleted = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * while file renaming, using this observer get the file and replace it with the updated file from the return
     */
    private fun observerFileRenaming() {
        // Same flow as the deletion list, but getFilePosition is called with true and the found
        // entry is replaced by the renamed model instead of removed.
        activityViewModel.renamedFiles.observe(viewLifecycleOwner) { list ->
            if (list != null) {
                try {
                    if (list.size > 0 && fragmentViewModel.excelFiles.value != null) {
                        var mFileObject: PdfModel
                        for ((i, pdfModel) in list.withIndex()) {
                            mFileObject = pdfModel as PdfModel
                            val position =
                                fragmentViewModel.getFilePosition(
                                    true,
                                    mFileObject,
                                    fragmentViewModel.excelFiles.value!!.toList()
                                )
                            // isAnyFileRenamed makes the refreshStatus observer re-sort without
                            // scrolling to the top.
                            if (position != -1) {
                                val items = fragmentViewModel.excelFiles.value!!
                                items[position] = mFileObject
                                fragmentViewModel.excelFiles.postValue(items)
                                isAnyFileRenamed = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Each grid or linear change is first saved through the activity and then applied to the main
     * list.
     */
    fun observerRecyclerViewLayoutChange() {
        activityViewModel.isGridModeEnabled().observe(viewLifecycleOwner) {
            try {
                if (activity != null && isAdded && !isDetached) {
                    activity?.let { activity ->
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                if (activity is MainActivity) {
                                    activity.saveCurrentGridView(it)
                                    changeRecyclerViewLayout(it)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observerSearChange() {
        activityViewModel.searchKeyword.observe(viewLifecycleOwner) { query ->
            try {
                if (activityViewModel.isInSearchMode().value == true) {
                    // An empty query hides the search list, the main list, the no-results layout
                    // and the with-ads container, leaving a blank area until text is typed.
                    if (query == "") {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchExcelFiles).visibility =
                            View.GONE
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.layoutNoResultsExcel).visibility =
                            View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.llWithAds).visibility =
                            View.GONE
                    } else {
                        // A non-empty query hides the main list and empty states, resets the
                        // empty-state image and runs the search, which decides what to show.
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.layoutNoResultsExcel).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility =
                            View.GONE
                        requireView().findViewById<ImageView>(R.id.ivNoFilesWOAds)
                            .setImageResource(R.drawable.ic_no_files)
                        performFileSearch(query)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Leaving search mode restores the main list; entering it hides the list, progress and ad
        // containers and shows the no-results layout until results arrive.
        activityViewModel.isInSearchMode().observe(viewLifecycleOwner) {
            if (!it) {
                try {
                    // The first two hides apply only if search was not cancelled and the adapter
                    // has rows; the without-ads container is then made visible in every case.
                    if (!sharedPreferencesManager.readIsSearchCanceled() && listAdapter!!.listOfData.size != 0) {
                        requireView().findViewById<View>(R.id.layoutNoResultsExcel).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility =
                            View.GONE
                    }
                    requireView().findViewById<ImageView>(R.id.ivNoFilesWOAds)
                        .setImageResource(R.drawable.ic_no_files)
                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility =
                        View.VISIBLE
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchExcelFiles).visibility =
                        View.GONE
                    // The main list is shown again only when loading has finished, so a search
                    // ending during a load does not reveal an empty list.
                    if (requireView().findViewById<View>(R.id.layoutProgress).visibility != View.VISIBLE) {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles)
                            .show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles)?.visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.layoutNoResultsExcel)?.visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.layoutProgress)?.visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.llWithAds)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llWithoutAds)?.visibility = View.GONE
            }
        }
    }

    /**
     * Delegates to the view model with the row's position and search flag; the outcome returns
     * through deletedFileObj and observeFileDeletionChange.
     */
    private fun onDeleteFile(rowDetail: ListRowActionsDetail) {
        try {
            if (activity == null || !isAdded || isDetached) return
            activity.let { activity ->
                try {
                    if (!activity!!.isFinishing && !activity.isDestroyed) {
                        if (activity is MainActivity) {
                            fragmentViewModel.deleteFile(
                                activity,
                                rowDetail.pdfModel,
                                rowDetail.selectedPosition,
                                rowDetail.isFromSearch
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works out whether the file is a saved shortcut and which adapter position it has, then asks
     * the view model to rename it; the result comes back through renamedFileObj.
     */
    private fun onRenameFile(rowDetail: ListRowActionsDetail) {
        try {
            // check whether the file is in the shortcut list
            var isInShortcut = false

            // A path counts as a shortcut only on exact string equality with a saved entry.
            val shortcutList = sharedPreferencesManager.readShortcutsList()
            if (shortcutList != null && shortcutList.size > 0) {
                isInShortcut = shortcutList.any {
                    it == rowDetail.pdfModel.mAbsolute_path
                }
            }

            // The shortcut list is saved back unchanged at this point.
            sharedPreferencesManager.saveShortcutsList(shortcutList)

            // check the position of the file from list
            // without ads
            val positionWithAds: Int =
                fragmentViewModel.getFilePositionWithAds(
                    false,
                    rowDetail.pdfModel,
                    listAdapter!!.listOfData
                )

            if (activity == null || !isAdded || isDetached) return
            activity.let { activity ->
                try {
                    if (!activity!!.isFinishing && !activity.isDestroyed) {
                        if (activity is MainActivity) {
                            // search case check
                            if (activityViewModel.isInSearchMode().value == true) {
                                // During a search the row position refers to the search list, so
                                // the position looked up in the main adapter list is passed
                                // instead; otherwise the row's own position is used.
                                fragmentViewModel.renameFile(
                                    activity,
                                    rowDetail.pdfModel,
                                    positionWithAds,
                                    rowDetail.isFromSearch,
                                    isInShortcut,
                                    sharedPreferencesManager
                                )
                            } else {
                                fragmentViewModel.renameFile(
                                    activity,
                                    rowDetail.pdfModel,
                                    rowDetail.selectedPosition,
                                    rowDetail.isFromSearch,
                                    isInShortcut,
                                    sharedPreferencesManager
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delegates sharing of a single file to the view model while the host is a live MainActivity.
     */
    private fun onShareFile(rowDetail: ListRowActionsDetail) {
        try {
            if (activity == null || !isAdded || isDetached) return
            activity.let { activity ->
                try {
                    if (!activity!!.isFinishing && !activity.isDestroyed) {
                        if (activity is MainActivity) {
                            fragmentViewModel.shareFile(activity, rowDetail.pdfModel)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The path is saved to preferences before the view model creates the shortcut, so it is stored
     * even if creation then fails.
     */
    private fun onShortCutFile(rowDetail: ListRowActionsDetail) {
        try {
            if (activity == null || !isAdded || isDetached) return
            activity.let { activity ->
                try {
                    if (!activity!!.isFinishing && !activity.isDestroyed) {
                        if (activity is MainActivity) {
                            // save shortcut file path to shared preferences
                            sharedPreferencesManager.saveShortcutFilePath(rowDetail.pdfModel.mAbsolute_path!!)
                            fragmentViewModel.createFileShortCut(
                                activity,
                                rowDetail.pdfModel,
                                rowDetail.selectedPosition
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sorts the documents list by the given sort type
     * @param sortType Name, Size and Date Modified
     */
    private fun performSorting(sortType: SortType?, scrollToTop: Boolean = true) {
        try {
            // NONE returns early and leaves any earlier sort in place. A null sort type gets past
            // this check and reaches the date branch below.
            if (sortType == SortType.NONE) return
            // Stays empty unless the ALL or NONE tab has loaded documents, in which case nothing
            // below changes.
            var resultSortedList: MutableList<PdfModel> = ArrayList()
            if (activity == null || !isAdded || isDetached) return
            activity.let {
                try {
                    if (it == null || it.isFinishing || it.isDestroyed) return
                    if (it is MainActivity) {
                        if (lisOfDocuments.isNotEmpty()) {
                            if (tabType == TabType.ALL || tabType == TabType.NONE) {
                                if (lisOfDocuments.isNotEmpty()) {
                                    when (sortType) {
                                        SortType.NAME -> {
                                            // getCurrentSort chooses the direction: true picks the
                                            // ascending comparator, false the descending one, for
                                            // each of name, size and date.
                                            resultSortedList =
                                                (if (it.getCurrentSort()) lisOfDocuments.sortedWith(
                                                    FileNameAscComparator()
                                                )
                                                else lisOfDocuments.sortedWith(
                                                    FileNameDescComparator()
                                                )) as MutableList<PdfModel>
                                        }

                                        SortType.SIZE -> {
                                            resultSortedList =
                                                (if (it.getCurrentSort()) lisOfDocuments.sortedWith(
                                                    SizeAscComparator()
                                                )
                                                else lisOfDocuments.sortedWith(
                                                    SizeDescComparator()
                                                )) as MutableList<PdfModel>
                                        }

                                        else -> {
                                            // Date sorting hands the comparators a formatter for
                                            // the day-month-year pattern.
                                            val format = SimpleDateFormat("dd-MM-yyyy")
                                            resultSortedList =
                                                (if (it.getCurrentSort()) lisOfDocuments.sortedWith(
                                                    DateAscComparator(format)
                                                )
                                                else lisOfDocuments.sortedWith(
                                                    DateDescComparator(format)
                                                )) as MutableList<PdfModel>
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // An empty result leaves sortedListGlobal and the adapter untouched.
            if (resultSortedList.isNotEmpty()) {
                // When scrollToTop is true, the list view is called with position 0 before the new
                // order is shown; renames pass false to keep the user's place.
                if (scrollToTop) {
                    requireView().findViewById<RecyclerView>(R.id.rvExcelFiles)
                        ?.j0(0)
                }
                // Storing the result makes later selection, search and restore steps use the
                // sorted order; the adapter is told which main tab is current.
                sortedListGlobal = resultSortedList
                listAdapter?.setDataList(resultSortedList, activityViewModel.selectedFragmentMain.value!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun refreshFilesOnAdapter() {
        // Every emission replaces lisOfDocuments with the new list. sortedListGlobal is cleared
        // and rebuilt from the new list if a sort had been applied.
        fragmentViewModel.excelFiles.observe(viewLifecycleOwner) { filesList ->
            try {
                // The sort state is captured before clearing, so a list that had been sorted is
                // sorted again with the new data. For example, a name sort over 10 files followed
                // by a load of 12 gives 12 files sorted by name, without scrolling.
                val wasSorted = sortedListGlobal.isNotEmpty()
                sortedListGlobal = mutableListOf()
                lisOfDocuments = filesList
                // The adapter always receives the unsorted list first; performSorting then
                // replaces what it shows.
                listAdapter!!.setDocumentsList(filesList)
                if (wasSorted) {
                    performSorting(activityViewModel.selectedSortType.value, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The database observer is registered after the excelFiles observer, so its merged posts
        // are picked up by the observer above.
        getLiveDataFromDB()
    }

    /**
     * To setup the recyclerview adapter and layout
     */
    private fun setUpRecyclerView() {
        try {
            // Applies the current grid setting, which also attaches the adapter, before the scroll
            // listener is added.
            changeRecyclerViewLayout(activityViewModel.isGridModeEnabled().value)
            requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        try {
                            val mainActivity = activity as MainActivity // taking instance of main activity
                            val bottomNavigation = mainActivity.bottomNavigation

                            // if scrolled down and bottom navigation is visible
                            if (dy > 0 && bottomNavigation != null && bottomNavigation.isShown && !AdShownFlag.isBottomNavHidden) {
                                // The shared flag makes the hide animation run once per downward
                                // scroll and the show animation once per upward scroll, rather
                                // than on every scroll event.
                                AdShownFlag.isBottomNavHidden = true

                                // hide bottom navigation when scrolling down
                                bottomNavigation.animate(R.anim.slide_out_down)

                            }
                            // if scrolled up and bottom navigation is hidden
                            else if (dy < 0 && bottomNavigation != null && !bottomNavigation.isShown && AdShownFlag.isBottomNavHidden) {
                                AdShownFlag.isBottomNavHidden = false

                                // show bottom navigation when scrolling up
                                bottomNavigation.animate(R.anim.slide_in_up)
                            }

                            // Swipe-to-refresh is only allowed near the start of the list: in grid
                            // mode when the int array obtained from the staggered layout manager
                            // contains 1, in linear mode when the value from the linear layout
                            // manager is below 1.
                            if (activityViewModel.isGridModeEnabled().value == true) {
                                val indexes =
                                    (
                                            requireView()
                                                .findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles)
                                                .layoutManager as StaggeredGridLayoutManager
                                            )
                                        .T0(IntArray(9))
                                println("Scroll: EXCEL grid - visible item contains 1: ${indexes.contains(1)}")
                                // Skipped during selection mode, so swipe-to-refresh stays
                                // disabled there.
                                if (activityViewModel.isInSelectionMode().value != true) {
                                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled =
                                        indexes.contains(1) // for swipe to refresh the list
                                }
                            } else {

                                val visibleItemPosition =
                                    (requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).layoutManager as LinearLayoutManager)
                                        .V0()
                                println("Scroll: EXCEL linear - visible item pos: $visibleItemPosition")

                                if (activityViewModel.isInSelectionMode().value != true) {  // for swipe to refresh the list
                                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled =
                                        ((requireView().findViewById<FastScrollRecyclerView>(R.id.rvExcelFiles).layoutManager as LinearLayoutManager)
                                            .V0() < 1) // for Linear layout
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the reference used for native ads and for the tab-position check in onResume.
     */
    fun getBottomNavFragment(): BottomNavFragment? {
        return bottomNavFragment
    }

    /**
     * Replaces the stored reference; the adapter keeps the one it was given when it was created.
     */
    fun setBottomNavFragment(bottomNavFragment: BottomNavFragment?) {
        this.bottomNavFragment = bottomNavFragment
    }


    /**
     * Inflates the layout and keeps a reference to the bottom navigation fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout without attaching it; the bottom navigation reference is taken only
        // when the host is a live MainActivity.
        val v: View = inflater.inflate(R.layout.fragment_excel_files, container, false)
        try {
            if (activity != null && isAdded && !isDetached) {
                activity?.let {
                    try {
                        if (!it.isFinishing && !it.isDestroyed) {
                            if (it is MainActivity) {
                                bottomNavFragment = it.fragInstance
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // With retainInstance set, the fragment object and its fields, such as the lists and
            // flags, survive a configuration change while the view is rebuilt.
            retainInstance = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return v
    }

    override fun onDestroy() {
        try {
            // Drops the pending delayed setup so runInitialSetup cannot run after the fragment is
            // destroyed.
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
