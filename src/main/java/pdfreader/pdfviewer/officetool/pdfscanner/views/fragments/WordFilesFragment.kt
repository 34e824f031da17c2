/*
 * Shows the device's Word documents in one bottom-navigation tab with three sub-lists (all,
 * bookmarks, recents), plus search, sorting, list or grid layout, pull-to-refresh and
 * multi-selection. Nearly everything is driven by LiveData: observers on the fragment's view model
 * and on the activity-shared view model toggle views and push lists into a single
 * ListRowItemAdapter. Row taps arrive as rowActionsDetail events and go to view-model calls, whose
 * results return through further LiveData such as deletedFileObj and renamedFileObj. Boolean flags
 * record pending deletions, renames and reloads, which the refreshStatus observer turns into
 * re-sorts. Setup is split between onViewCreated and a delayed first onResume.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import analytics.AnalyticsEvent
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.TransactionTooLargeException
import android.util.Log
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
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo as isApiLevelAtLeast
import extensions.makeVisible
import extensions.playAnimation
import extensions.runDelayed
import extensions.showMessage
import extensions.showToast
import adstate.AdShownFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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
import preferences.isAscendingSort
import preferences.saveGridMode
import preferences.saveSortType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Kept from removal or renaming by code shrinking. The fragment is its own swipe-to-refresh
 * listener, so onRefresh handles the pull gesture and is also called after duplicating files and
 * on an activity-wide refresh request.
 */
@Keep
class WordFilesFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object
    /**
     * Taken from MainActivity.getFragInstance in onCreateView, and again in onResume while still
     * null. It is read for its currentItemPosition and asked to load the native ad when the empty
     * state changes.
     */
    private var bottomNavFragment: BottomNavFragment? = null
    /**
     * Pending re-sort flag, like isDbRefreshed and isAnyFileRenamed below. Observers or onRefresh
     * set it, and the refreshStatus observer clears it after re-sorting the ALL list.
     */
    private var isAnyFileDeleted = false
    /**
     * Ensures executeInitialSetup is scheduled once per fragment instance. onResume sets it right
     * after scheduling, before the delayed block runs.
     */
    private var isInitialSetupDone = false
    /**
     * Set when onRefresh's reload finishes or when onWordBookmark emits true. onBookmark sets it
     * back to false after saving the bookmark order.
     */
    private var isDbRefreshed: Boolean = false
    private var isAnyFileRenamed = false
    /**
     * Set by every onWordBookmark emission. While true, the next liveDataFromDb emission skips its
     * onResume call and then resets this flag to false.
     */
    private var isAnyFileBookmarked = false
    /**
     * Created on the main thread inside the posted block of onViewCreated and null until then.
     * Early paths use safe calls, while observers registered after its creation dereference it
     * with !!.
     */
    private var listAdapter: ListRowItemAdapter? = null
    private var searchAdapter: SearchAdapter? = null
    private val fragmentViewModel: FileFragmentsViewModel by viewModel()
    private val activityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Both are resolved eagerly through Koin's get() when the fragment object is constructed.
     */
    private val sharedPreferencesManager: SharedPreferencesManager = get()
    private val repository: FilesRepository = get()
    /**
     * Current sub-tab of this screen, copied from selectedFragmentMain. It decides which list is
     * searched and sorted and which analytics event is logged.
     */
    private var tabType: TabType = TabType.ALL

    /**
     * Recent and bookmarked Word files from the database observers, filtered to entries whose file
     * still exists.
     */
    private var listOfRecent: MutableList<PdfModel> = mutableListOf()
    private var listOfBookmarks: MutableList<PdfModel> = mutableListOf()
    /**
     * Holds the same list object that wordFiles last emitted, since assignment does not copy.
     * Removals done through wordFiles.value therefore also show up here.
     */
    private var lisOfDocuments: MutableList<PdfModel> = mutableListOf()
    /**
     * Main-thread handler used only for the one-second delayed setup. onDestroy removes its
     * pending callbacks.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var isListEmpty = false
    /**
     * The ALL list in the order produced by the last non-empty performSorting. When it has
     * entries, onResumeDelayed, selection handling and multi-selection use it instead of
     * lisOfDocuments. It changes only when performSorting runs again.
     */
    private var sortedListGlobal = mutableListOf<PdfModel>()

    /** Runs [block] only while the fragment is attached to a running MainActivity. */
    private inline fun runIfSafe(block: (MainActivity) -> Unit) {
        if (activity != null && isAdded && !isDetached) {
            val currentActivity = activity
            if (currentActivity != null) {
                try {
                    // Needs a live MainActivity. A finishing or destroyed activity, or any other
                    // activity type, turns the call into a no-op. Because the function is inline,
                    // the block runs on the caller's thread, which is an IO worker when called
                    // from onRefresh.
                    if (!currentActivity.isFinishing && !currentActivity.isDestroyed && currentActivity is MainActivity) {
                        block(currentActivity)
                    }
                } catch (e: Exception) {
                    // Any exception from the block is printed and swallowed. The rest of the block
                    // is skipped and nothing reaches the caller.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only inflates the layout. Lists and observers are set up later in onViewCreated and in
        // the first visible onResume.
        val view = inflater.inflate(R.layout.fragment_word, container, false)
        try {
            runIfSafe { activity -> bottomNavFragment = activity.getFragInstance() }

            // Keeps this fragment instance across configuration changes, so its fields, including
            // the flags and lists, survive while the view is rebuilt.
            retainInstance = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Posting runs the setup on a later main-thread pass after the view exists. The IO
            // launch switches straight back to Main, so adapter creation and observer registration
            // all happen on the main thread.
            view.post {
                println("ShowingBugsWord: WordFiles: onViewCreated")
                lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        // The adapter must exist before these three calls. The layout observer
                        // attaches it to the RecyclerView, and the refreshStatus observer
                        // dereferences it with !!. refreshFilesOnAdapter comes last, so the data
                        // observers start after the tab and layout observers.
                        listAdapter = ListRowItemAdapter(sharedPreferencesManager, fragmentViewModel, activityViewModel, repository, requireContext(), bottomNavFragment)
                        observeBottomTabChange()
                        observerRecyclerViewLayoutChange()
                        refreshFilesOnAdapter()
                    }
                }
            }

            runIfSafe { activity ->
                val progressBar = requireView().findViewById<View>(R.id.layoutProgress)
                // Tints the loading spinner with the Word colour. SRC_IN keeps the drawable's
                // shape and replaces its colour.
                progressBar.findViewById<ProgressBar>(R.id.progressBarLoading).indeterminateDrawable.setColorFilter(ContextCompat.getColor(activity, R.color.colorWordStatic), PorterDuff.Mode.SRC_IN)
            }
            val listener = this
            // Registered synchronously, unlike the posted adapter setup above.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener(listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        // Resets the shared hidden flag to match the bar being made visible below, so the scroll
        // listener's next downward scroll can hide it again.
        AdShownFlag.isBottomNavHidden = false
        runIfSafe { activity ->
            activity.bottomNavigation?.makeVisible()
            //* If bottomNavFragment is null, assigns it the current fragment instance from the activity. */
            if (bottomNavFragment == null) bottomNavFragment = activity.getFragInstance()

            println("ShowingBugsWord: WordFiles: isInitialSetupDone: $isInitialSetupDone")
            // The first resume that finds the fragment visible and not hidden schedules
            // executeInitialSetup. A resume while hidden waits for a later one. The flag is set
            // immediately, so the delayed setup's own onResume call takes the else branch.
            if (!isInitialSetupDone && isVisible && !isHidden) {
                executeInitialSetup()
                isInitialSetupDone = true
            } else if (bottomNavFragment?.currentItemPosition == 2 && sharedPreferencesManager.readIsWordFragLoaded() && listAdapter != null) {
                runDelayed { onResumeDelayed() }
            }
        }
        super.onResume()
    }

    private fun onResumeDelayed() {
        // Skipped while searching, and also when the search-mode value is null, since only an
        // explicit false passes. ALL gets the sorted list if one exists and otherwise the raw
        // documents list. BOOKMARK and RECENT get their filtered lists, and NONE rebinds nothing.
        if (activityViewModel.isInSearchMode().value == false) {
            if (activityViewModel.selectedFragmentMain.value == TabType.ALL) {
                if (sortedListGlobal.size > 0) {
                    listAdapter?.setDataList(sortedListGlobal, TabType.ALL)
                } else {
                    listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }
            }
            if (activityViewModel.selectedFragmentMain.value == TabType.BOOKMARK) {
                listAdapter?.setDataList(listOfBookmarks, TabType.BOOKMARK)
            }
            if (activityViewModel.selectedFragmentMain.value == TabType.RECENT) {
                listAdapter?.setDataList(listOfRecent, TabType.RECENT)
            }
        }
    }

    private fun executeInitialSetup() {
        // Runs one second later on the main looper. First come the layout manager and scroll
        // listener, then the remaining observers, then the adapter is told about a non-ALL sub-tab
        // that is already selected. Finally onResume runs its rebind branch, because
        // isInitialSetupDone is already true.
        handler.postDelayed({
            setUpRecyclerView()
            handleViewModelObservers()
            if (tabType != TabType.ALL) listAdapter?.setCurrentBottomTabType(tabType, true, 2)
            onResume()
        }, 1000)
    }

    private fun setUpRecyclerView() {
        try {
            // Applies the current grid or list mode before the listener is added. The casts inside
            // the listener read the same mode, so they match the manager in use.
            changeRecyclerViewLayout(activityViewModel.isGridModeEnabled().value)
            requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    try {
                        runIfSafe { activity ->
                            val bottomNavMenuView = activity.bottomNavigation
                            // A positive dy scrolls toward later items and hides the bar once. A
                            // negative dy shows the bar again only if it is not shown. The shared
                            // flag stops the animation from replaying on every scroll event.
                            if (dy > 0 && bottomNavMenuView != null && bottomNavMenuView.isShown && !AdShownFlag.isBottomNavHidden) {
                                AdShownFlag.isBottomNavHidden = true
                                bottomNavMenuView.playAnimation(R.anim.slide_out_down)
                            } else if (dy < 0 && bottomNavMenuView != null && !bottomNavMenuView.isShown && AdShownFlag.isBottomNavHidden) {
                                AdShownFlag.isBottomNavHidden = false
                                bottomNavMenuView.playAnimation(R.anim.slide_in_up)
                            }

                            // Pull-to-refresh follows the scroll position, but is left untouched
                            // during selection mode, where observeSelectionChange has turned it
                            // off.
                            if (activityViewModel.isGridModeEnabled().value == true) {
                                // The grid has 3 spans, and findFirstVisibleItemPositions reports
                                // the first visible position of each span into this array. Refresh
                                // is enabled when position 1 appears among them, as it does while
                                // the top row is on screen.
                                val positions = (requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(
                                    IntArray(9)
                                )
                                println("Scroll: WORD grid - visible item contains 1: ${positions.contains(1)}")
                                if (activityViewModel.isInSelectionMode().value != true) requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled =
                                    positions.contains(1)
                            } else {
                                //* Pull-to-refresh is enabled only while the first item is visible */
                                println("Scroll: WORD linear - visible item pos: ${(requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()}")
                                // The test "less than 1" accepts position 0 and also -1, which the
                                // manager returns when nothing is laid out. For example, a first
                                // visible position of 4 disables refresh.
                                if (activityViewModel.isInSelectionMode().value != true) requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled =
                                    ((requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() < 1)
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
     * Each observe call is tied to viewLifecycleOwner, so these registrations end with the view.
     * The try stops at the first observer that throws, and later ones stay unregistered.
     */
    private fun handleViewModelObservers() {
        try {
            observeNoResultsStatusChange()
            observeDocStatusChange()
            observeRowAction()
            observeFileDeletionChange()
            observerSearChange()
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

    /** Change rv list layout between list and grid */
    private fun changeRecyclerViewLayout(status: Boolean?) {
        // true selects a 3-column vertical staggered grid with a 10 px top margin and fast scroll
        // off. false selects a vertical linear list with no margin and fast scroll on. null takes
        // the linear branch but leaves fast scroll off, since only false enables it.
        try {
            runIfSafe { activity ->
                if (status == true) {
                    val params = requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = 10
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).layoutParams = params
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                } else {
                    val params = requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).layoutParams as RelativeLayout.LayoutParams
                    params.topMargin = 0
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).layoutParams = params
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                }

                requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).setFastScrollEnabled(status == false)
                // Reattaches listAdapter after every layout manager swap. On the first grid-mode
                // emission this is what connects the adapter to the RecyclerView.
                requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).adapter = listAdapter
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onRefresh() {
        // The overlay stays visible during the reload and is hidden in the completion callback.
        requireView().findViewById<View>(R.id.rvOverlay)?.makeVisible()

        Log.i("MultiSelectionLogs", "WordFilesFragment - onRefresh")
        // runIfSafe and loadWordFiles are entered on an IO thread, and the completion callback
        // switches back to Main before touching views. Setting isDbRefreshed lets the
        // refreshStatus observer re-sort the ALL list and scroll to the top.
        lifecycleScope.launch(Dispatchers.IO) {
            runIfSafe {
                fragmentViewModel.loadWordFiles {
                    lifecycleScope.launch(Dispatchers.Main) {
                        isDbRefreshed = true
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
                        requireView().findViewById<View>(R.id.rvOverlay)?.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun getLiveDataFromDB() {
        // Each database emission is merged with the current wordFiles through checkFilesWithDB and
        // written back, which fires the wordFiles observer in refreshFilesOnAdapter. The following
        // onResume call then rebinds the visible sub-list, except on the first emission after a
        // bookmark toggle.
        fragmentViewModel.liveDataFromDb.observe(viewLifecycleOwner) { list ->
            runIfSafe {
                try {
                    fragmentViewModel.wordFiles.value = fragmentViewModel.checkFilesWithDB(list, fragmentViewModel.wordFiles.value)
                    if (!isAnyFileBookmarked) onResume()
                    isAnyFileBookmarked = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Bookmarks and recents only keep files that still exist on disk
                fragmentViewModel.getBookmarkedFilesFromDb(FileType.WORD).observe(viewLifecycleOwner) { bookmarks ->
                    listOfBookmarks = bookmarks.filter { isFileExists(it) }.toMutableList()
                    listAdapter?.setBookmarksList(listOfBookmarks)
                }
                // getRecentFilesFromDb may return null, in which case the recents list keeps its
                // previous contents.
                fragmentViewModel.getRecentFilesFromDb(FileType.WORD)?.observe(viewLifecycleOwner) { recents ->
                    listOfRecent = recents.filter { isFileExists(it) }.toMutableList()
                    listAdapter?.setRecentList(listOfRecent)
                }
            }
        }
    }

    /**
     * Returns true when the path is null or the check throws, so such entries survive the filters
     * above. Only a path whose file is missing yields false.
     */
    private fun isFileExists(model: PdfModel): Boolean {
        try {
            val path = model.mAbsolute_path
            if (path != null) {
                return File(path).exists()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    private fun logFirebaseEvent() {
        // Logs one analytics event for the current sub-tab. NONE logs nothing.
        if (tabType == TabType.ALL) {
            AnalyticsEvent.create("Bottom_Tab_Word_Docs").log("Word documents is clicked from bottom navigation")
        } else if (tabType == TabType.RECENT) {
            AnalyticsEvent.create("Bottom_Tab_Word_Recent").log("Word recent is clicked from bottom navigation")
        } else if (tabType == TabType.BOOKMARK) {
            AnalyticsEvent.create("Bottom_Tab_WordBookmark").log("Word bookmark is clicked from bottom navigation")
        }
    }

    private fun observeBottomTabChange() {
        println("ShowingBugsWord1234: WordFiles: observeBottomTabChange")
        // Fires when the main sub-tab changes. Any value other than NONE hides the list and the
        // no-results layout and shows the spinner until refreshStatus reports completion. Search
        // is then cleared and left, the loaded flag read by onResume is saved, and the adapter
        // learns the new tab before tabType is updated and logged.
        activityViewModel.selectedFragmentMain.observe(viewLifecycleOwner) { type ->
            try {
                println("SelectedTab: Word: ${type.name}")
                if (type != TabType.NONE) {
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).visibility = View.GONE
                    requireView().findViewById<View>(R.id.layoutProgress).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutNoResultsWord).visibility = View.GONE
                }
                runIfSafe { activity -> activity.clearSearch() }
                // A null search-mode value throws here. The catch then skips the remaining steps,
                // including the tabType update.
                if (activityViewModel.isInSearchMode().value!!) {
                    activityViewModel.isInSearchMode().value = false
                }
                sharedPreferencesManager.saveIsWordFragLoaded(true)
                // This 2 is the same value checked as the tab position in onResume and
                // observeSelectionClick.
                listAdapter?.setCurrentBottomTabType(type, true, 2)
                tabType = type
                logFirebaseEvent()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Re-reads the main sub-tab whenever the tab position changes, so tabType follows
        // selectedFragmentMain even without a new emission from it.
        activityViewModel.selectedTabPosition.observe(viewLifecycleOwner) {
            tabType = activityViewModel.selectedFragmentMain.value!!
            println("ShowingBugsWord1234: WordFiles: observeBottomTabChange tabType : ${tabType.name} ")
        }

        fragmentViewModel.refreshStatus.observe(viewLifecycleOwner) { isRefreshed ->
            if (isRefreshed && activityViewModel.selectedFragmentMain.value != TabType.NONE) {
                val type = activityViewModel.selectedFragmentMain.value
                if (type == TabType.ALL) {
                    if (listAdapter!!.documentsList.size > 0) {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).visibility = View.VISIBLE
                    }
                }
                if (type == TabType.BOOKMARK) {
                    if (listAdapter!!.bookmarksList.size > 0) {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).visibility = View.VISIBLE
                    }
                }
                if (type == TabType.RECENT) {
                    if (listAdapter!!.recentList.size > 0) {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).visibility = View.VISIBLE
                    }
                }
                requireView().findViewById<View>(R.id.layoutProgress).visibility = View.GONE
            }
            // Runs on every refreshStatus emission, whether true or false. A deletion or a
            // database refresh re-sorts and scrolls to the top, while a rename re-sorts without
            // scrolling. Each flag is cleared after its own sort, so with several flags set the
            // list is sorted once per flag.
            if (tabType == TabType.ALL) {
                if (isAnyFileDeleted) {
                    performSorting(activityViewModel.selectedSortType.value)
                    isAnyFileDeleted = false
                }
                if (isAnyFileRenamed) {
                    performSorting(activityViewModel.selectedSortType.value, false)
                    isAnyFileRenamed = false
                }
                if (isDbRefreshed) {
                    performSorting(activityViewModel.selectedSortType.value)
                    isDbRefreshed = false
                }
            }
        }
    }

    private fun observeDocStatusChange() {
        // A false docuOpenStatus shows the error_no_app_available toast. true does nothing.
        fragmentViewModel.docuOpenStatus.observe(viewLifecycleOwner) { isOpened ->
            try {
                runIfSafe { activity ->
                    if (!isOpened) activity.showToast(R.string.error_no_app_available)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observeFileDeletionChange() {
        // Result of a delete started in onDeleteFile. The row is removed from the adapter only if
        // model.position is inside listOfData. With 5 rows, position 5 is skipped, and only the
        // shared list and the repository are updated. The empty state is then recomputed from
        // isListCleared.
        fragmentViewModel.deletedFileObj.observe(viewLifecycleOwner) { model ->
            try {
                runIfSafe { activity -> activity.clearSearch() }
                activityViewModel.isInSearchMode().value = false
                if (model != null) {
                    if (model.position < listAdapter!!.listOfData.size) {
                        listAdapter!!.listOfData.removeAt(model.position)
                        listAdapter!!.notifyDataSetChanged()
                        if (listAdapter!!.isListCleared()) {
                            fragmentViewModel.noResultStatus.value = true
                        } else {
                            fragmentViewModel.noResultStatus.value = false
                        }
                    }
                    // deletedFiles is shared through the activity view model. The list is created
                    // on first use, the model is appended, and the same list is reassigned so
                    // observers, including observerDeletedFilesList here, are notified. The
                    // repository delete then runs on IO.
                    if (activityViewModel.deletedFiles.value == null) {
                        activityViewModel.deletedFiles.value = ArrayList()
                    }
                    val deletedFiles = activityViewModel.deletedFiles.value
                    deletedFiles?.add(model)
                    activityViewModel.deletedFiles.value = deletedFiles
                    lifecycleScope.launch(Dispatchers.IO) {
                        repository.deleteFile(model)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observeFileRenameChange() {
        // Result of a rename started in onRenameFile. When model.position is in range, the adapter
        // row there is replaced by a new FileModel wrapping the renamed model. The model is
        // appended to the shared renamedFiles list, the ALL tab is re-sorted without scrolling,
        // and the repository is updated on IO.
        fragmentViewModel.renamedFileObj.observe(viewLifecycleOwner) { model ->
            try {
                runIfSafe { activity -> activity.clearSearch() }
                activityViewModel.isInSearchMode().value = false
                if (model != null) {
                    if (model.position < listAdapter!!.listOfData.size) {
                        val fileModel = ListRowItemAdapter.FileModel(fragmentViewModel, model, null)
                        listAdapter!!.listOfData[model.position] = fileModel
                        listAdapter!!.notifyDataSetChanged()
                    }
                    if (activityViewModel.renamedFiles.value == null) {
                        activityViewModel.renamedFiles.value = ArrayList()
                    }
                    val renamedFiles = activityViewModel.renamedFiles.value
                    renamedFiles?.add(model)
                    activityViewModel.renamedFiles.value = renamedFiles
                    if (tabType == TabType.ALL) {
                        performSorting(activityViewModel.selectedSortType.value, false)
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        repository.updateFile(model)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observeNoResultsStatusChange() {
        // true hides the spinner and the list and shows the no-results layout in its no-ads
        // variant. false or null only hides the no-results layout. In both cases the bottom
        // navigation fragment is asked to load a native ad for the current tab, passing whether
        // the list is empty.
        fragmentViewModel.noResultStatus.observe(viewLifecycleOwner) { isEmpty ->
            try {
                if (isEmpty == true) {
                    requireView().findViewById<View>(R.id.layoutProgress).visibility = View.GONE
                    isListEmpty = true
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).visibility = View.GONE
                    requireView().findViewById<View>(R.id.layoutNoResultsWord).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.llWithAds).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility = View.VISIBLE
                } else {
                    isListEmpty = false
                    requireView().findViewById<View>(R.id.layoutNoResultsWord).visibility = View.GONE
                }
                getBottomNavFragment()?.loadAdmobNativeAd(tabType, isEmpty == true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observeOnRefreshFiles() {
        // Only FileType.ALL triggers a reload. Any other value, including WORD, is ignored here.
        activityViewModel.onRefreshFiles.observe(viewLifecycleOwner) { fileType ->
            if (fileType == FileType.ALL) {
                onRefresh()
            }
        }
    }

    private fun observeRowAction() {
        // Routes each row event. Multi-selection and opening set onWordRecent. Bookmarking sets
        // onWordBookmark before onBookmark runs, so observerBookmarkChange has raised
        // isAnyFileBookmarked by the time the database emits the change. Unlisted actions do
        // nothing.
        fragmentViewModel.rowActionsDetail.observe(viewLifecycleOwner) { detail ->
            try {
                when (detail.rowAction) {
                    RowAction.MULTI_SELECTION -> {
                        activityViewModel.onWordRecent.value = true
                        onMultiSelection(detail)
                    }
                    RowAction.VIEW_FILE -> {
                        activityViewModel.onWordRecent.value = true
                        onViewFile(detail)
                    }
                    RowAction.CHANGE_BOOKMARK_STATUS -> {
                        activityViewModel.onWordBookmark.value = true
                        onBookmark(detail)
                    }
                    RowAction.DELETE_FILE -> onDeleteFile(detail)
                    RowAction.REMOVE_FROM_RECENT -> onRemoveFileFromRecent(detail)
                    RowAction.RENAME_FILE -> onRenameFile(detail)
                    RowAction.DUPLICATE_FILE -> {
                        // After duplication, the completion callback posts onRefresh to the UI
                        // thread to reload the list.
                        runIfSafe { activity ->
                            fragmentViewModel.duplicateFile(activity, detail.pdfModel) {
                                activity.runOnUiThread { onRefresh() }
                            }
                        }
                    }
                    RowAction.SHARE_FILE -> {
                        // Hides the soft keyboard before the share flow starts.
                        view?.hideKeyboard()
                        onShareFile(detail)
                    }
                    RowAction.CREATE_SHORTCUT -> onShortCutFile(detail)
                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observeSelectionChange() {
        // Leaving selection clears isSelected on every model of the displayed ALL list, using the
        // sorted list if it has entries, and rebinds it. Entering selection disables
        // pull-to-refresh, and the scroll listener leaves it disabled while selection lasts.
        activityViewModel.isInSelectionMode().observe(viewLifecycleOwner) { isInSelection ->
            if (!isInSelection) {
                if (sortedListGlobal.size > 0) {
                    for (model in sortedListGlobal) {
                        model.isSelected = false
                    }
                    listAdapter?.setDataList(sortedListGlobal, TabType.ALL)
                } else {
                    for (model in lisOfDocuments) {
                        model.isSelected = false
                    }
                    listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled = false
            }
        }
    }

    private fun observeSelectionClick() {
        // Handles selection toolbar actions only while the selected tab position is 2. Selected
        // items are read from sortedListGlobal when it has entries, otherwise from lisOfDocuments.
        activityViewModel.selectionAction.observe(viewLifecycleOwner) { action ->
            val tabPosition = activityViewModel.selectedTabPosition.value
            if (tabPosition != null && tabPosition == 2) {
                runIfSafe { activity ->
                    Log.i("ShareLogs", "word - selectionAction: $action")
                    val selectedFiles = ArrayList<PdfModel>()
                    if (sortedListGlobal.size > 0) {
                        selectedFiles.addAll(sortedListGlobal.filter { it.isSelected })
                    } else {
                        selectedFiles.addAll(lisOfDocuments.filter { it.isSelected })
                    }
                    if (selectedFiles.isNotEmpty()) {
                        when (action) {
                            RowAction.DELETE_FILE -> {
                                // Deletion waits for the dialog's confirmation. The action is
                                // reset to NONE right away, which re-enters this observer with
                                // NONE and does nothing.
                                DeleteFilesDialog.newInstance {
                                    fragmentViewModel.deleteFiles(activity, selectedFiles)
                                }.show(childFragmentManager, null)
                                activityViewModel.selectionAction.value = RowAction.NONE
                            }
                            RowAction.SHARE_FILE -> {
                                try {
                                    Log.i("shareLogs", "shareMultipleFiles fileSize: ${selectedFiles.size}")
                                    // Shares all selected files through one chooser. From API 24
                                    // the files become content URIs from the FileProvider whose
                                    // authority is the package name, read permission is granted to
                                    // the receiver, and the app name and share text are added.
                                    // Older versions pass file URIs. A null path throws here, and
                                    // runIfSafe's catch then skips the reset to NONE below.
                                    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                                    intent.type = "*/*"
                                    val uris = ArrayList<Uri>()
                                    if (isApiLevelAtLeast(24)) {
                                        for (file in selectedFiles) {
                                            uris.add(FileProvider.getUriForFile(activity, activity.packageName, File(file.mAbsolute_path!!)))
                                        }
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                                        val downloadText = activity.getString(R.string.text_app_download_text)
                                        val shareLink = activity.getString(R.string.app_share_link)
                                        intent.putExtra(Intent.EXTRA_TEXT, "$downloadText \n $shareLink")
                                    } else {
                                        for (file in selectedFiles) {
                                            uris.add(Uri.fromFile(File(file.mAbsolute_path!!)))
                                        }
                                    }
                                    intent.putExtra(Intent.EXTRA_STREAM, uris)
                                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.text_share_file)))
                                    // A successful start leaves selection mode and sets the count
                                    // to zero.
                                    if (activityViewModel.isInSelectionMode().value == true) {
                                        activityViewModel.isInSelectionMode().value = false
                                        activityViewModel.selectionCount.value = 0
                                    }
                                } catch (e: TransactionTooLargeException) {
                                    Log.i("ShareLogs", "exception: ${e.message}")
                                }
                                activityViewModel.selectionAction.value = RowAction.NONE
                            }
                            RowAction.DUPLICATE_FILE -> {
                                // Duplicates every selected file, then reloads the list on the UI
                                // thread.
                                fragmentViewModel.duplicateFiles(activity, selectedFiles) {
                                    activity.runOnUiThread { onRefresh() }
                                }
                                activityViewModel.selectionAction.value = RowAction.NONE
                            }
                            else -> {}
                        }
                    } else if (action != RowAction.NONE) {
                        // An empty selection reports an error for any real action. NONE, including
                        // the resets above, stays silent.
                        showMessage(R.string.error_no_files_selected)
                    }
                }
            }
        }
    }

    private fun observeSortChange() {
        // Saves the chosen sort type, then reorders the list and scrolls to the top.
        activityViewModel.selectedSortType.observe(viewLifecycleOwner) { sortType ->
            try {
                runIfSafe { activity ->
                    saveSortType(activity, sortType)
                    performSorting(sortType)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observerBookmarkChange() {
        // Every emission, even false, marks a bookmark change for getLiveDataFromDB. true also
        // requests a re-sort through isDbRefreshed.
        activityViewModel.onWordBookmark.observe(viewLifecycleOwner) { isBookmarkChanged ->
            if (isBookmarkChanged == true) {
                isDbRefreshed = true
            }
            isAnyFileBookmarked = true
        }
    }

    private fun observerDeletedFilesList() {
        // Rechecks the whole shared deleted list on each update. getFilePosition searches a copy
        // of wordFiles and returns -1 for models not present, which are skipped. Each removal
        // edits the live list and reassigns it, which updates the adapter and lisOfDocuments, and
        // flags a re-sort.
        activityViewModel.deletedFiles.observe(viewLifecycleOwner) { deletedFiles ->
            if (deletedFiles != null) {
                try {
                    if (deletedFiles.size > 0 && fragmentViewModel.wordFiles.value != null) {
                        deletedFiles.forEachIndexed { _, model ->
                            val filePosition = fragmentViewModel.getFilePosition(false, model, fragmentViewModel.wordFiles.value!!.toMutableList())
                            if (filePosition != -1) {
                                val wordFiles = fragmentViewModel.wordFiles.value!!
                                wordFiles.removeAt(filePosition)
                                fragmentViewModel.wordFiles.value = wordFiles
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

    private fun observerFileRenaming() {
        // Same pattern as observerDeletedFilesList, but with true as getFilePosition's first
        // argument. Each renamed model found in wordFiles replaces the entry at its position, and
        // isAnyFileRenamed requests a re-sort without scrolling.
        activityViewModel.renamedFiles.observe(viewLifecycleOwner) { renamedFiles ->
            if (renamedFiles != null) {
                try {
                    if (renamedFiles.size > 0 && fragmentViewModel.wordFiles.value != null) {
                        renamedFiles.forEachIndexed { _, model ->
                            val filePosition = fragmentViewModel.getFilePosition(true, model, fragmentViewModel.wordFiles.value!!.toMutableList())
                            if (filePosition != -1) {
                                val wordFiles = fragmentViewModel.wordFiles.value!!
                                wordFiles[filePosition] = model
                                fragmentViewModel.wordFiles.value = wordFiles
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

    private fun observerRecyclerViewLayoutChange() {
        // Saves the grid setting and applies it to the main list.
        activityViewModel.isGridModeEnabled().observe(viewLifecycleOwner) { isGridModeEnabled ->
            try {
                runIfSafe { activity ->
                    saveGridMode(activity, isGridModeEnabled)
                    changeRecyclerViewLayout(isGridModeEnabled)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observerSearChange() {
        // Keyword changes act only in search mode. An empty keyword hides both lists and the
        // result layouts, leaving a blank area. Any other keyword hides the main list and runs
        // performFileSearch, which decides between showing results and the no-results layout.
        activityViewModel.searchKeyword.observe(viewLifecycleOwner) { keyword ->
            try {
                if (activityViewModel.isInSearchMode().value!!) {
                    if (keyword == "") {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchWordFiles).visibility = View.GONE
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).visibility = View.GONE
                        requireView().findViewById<View>(R.id.layoutNoResultsWord).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.llWithAds).visibility = View.GONE
                    } else {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).visibility = View.GONE
                        requireView().findViewById<View>(R.id.layoutNoResultsWord).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.ivNoFilesWOAds).setImageResource(R.drawable.ic_no_files)
                        performFileSearch(keyword)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Leaving search hides the search list and shows the no-ads layout with the default image.
        // The main list is shown only when the spinner is already gone, so a tab that is still
        // loading keeps its spinner. Entering search shows the no-results layout and hides
        // everything else until a keyword arrives.
        activityViewModel.isInSearchMode().observe(viewLifecycleOwner) { isInSearch ->
            try {
                if (!isInSearch) {
                    if (!sharedPreferencesManager.readIsSearchCanceled()) {
                        if (listAdapter!!.listOfData.size != 0) {
                            requireView().findViewById<View>(R.id.layoutNoResultsWord).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility = View.GONE
                        }
                    }
                    requireView().findViewById<ImageView>(R.id.ivNoFilesWOAds).setImageResource(R.drawable.ic_no_files)
                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility = View.VISIBLE
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchWordFiles).visibility = View.GONE
                    if (requireView().findViewById<View>(R.id.layoutProgress).visibility == View.GONE) {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles).visibility = View.VISIBLE
                    }
                } else {
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles)?.visibility = View.GONE
                    requireView().findViewById<View>(R.id.layoutNoResultsWord)?.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutProgress)?.visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.llWithAds)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds)?.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onDeleteFile(detail: ListRowActionsDetail) {
        // The view model reports the outcome through deletedFileObj, which
        // observeFileDeletionChange handles.
        try {
            runIfSafe { activity ->
                fragmentViewModel.deleteFile(activity, detail.pdfModel, detail.selectedPosition, detail.isFromSearch)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onRenameFile(detail: ListRowActionsDetail) {
        try {
            val shortcuts = sharedPreferencesManager.readShortcutsList()
            // Tells the rename whether the file also has a home screen shortcut
            val hasShortcut = shortcuts != null && shortcuts.size > 0 && shortcuts.any { it == detail.pdfModel.mAbsolute_path }
            sharedPreferencesManager.saveShortcutsList(shortcuts)
            // Computed before the branch, so a null adapter throws here and the catch skips the
            // rename in both modes. In search mode the position is looked up within the main
            // adapter's listOfData; otherwise the row's selectedPosition is passed. The result
            // comes back through renamedFileObj.
            val filePositionWithAds = fragmentViewModel.getFilePositionWithAds(false, detail.pdfModel, listAdapter!!.listOfData)
            runIfSafe { activity ->
                if (activityViewModel.isInSearchMode().value == true) {
                    fragmentViewModel.renameFile(activity, detail.pdfModel, filePositionWithAds, detail.isFromSearch, hasShortcut, sharedPreferencesManager)
                } else {
                    fragmentViewModel.renameFile(activity, detail.pdfModel, detail.selectedPosition, detail.isFromSearch, hasShortcut, sharedPreferencesManager)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onShareFile(detail: ListRowActionsDetail) {
        try {
            runIfSafe { activity ->
                fragmentViewModel.shareFile(activity, detail.pdfModel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onShortCutFile(detail: ListRowActionsDetail) {
        try {
            runIfSafe { activity ->
                sharedPreferencesManager.saveShortcutFilePath(detail.pdfModel.mAbsolute_path!!)
                fragmentViewModel.createFileShortCut(activity, detail.pdfModel, detail.selectedPosition)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reorders only when tabType is ALL or NONE and lisOfDocuments is not empty. A NONE sort type
     * does nothing, while a null one falls into the date branch. The result goes into
     * sortedListGlobal and to the adapter for the current main tab. When nothing was sorted, the
     * adapter and sortedListGlobal stay as they were.
     */
    private fun performSorting(sortType: SortType?, scrollToTop: Boolean = true) {
        try {
            if (sortType != SortType.NONE) {
                var sortedList: MutableList<PdfModel> = ArrayList()
                runIfSafe { activity ->
                    if (lisOfDocuments.isNotEmpty()) {
                        when (tabType) {
                            TabType.ALL, TabType.NONE -> {
                                val list = when (sortType) {
                                    // The saved preference chooses ascending or descending. Names
                                    // are compared lower-cased, so letter case is ignored.
                                    SortType.NAME -> if (isAscendingSort(activity)) {
                                        lisOfDocuments.sortedWith(compareBy<PdfModel> { File(it.mAbsolute_path.orEmpty()).name.lowercase() })
                                    } else {
                                        lisOfDocuments.sortedWith(compareByDescending<PdfModel> { File(it.mAbsolute_path.orEmpty()).name.lowercase() })
                                    }
                                    SortType.SIZE -> if (isAscendingSort(activity)) {
                                        // File.length returns 0 for a missing file, so such
                                        // entries sort as the smallest.
                                        lisOfDocuments.sortedWith(compareBy<PdfModel> { File(it.mAbsolute_path.orEmpty()).length() })
                                    } else {
                                        lisOfDocuments.sortedWith(compareByDescending<PdfModel> { File(it.mAbsolute_path.orEmpty()).length() })
                                    }
                                    else -> {
                                        // Formatting and then parsing with a day-only pattern
                                        // drops the time of day. Files modified at 10:00 and at
                                        // 18:00 on the same day compare equal and keep their
                                        // existing relative order, because sortedWith is stable.
                                        val format = SimpleDateFormat("dd-MM-yyyy")
                                        if (isAscendingSort(activity)) {
                                            lisOfDocuments.sortedWith(compareBy<PdfModel> { format.parse(format.format(Date(File(it.mAbsolute_path.orEmpty()).lastModified()))) })
                                        } else {
                                            lisOfDocuments.sortedWith(compareByDescending<PdfModel> { format.parse(format.format(Date(File(it.mAbsolute_path.orEmpty()).lastModified()))) })
                                        }
                                    }
                                }
                                sortedList = list as MutableList<PdfModel>
                            }
                            else -> {}
                        }
                    }
                }
                if (sortedList.size > 0) {
                    // Sorts triggered by renames pass false and keep the current scroll position.
                    if (scrollToTop) {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvWordFiles)?.scrollToPosition(0)
                    }
                    sortedListGlobal = sortedList
                    listAdapter?.setDataList(sortedList, activityViewModel.selectedFragmentMain.value!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshFilesOnAdapter() {
        println("ShowingBugsWord: WordFiles: getWordFiles observe")
        // Each wordFiles emission replaces lisOfDocuments and the adapter's documents list. The
        // database observers are attached after this one.
        fragmentViewModel.wordFiles.observe(viewLifecycleOwner) { wordFiles ->
            try {
                println("ShowingBugsWord: WordFiles: getWordFiles size: ${wordFiles.size}")
                lisOfDocuments = wordFiles
                listAdapter?.setDocumentsList(wordFiles)
                println("ShowingBugsWord: WordFiles: getWordFiles listAdapter isNull: ${listAdapter == null}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        getLiveDataFromDB()
    }

    fun getBottomNavFragment(): BottomNavFragment? {
        return bottomNavFragment
    }

    /**
     * Lets other code supply the bottom navigation fragment. onResume fetches one from the
     * activity only while this field is null.
     */
    fun setBottomNavFragment(bottomNavFragment: BottomNavFragment?) {
        this.bottomNavFragment = bottomNavFragment
    }

    override fun onDestroy() {
        try {
            // Removes every pending callback, including the delayed initial setup.
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    private fun performFileSearch(query: String) {
        try {
            runIfSafe { activity ->
                val filteredResults = when (tabType) {
                    TabType.ALL -> {
                        fragmentViewModel.searchFiles(
                            query, lisOfDocuments
                        ).toMutableList().also { searchAdapter = SearchAdapter(it, fragmentViewModel, activityViewModel, true, true, activity) }
                    }

                    TabType.RECENT -> {
                        fragmentViewModel.searchFiles(query, listOfRecent).toMutableList().also { searchAdapter = SearchAdapter(it, fragmentViewModel, activityViewModel, false, false, activity) }
                    }

                    TabType.BOOKMARK -> {
                        fragmentViewModel.searchFiles(query, listOfBookmarks).toMutableList().also { searchAdapter = SearchAdapter(it, fragmentViewModel, activityViewModel, false, false, activity) }
                    }

                    else -> mutableListOf()
                }

                // With no matches, the search list is hidden and the no-results layout is shown in
                // its no-ads variant.
                if (filteredResults.isEmpty()) {
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchWordFiles).visibility = View.GONE
                    requireView().findViewById<View>(R.id.layoutNoResultsWord).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.llWithAds).visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.layoutNoResultsWord).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility = View.GONE
                    // Turns off change animations on the search list. The cast assumes its item
                    // animator is a SimpleItemAnimator, as the default one is.
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchWordFiles).visibility = View.VISIBLE
                    (requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchWordFiles).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchWordFiles).isNestedScrollingEnabled = false

                    // Follows the main list's grid or list mode. A null mode throws on this cast,
                    // and runIfSafe then skips attaching the adapter.
                    if (activityViewModel.isGridModeEnabled().value as Boolean) {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchWordFiles).layoutManager =
                            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                    } else {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchWordFiles).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                    }

                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchWordFiles).adapter = searchAdapter
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onMultiSelection(model: ListRowActionsDetail) {

        runIfSafe { activity -> activity.clearSearch() }
        activityViewModel.isInSearchMode().value = (false)

        // Turns on selection mode, counts one more selected item, and writes the row's model back
        // at selectedPosition in the displayed list (the sorted list if it has entries), then
        // rebinds it as ALL. An out-of-range position throws and is caught after the mode and
        // count have already changed.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                activityViewModel.isInSelectionMode().value = (true)
                activityViewModel.selectionCount.value = (activityViewModel.selectionCount.value ?: 0) + 1
                if (sortedListGlobal.size > 0) {
                    sortedListGlobal[model.selectedPosition] = model.pdfModel
                    listAdapter?.setDataList(sortedListGlobal, TabType.ALL)
                } else {
                    lisOfDocuments[model.selectedPosition] = model.pdfModel
                    listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun onViewFile(model: ListRowActionsDetail) {
        // Only an explicit false opens the file; null or true takes the selection branch. Opening
        // clears search, marks the file as recent on IO and opens it on Main. The two coroutines
        // run independently, so their order is not fixed.
        if (activityViewModel.isInSelectionMode().value == false) {
            runIfSafe { activity ->
                activity.clearSearch()
                activityViewModel.isInSearchMode().value = (false)

                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        fragmentViewModel.changeRecentStatus(model.pdfModel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        fragmentViewModel.openFile(activity, model.pdfModel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        } else {
            Log.i("MultiSelectionLogs", "WordFilesFragment - onViewFile else")
            // In selection mode a tap toggles the adapter row at selectedPosition and adjusts the
            // count: with 3 selected, tapping a selected row leaves 2. Only that row is redrawn.
            // The cast assumes the row at that position is a FileModel.
            if (model.pdfModel.isSelected) {
                activityViewModel.selectionCount.value = (activityViewModel.selectionCount.value ?: 0) - 1
                (listAdapter?.listOfData?.get(model.selectedPosition) as ListRowItemAdapter.FileModel).pdfModel.isSelected = false
                listAdapter?.notifyItemChanged(model.selectedPosition)
            } else {
                activityViewModel.selectionCount.value = (activityViewModel.selectionCount.value ?: 0) + 1
                val rowItem = listAdapter?.listOfData?.get(model.selectedPosition) as ListRowItemAdapter.FileModel
                rowItem.pdfModel.isSelected = true
                listAdapter?.notifyItemChanged(model.selectedPosition)
            }
        }
    }

    /** Toggles the bookmark state of the file and keeps the saved bookmarks order in sync. */
    private fun onBookmark(detail: ListRowActionsDetail) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Runs entirely on IO. The branch below reads detail.pdfModel.bookmarked after
                // changeBookmarkStatus returns, so it sees the toggled state when that call
                // updates the model.
                fragmentViewModel.changeBookmarkStatus(detail.pdfModel)

                // Getting the current bookmarks order
                var bookmarksOrder = sharedPreferencesManager.readBookmarksOrder()

                if (detail.pdfModel.bookmarked) { // Newly bookmarked files go to the front of the order
                    if (bookmarksOrder == null) {
                        bookmarksOrder = ArrayList()
                    }
                    bookmarksOrder.add(0, detail.pdfModel.mAbsolute_path)
                    sharedPreferencesManager.saveBookmarksOrder(bookmarksOrder)
                } else {
                    // Unbookmarking removes the path from the saved order. A null path throws and
                    // is caught, which leaves isDbRefreshed unchanged.
                    sharedPreferencesManager.removeFromBookmarksOrder(detail.pdfModel.mAbsolute_path!!)
                }

                isDbRefreshed = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Removes the file from the recent files list */
    private fun onRemoveFileFromRecent(model: ListRowActionsDetail) {
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                // Removal runs on IO. The confirmation is shown afterwards from a child coroutine
                // on Main.
                fragmentViewModel.removeRecent(model.pdfModel)

                launch(Dispatchers.Main) {
                    fragmentViewModel.showFileRemovedFromRecent()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
