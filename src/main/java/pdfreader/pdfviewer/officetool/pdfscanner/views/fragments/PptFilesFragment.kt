package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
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
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.l4digital.fastscroll.FastScrollRecyclerView
import dialogs.BottomSheetDelete
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import extensions.playAnimation
import extensions.runAfterDelay
import com.brateRen.core.utils.show
import extensions.showSnackbar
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
import app.res.getOrderBy as isSortAscending
import preferences.setGridModePreference
import app.res.setSortType
import java.io.File
import java.text.SimpleDateFormat

@Keep
class PptFilesFragment : Fragment(),
    SwipeRefreshLayout.OnRefreshListener {
    companion object

    /**
     * Fragment-scoped view model resolved through Koin; its LiveData (pptFiles, rowActionsDetail,
     * deletedFileObj, renamedFileObj, refreshStatus and others) drives most of the observers
     * below.
     */
    private val fragmentViewModel: FileFragmentsViewModel by viewModel()

    /**
     * Activity-scoped view model shared with MainActivity. Values written here, such as search
     * mode, selection mode and selection count, are seen by the activity, and its values are seen
     * here.
     */
    private val activityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Resolved from Koin when the fragment object is constructed. Holds the bookmark order,
     * shortcut paths, the search-canceled flag and the PPT-loaded flag read by onResume.
     */
    val sharedPreferencesManager: SharedPreferencesManager = get()
    private val repository: FilesRepository = get()
     /**
      * Stays null until runViewCreatedAction runs on the first posted frame. Observers that
      * dereference it with !! must be registered after it is assigned.
      */
     var listAdapter: ListRowItemAdapter? = null

    /**
     * Raised by observerBookmarkChange. While it is true, the next database emission skips the
     * onResume call, and the flag is then cleared.
     */
    private var isAnyFileBookmarked: Boolean = false
    /**
     * Raised on a bookmark event. The refreshStatus observer then re-sorts the documents tab with
     * a scroll to top and clears it; onBookmark also clears it once its database work ends.
     */
    var isDbRefreshed: Boolean = false
    /**
     * Raised when a renamed file replaces its pptFiles entry. Consumed by the refreshStatus
     * observer, which re-sorts without scrolling.
     */
    private var isAnyFileRenamed: Boolean = false
    /**
     * Raised when a deleted file is removed from pptFiles. Consumed by the refreshStatus observer,
     * which re-sorts and scrolls to the top.
     */
    private var isAnyFileDeleted: Boolean = false
    /**
     * Mirrors the last noResultStatus value. The premium observer reads it to decide whether to
     * switch the empty state to its ad-free layout.
     */
    private var isListEmpty: Boolean = false
    /**
     * Rebuilt on every non-empty search keyword for the current tab's list.
     */
    private var searchAdapter: SearchAdapter? = null

    /**
     * Ensures onResume schedules the delayed initial setup once per fragment instance. Because
     * retainInstance is set, the instance and this flag can outlive a recreated view.
     */
    private var isInitialSetupDone: Boolean = false


    /**
     * Last tab received from selectedFragmentMain. It decides which list a search runs over,
     * whether sorting applies (ALL or NONE only) and which analytics event is logged.
     */
    private var tabType: TabType = TabType.ALL

    /**
     * Filled by the recent-files database observer, keeping only entries whose file still exists
     * on disk.
     */
    var listOfRecent: MutableList<PdfModel> = mutableListOf()
    /**
     * Filled by the bookmark database observer, with the same on-disk existence filter as the
     * recent list.
     */
    var listOfBookmarks: MutableList<PdfModel> = mutableListOf()

    /**
     * Unsorted document list last delivered by pptFiles or onRefresh. It is the base for sorting,
     * for searching in the ALL tab, and for selection whenever nothing has been sorted.
     */
    private var lisOfDocuments: MutableList<PdfModel> = mutableListOf()


    private var bottomNavFragment: BottomNavFragment? = null
    /**
     * Main-looper handler used only to delay the initial setup; onDestroy clears its pending
     * callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Switches rvPptFiles between a three-column staggered grid and a vertical list, then
     * reattaches the adapter. It returns early when the fragment or the activity is not in a
     * usable state, or when the host is not MainActivity.
     */
    private fun changeRecyclerViewLayout(isGridModeEnabled: Boolean?) {

        try {
            val activity = activity ?: return
            if (!this@PptFilesFragment.isAdded || this@PptFilesFragment.isDetached) return
            if (activity.isFinishing || activity.isDestroyed) return
            if (activity !is MainActivity) return

            // A null flag counts as list mode. For example, null gives a LinearLayoutManager, and
            // the fast-scroll check further down (null == false) is also false, so fast scrolling
            // ends up off.
            val isEnabled = isGridModeEnabled == true
            val rvPptFiles: FastScrollRecyclerView = this@PptFilesFragment.requireView().findViewById(R.id.rvPptFiles)
            if (isEnabled) {
                // The cast assumes the RecyclerView's parent is a RelativeLayout; any other parent
                // throws ClassCastException, which the catch below swallows. The 10 is a raw pixel
                // margin applied only in grid mode.
                val params = rvPptFiles.layoutParams as RelativeLayout.LayoutParams
                params.topMargin = 10
                rvPptFiles.layoutParams = params

                rvPptFiles.layoutManager = StaggeredGridLayoutManager(
                    3,
                    StaggeredGridLayoutManager.VERTICAL
                )
            } else {
                val params = rvPptFiles.layoutParams as RelativeLayout.LayoutParams
                params.topMargin = 0
                rvPptFiles.layoutParams = params

                rvPptFiles.layoutManager = LinearLayoutManager(
                    context, RecyclerView.VERTICAL, false
                )
            }
            // Fast scroll is on only when the flag is exactly false: list mode from a real
            // preference, never grid mode and never null.
            rvPptFiles.isFastScrollEnabled = isGridModeEnabled == false
            // The adapter is set again after the layout manager swap, so the same
            // ListRowItemAdapter instance serves both layouts.
            rvPptFiles.adapter = listAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Toggles a file's bookmark through the view model on the IO dispatcher, then keeps the saved
     * bookmark order in step with the result.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun onBookmark(rowActionsDetail: ListRowActionsDetail) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                fragmentViewModel.changeBookmarkStatus(rowActionsDetail.pdfModel)
                var list = sharedPreferencesManager.readBookmarksOrder()
                // The bookmarked flag is read after changeBookmarkStatus returns, so it reflects
                // whatever state that call leaves on the model.
                if (rowActionsDetail.pdfModel.bookmarked) {
                    if (list == null) list = ArrayList()
                    // New bookmarks go to index 0, so the most recent bookmark heads the saved
                    // order. A missing saved order starts as an empty list.
                    list.add(0, rowActionsDetail.pdfModel.mAbsolute_path)
                    sharedPreferencesManager.saveBookmarksOrder(list)
                } else {
                    // The !! requires a non-null path; a null path throws and is caught below, so
                    // the saved order stays unchanged.
                    sharedPreferencesManager.removeFromBookmarksOrder(rowActionsDetail.pdfModel.mAbsolute_path!!)
                }
                // Cleared after the database work. observerBookmarkChange raised it synchronously
                // before this coroutine started, when onPptBookmark was set.
                isDbRefreshed = false
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        }

    }

    /**
     * Long-press entry into multi-selection. It clears any search, turns selection mode on, adds
     * one to the shared selection count and writes the updated model back into the list that is
     * currently shown.
     */
    private fun onMultiSelection(rowActionsDetail: ListRowActionsDetail) {
        val activity = activity
        if (activity != null && this@PptFilesFragment.isAdded && !this@PptFilesFragment.isDetached) {
            try {
                if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                    activity.clearSearch()
                }
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        }
        // Search mode is dropped on every multi-selection event, even if the fragment checks above
        // failed.
        activityViewModel.isInSearchMode().value = false
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                activityViewModel.isInSelectionMode().value = true
                activityViewModel.selectionCount.value =
                    (activityViewModel.selectionCount.value ?: 0).plus(1)
                val mAdapter = listAdapter
                // sortedListGlobal is used when a sort has been applied and lisOfDocuments
                // otherwise. selectedPosition must be valid in that list; an out-of-range index
                // throws and is caught below. The adapter always receives TabType.ALL here.
                if (sortedListGlobal.size > 0) {
                    sortedListGlobal[rowActionsDetail.selectedPosition] = rowActionsDetail.pdfModel
                    mAdapter?.setDataList(sortedListGlobal, TabType.ALL)
                } else {
                    lisOfDocuments[rowActionsDetail.selectedPosition] = rowActionsDetail.pdfModel
                    mAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        }
    }

    /**
     * Removes a file from recents through the view model on IO, then refreshes the whole adapter
     * on the main thread, since adapter notifications must come from the main thread.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun onRemoveFileFromRecent(rowActionsDetail: ListRowActionsDetail) {
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                fragmentViewModel.removeRecent(rowActionsDetail.pdfModel)

                launch(Dispatchers.Main) {
                    listAdapter?.notifyDataSetChanged()
                }

            }
        } catch (ign: Exception) {
            ign.printStackTrace()
        }

    }

    /**
     * Outside selection mode, opens the file and marks it recent; inside selection mode, toggles
     * the row's selection instead.
     */
    private fun onViewFile(rowActionsDetail: ListRowActionsDetail) {
        // Only an explicit false opens the file. A null selection-mode value falls through to the
        // toggle branch.
        if (activityViewModel.isInSelectionMode().value == false) {
            val activity = activity ?: return
            if (!this@PptFilesFragment.isAdded || this@PptFilesFragment.isDetached) return
            if (activity.isFinishing || activity.isDestroyed) return
            if (activity !is MainActivity) return
            try {
                activity.clearSearch()

                activityViewModel.isInSearchMode().value = false

                // The recent-status update on IO and the open on Main run as two separate
                // coroutines; neither waits for the other.
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        fragmentViewModel.changeRecentStatus(rowActionsDetail.pdfModel)
                    } catch (ign: Exception) {
                        ign.printStackTrace()
                    }
                }

                lifecycleScope.launch(Dispatchers.Main) {
                    try {
                        fragmentViewModel.openFile(activity, rowActionsDetail.pdfModel)
                    } catch (ign: Exception) {
                        ign.printStackTrace()
                    }
                }
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        } else {
            Log.d("MultiSelectionLogs", "WordFilesFragment - onViewFile else")
            // Toggle: a selected row is deselected and the count drops by one; an unselected row
            // is selected and the count rises by one, with null counting as 0. The adapter entry
            // at selectedPosition must be a FileModel; otherwise the cast throws, and
            // observeRowAction's catch receives it.
            if (rowActionsDetail.pdfModel.isSelected) {
                activityViewModel.selectionCount.value =
                    (activityViewModel.selectionCount.value ?: 0).minus(1)

                (listAdapter?.getListOfData()
                    ?.get(rowActionsDetail.selectedPosition) as ListRowItemAdapter.FileModel).pdfModel.isSelected =
                    false

                // Only the changed row is rebound, not the whole list.
                listAdapter?.notifyItemChanged(rowActionsDetail.selectedPosition)
            } else {
                activityViewModel.selectionCount.value =
                    (activityViewModel.selectionCount.value ?: 0).plus(1)

                (listAdapter?.getListOfData()
                    ?.get(rowActionsDetail.selectedPosition) as ListRowItemAdapter.FileModel).pdfModel.isSelected =
                    true

                listAdapter?.notifyItemChanged(rowActionsDetail.selectedPosition)
            }
        }
    }

    /**
     * Filters the current tab's list by keyword through the view model and shows either the
     * results RecyclerView or the no-results layout. It returns early when the fragment or
     * activity is unusable.
     */
    private fun performFileSearch(keyword: String) {
        try {
            val activity = activity ?: return
            if (!this@PptFilesFragment.isAdded || this@PptFilesFragment.isDetached) return
            if (activity.isFinishing || activity.isDestroyed) return
            if (activity !is MainActivity) return

            var finalList: MutableList<PdfModel> = mutableListOf()

            when (tabType) {
                // Only the ALL tab builds its SearchAdapter with horizontal and grid flags on; the
                // bookmark and recent tabs pass false for both.
                TabType.ALL -> {

                    val list = fragmentViewModel.searchFiles(keyword, lisOfDocuments)
                    finalList = list.toMutableList()
                    searchAdapter =
                        SearchAdapter(
                            finalList,
                            fragmentViewModel,
                            activityViewModel,
                            isViewHorizontal = true,
                            isViewGrid = true,
                            activity
                        )
                }

                TabType.BOOKMARK -> {

                    val list = fragmentViewModel.searchFiles(keyword, listOfBookmarks)
                    finalList = list.toMutableList()

                    searchAdapter =
                        SearchAdapter(
                            finalList,
                            fragmentViewModel,
                            activityViewModel,
                            isViewHorizontal = false,
                            isViewGrid = false,
                            activity
                        )
                }

                TabType.RECENT -> {

                    val list = fragmentViewModel.searchFiles(keyword, listOfRecent)
                    finalList = list.toMutableList()

                    searchAdapter =
                        SearchAdapter(
                            finalList,
                            fragmentViewModel,
                            activityViewModel,
                            isViewHorizontal = false,
                            isViewGrid = false,
                            activity
                        )

                }

                else -> {}
            }

            // Empty results show the no-results layout in its ad-free form and hide the results
            // list.
            if (finalList.size == 0) {
                requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchPptFiles)?.visibility =
                    View.GONE

                requireView().findViewById<View>(R.id.layoutNoResultsPpt)?.visibility = View.VISIBLE

                requireView().findViewById<LinearLayout>(R.id.llWithoutAds)?.visibility =
                    View.VISIBLE

                requireView().findViewById<RelativeLayout>(R.id.llWithAds)?.visibility = View.GONE

            } else {
                requireView().findViewById<View>(R.id.layoutNoResultsPpt)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llWithoutAds)?.visibility = View.GONE

                val rvSearchFiles: FastScrollRecyclerView =
                    requireView().findViewById(R.id.rvSearchPptFiles)
                rvSearchFiles.visibility = View.VISIBLE
                (rvSearchFiles.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                rvSearchFiles.isNestedScrollingEnabled = false

                // The !! requires grid mode to have a value; a null throws and the catch below
                // leaves the views as they were set above.
                val isGridModeEnabled: Boolean = activityViewModel.isGridModeEnabled().value!!
                if (isGridModeEnabled) {
                    rvSearchFiles.layoutManager = StaggeredGridLayoutManager(
                        3,
                        StaggeredGridLayoutManager.VERTICAL
                    )
                } else {
                    rvSearchFiles.layoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                }

                rvSearchFiles.adapter = searchAdapter
            }
        } catch (ign: Exception) {
            ign.printStackTrace()
        }
    }


    /**
     * Swipe-to-refresh handler, also called by observeOnRefreshFiles. It shows an overlay, reloads
     * PPT files through the view model on IO, and hides the overlay and the refresh spinner when
     * the loader calls back.
     */
    override fun onRefresh() {
        val view: View = requireView().findViewById(R.id.rvOverlay)
        view.show()
        val swipeRefreshLayout: SwipeRefreshLayout? =
            requireView().findViewById(R.id.swipeRefreshLayout)

        lifecycleScope.launch(Dispatchers.IO) {
            // Lifecycle checks are repeated inside the coroutine because the fragment may have
            // been detached by the time it starts.
            if (!this@PptFilesFragment.isAdded || this@PptFilesFragment.isDetached) return@launch

            val activity = activity ?: return@launch
            if (activity.isFinishing || activity.isDestroyed) return@launch
            if (activity !is MainActivity) return@launch
            try {

                // The loader's callback replaces the documents list, then hides the overlay shown
                // above and stops the refresh indicator on the main thread.
                fragmentViewModel.loadPPTFiles {
                    // Only the field is replaced here. The adapter keeps its current data until a
                    // later setDataList, setDocumentsList or sort pushes it.
                    lisOfDocuments = it
                    lifecycleScope.launch(Dispatchers.Main) {
                        view.visibility = View.GONE
                        swipeRefreshLayout?.isRefreshing = false
                    }
                }
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        }
    }

    /**
     * On each resume, shows the bottom navigation and caches the BottomNavFragment. It then either
     * schedules the one-time initial setup or, on later resumes, reloads the adapter with the list
     * for the selected tab.
     */
    override fun onResume() {

        val activity = activity
        if (activity != null && this@PptFilesFragment.isAdded && !this@PptFilesFragment.isDetached) {
            try {
                if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {

                    // Resets the shared hidden flag so the scroll listener's next downward scroll
                    // plays the hide animation again.
                    AdShownFlag.isBottomNavHidden = false
                    activity.getBottomNavigation()?.show()

                    if (bottomNavFragment == null) bottomNavFragment = activity.getFragInstance()

                    // The first resume while visible only schedules the setup, which runs one
                    // second later. The flag is set right away, so the onResume call at the end of
                    // that setup takes the else branch. Trace: resume 1 schedules it, the flag
                    // becomes true, the setup runs and calls onResume, and the else branch then
                    // checks the tab position and the loaded flag.
                    if (!isInitialSetupDone && isVisible && !isHidden) {
                        executeInitialSetup()
                        isInitialSetupDone = true
                    } else {
                        // Reloading needs the bottom navigation's current item to be 4, the
                        // PPT-loaded preference set (observeBottomTabChange sets it), and an
                        // existing adapter.
                        if (bottomNavFragment?.currentItemPosition == 4
                            && sharedPreferencesManager.readIsPptFragLoaded()
                        ) {
                            if (listAdapter != null) {
                                runAfterDelay {
                                    runResumeAction()
                                }
                            }
                        }
                    }
                }

            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        }
        super.onResume()
    }

   

    /**
     * Posts adapter creation to after the first layout pass, tints the loading spinner, and
     * registers this fragment as the swipe-refresh listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Deferred with post so runViewCreatedAction runs once the view is attached, after the
            // rest of this method has finished.
            view.post {
                runViewCreatedAction()
            }
            val activity = activity
            if (activity != null && isAdded && !isDetached) {
                try {
                    if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                        val progressBar: ProgressBar =
                            requireView().findViewById<View>(R.id.layoutProgress)
                                .findViewById(R.id.progressBarLoading)

                        // Tints the indeterminate spinner with the PowerPoint colour resource;
                        // SRC_IN replaces the drawable's colour while keeping its alpha.
                        progressBar.indeterminateDrawable.setColorFilter(
                            ContextCompat.getColor(activity, R.color.colorPowerPointStatic),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                } catch (ign: Exception) {
                    ign.printStackTrace()
                }
            }

            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                .setOnRefreshListener(this)

        } catch (ign: Exception) {
            ign.printStackTrace()
        }
    }

    /**
     * Creates the adapter and registers the pptFiles, database, tab and layout observers, in that
     * order. All of it runs on Main, because the IO launch switches straight back with
     * withContext.
     */
    private fun runViewCreatedAction() {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // The adapter must exist before the observers below, because they call methods on
                // it.
                listAdapter = ListRowItemAdapter(sharedPreferencesManager, fragmentViewModel, activityViewModel, repository, requireContext(), bottomNavFragment)
                refreshFilesOnAdapter()
                observeBottomTabChange()
                observerRecyclerViewLayoutChange()
            }
        }
    }


    /**
     * Delays the initial setup by 1000 ms on the main looper. onDestroy removes it if the fragment
     * is destroyed first.
     */
    private fun executeInitialSetup() {
        handler.postDelayed({
            runInitialSetupAction()
        }, 1000)
    }

    /**
     * Builds the RecyclerView, registers the remaining view-model observers, re-applies a non-ALL
     * tab to the adapter, and then runs onResume so the list for the current tab is loaded.
     */
    private fun runInitialSetupAction() {
        setUpRecyclerView()

        handleViewModelObservers()

        // The ALL tab is the adapter's starting state, so only BOOKMARK, RECENT or NONE needs to
        // be passed again. The third argument is the same 4 that observeBottomTabChange passes.
        if (tabType != TabType.ALL) {
            listAdapter?.setCurrentBottomTabType(tabType, true, 4)
        }

        onResume()
    }


    /**
     * Registers the three database observers: bookmarks and recents feed their lists and the
     * adapter, and the full file list is reconciled with pptFiles. The observers are tied to
     * viewLifecycleOwner, so they stop when the view is destroyed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun getLiveDataFromDB() {
        val liveDataFromDb: LiveData<List<PdfModel>> = fragmentViewModel.getLiveDataFromDb()
        // The bookmark and recent observers are registered once per view, not on each emission.
        val bookmarkedFilesFromDb: LiveData<List<PdfModel>> =
            fragmentViewModel.getBookmarkedFilesFromDb(FileType.PPT)
        bookmarkedFilesFromDb.observe(viewLifecycleOwner) { bookmarks ->
            listOfBookmarks = bookmarks.filter { pdfModel -> isFileExists(pdfModel) }.toMutableList()
            listAdapter?.setBookmarksList(listOfBookmarks)
        }

        val recentFilesFromDb: LiveData<List<PdfModel>>? =
            fragmentViewModel.getRecentFilesFromDb(FileType.PPT)
        recentFilesFromDb?.observe(viewLifecycleOwner) { recents ->
            listOfRecent = recents.filter { pdfModel -> isFileExists(pdfModel) }.toMutableList()
            listAdapter?.setRecentList(listOfRecent)
        }

        liveDataFromDb.observe(viewLifecycleOwner) { pdfModels ->

            val activity = activity ?: return@observe
            if (!this@PptFilesFragment.isAdded || this@PptFilesFragment.isDetached) return@observe
            if (activity.isFinishing || activity.isDestroyed) return@observe
            if (activity !is MainActivity) return@observe

            try {
                try {
                    // checkFilesWithDB merges the database rows with the current pptFiles value.
                    // Assigning the result fires the pptFiles observer in refreshFilesOnAdapter,
                    // which was registered just before this method ran. A non-ArrayList value
                    // makes the cast throw, and the inner catch receives it.
                    fragmentViewModel.pptFiles.value =
                        fragmentViewModel.checkFilesWithDB(
                            pdfModels,
                            fragmentViewModel.pptFiles.value as ArrayList<PdfModel>?
                        )

                    // A database change that follows a bookmark toggle skips the resume reload;
                    // any other change reloads the adapter through onResume. The flag is cleared
                    // either way.
                    if (!isAnyFileBookmarked) onResume()

                    isAnyFileBookmarked = false
                } catch (ign: Exception) {
                    ign.printStackTrace()
                }

            } catch (ign: Exception) {
                ign.printStackTrace()
            }

        }
    }

    /**
     * Registers the remaining observers on viewLifecycleOwner. A single try surrounds them all, so
     * an exception in one registration leaves every later observer unregistered.
     */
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

        } catch (ign: Exception) {
            ign.printStackTrace()
        }

    }

    /**
     * Returns whether the model's path exists on disk. A null path becomes the text "null" and is
     * checked as a relative file name. If the check throws, the file counts as existing, so the
     * entry is kept.
     */
    fun isFileExists(pdfModel: PdfModel): Boolean {
        return try {
            val file = File(pdfModel.mAbsolute_path.toString())
            file.exists()
        } catch (ign: Exception) {
            ign.printStackTrace()
            true
        }
    }


    /**
     * Logs one analytics event per tab through AnalyticsLogger: documents, recent or bookmark.
     * Other tabs log nothing.
     */
    private fun logFirebaseEvent() {
        when (tabType) {
            TabType.ALL -> {
                AnalyticsLogger.event("Bottom_Tab_PPT_Docs").log("PPT documents is clicked from bottom navigation")
            }

            TabType.RECENT -> {
                AnalyticsLogger.event("Bottom_Tab_PPT_Recent").log("PPT recent is clicked from bottom navigation")
            }

            TabType.BOOKMARK -> {
                AnalyticsLogger.event("Bottom_Tab_PPT_Bookmark").log("PPT bookmark is clicked from bottom navigation")

            }

            else -> {}
        }
    }

    /**
     * Registers the tab observers and the refresh-status observer. Each tab switch hides the list
     * behind the loading layout until refreshStatus reports that the data is ready.
     */
    fun observeBottomTabChange() {
        println("ShowingBugs1234: PPT: observeBottomTabChange")

        activityViewModel.selectedFragmentMain.observe(viewLifecycleOwner) {
            try {
                println("SelectedTab: PPT: ${it.name}")

                // For any real tab, the list is hidden and the progress layout shown. The
                // refreshStatus observer below reverses this once the data is loaded.
                if (it != TabType.NONE) {
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvPptFiles).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.layoutProgress).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutNoResultsPpt).visibility =
                        View.GONE
                }

                val activity = activity
                if (activity != null && this@PptFilesFragment.isAdded && !this@PptFilesFragment.isDetached) {
                    try {
                        if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                            activity.clearSearch()
                        }
                    } catch (ign: Exception) {
                        ign.printStackTrace()
                    }
                }

                // The !! requires search mode to have a value; a null throws and the catch skips
                // every later step, including the adapter tab switch.
                if (activityViewModel.isInSearchMode().value!!) activityViewModel.isInSearchMode().value =
                    false

                // Sets the preference that onResume requires before it reloads the list.
                sharedPreferencesManager.saveIsPptFragLoaded(true)

                // The adapter is created in runViewCreatedAction before this observer is registered.
                listAdapter!!.setCurrentBottomTabType(it, true, 4)

                // Stored after the adapter call, so logFirebaseEvent reports the new tab.
                tabType = it

                logFirebaseEvent()
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        }

        activityViewModel.selectedTabPosition.observe(viewLifecycleOwner) {
            // Copies the selected tab on every tab-position change. The !! throws when no tab has
            // been selected yet; this observer has no catch.
            tabType = activityViewModel.selectedFragmentMain.value!!
            println("ShowingBugs1234: PPT: onViewCreated tabType : ${tabType.name} -- isInitialSetupDone: $isInitialSetupDone")
        }

        // When refreshStatus is true and a tab is selected, shows the list only if the adapter's
        // list for that tab is non-empty, and always hides the progress layout. For example, an
        // empty bookmark list leaves the list hidden, so the empty-state layout stays in view.
        fragmentViewModel.refreshStatus.observe(viewLifecycleOwner) {

            val selectedTab: TabType? = activityViewModel.selectedFragmentMain.value
            if (it) {
                if (selectedTab != TabType.NONE) {
                    if (selectedTab == TabType.ALL) {
                        if (listAdapter?.getDocumentsList()?.size!! > 0) {
                            requireView().findViewById<FastScrollRecyclerView>(R.id.rvPptFiles).visibility =
                                View.VISIBLE
                        }
                    }

                    if (selectedTab == TabType.BOOKMARK) {
                        if (listAdapter?.getBookmarksList()?.size!! > 0) {
                            requireView().findViewById<FastScrollRecyclerView>(R.id.rvPptFiles).visibility =
                                View.VISIBLE
                        }
                    }

                    if (selectedTab == TabType.RECENT) {
                        if (listAdapter?.getRecentList()?.size!! > 0) {
                            requireView().findViewById<FastScrollRecyclerView>(R.id.rvPptFiles).visibility =
                                View.VISIBLE
                        }
                    }

                    requireView().findViewById<View>(R.id.layoutProgress).visibility = View.GONE
                }
            }

            // Pending edits are applied only on the ALL tab. Each raised flag causes its own sort
            // and is then cleared: deletion and database refresh scroll to the top, rename keeps
            // the position. If two flags are raised, the list is sorted twice.
            if (tabType == TabType.ALL) {
                if (isAnyFileDeleted) {
                    performSorting(activityViewModel.selectedSortType.value, true)
                    isAnyFileDeleted = false
                }

                if (isAnyFileRenamed) {
                    performSorting(activityViewModel.selectedSortType.value, false)
                    isAnyFileRenamed = false
                }


                if (isDbRefreshed) {
                    performSorting(activityViewModel.selectedSortType.value, true)
                    isDbRefreshed = false
                }
            }
        }

    }

    /**
     * Shows a snackbar when the view model reports that no app could open the document.
     */
    private fun observeDocStatusChange() {
        fragmentViewModel.docuOpenStatus.observe(viewLifecycleOwner) {
            try {
                if (!it) {
                    showSnackbar(R.string.error_no_app_available)
                }
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        }
    }

    /**
     * Handles one file deleted from a row. It removes the file from the adapter, updates the empty
     * state, records it in the shared deletedFiles list and deletes it from the database on IO.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeFileDeletionChange() {
        fragmentViewModel.deletedFileObj.observe(viewLifecycleOwner) { item ->

            try {
                val activity = activity
                if (activity != null && this@PptFilesFragment.isAdded && !this@PptFilesFragment.isDetached) {
                    try {
                        if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                            activity.clearSearch()
                        }
                    } catch (ign: Exception) {
                        ign.printStackTrace()
                    }
                }

                activityViewModel.isInSearchMode().value = false

                if (item != null) {
                    // Only a position inside the list is removed from the adapter.
                    if (item.position < listAdapter!!.getListOfData().size) {
                        listAdapter!!.getListOfData().removeAt(item.position)

                        listAdapter!!.notifyDataSetChanged()

                        // isListCleared drives the empty-state observer, so deleting the last row
                        // shows the no-results layout.
                        fragmentViewModel.noResultStatus.value =
                            listAdapter!!.isListCleared

                    }

                    if (activityViewModel.deletedFiles.value == null) {
                        // Set synchronously so the value read next holds the new list.
                        activityViewModel.deletedFiles.value = ArrayList()
                    }
                    val deletedFiles = activityViewModel.deletedFiles.value as ArrayList<PdfModel>?
                    deletedFiles?.add(item)
                    // The same list object is set again so its observers fire.
                    // observerDeletedFilesList then removes every recorded file from pptFiles;
                    // files already removed return -1 there and are skipped.
                    activityViewModel.deletedFiles.value = deletedFiles

                    // The database delete runs after the UI update and is not awaited; the row is
                    // already gone when it runs.
                    lifecycleScope.launch(Dispatchers.IO) {

                        runFileDeletion(item)
                    }
                }

            } catch (ign: Exception) {
                ign.printStackTrace()
            }

        }
    }

    /**
     * Removes the model from the database through the repository; it runs on the caller's IO
     * coroutine.
     */
    private suspend fun runFileDeletion(pdfModel: PdfModel) {
        repository.deleteFileFromDb(pdfModel)
    }

    /**
     * Handles one renamed file. It replaces its adapter row, records it in the shared renamedFiles
     * list, re-sorts the ALL tab without scrolling, and writes the new name to the database on IO.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeFileRenameChange() {
        fragmentViewModel.renamedFileObj.observe(viewLifecycleOwner) { pdfModel ->

            try {
                val activity = activity
                if (activity != null && this@PptFilesFragment.isAdded && !this@PptFilesFragment.isDetached) {
                    try {
                        if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                            activity.clearSearch()
                        }
                    } catch (ign: Exception) {
                        ign.printStackTrace()
                    }
                }

                activityViewModel.isInSearchMode().value = false

                if (pdfModel != null) {

                    // As with deletion, only a position inside the list is replaced.
                    if (pdfModel.position < listAdapter!!.getListOfData().size) {
                        // A fresh FileModel is built around the renamed model; its third argument
                        // is null.
                        val fileModel = ListRowItemAdapter.FileModel(fragmentViewModel, pdfModel, null)
                        listAdapter!!.getListOfData()[pdfModel.position] = fileModel

                        listAdapter!!.notifyDataSetChanged()
                    }

                    if (activityViewModel.renamedFiles.value == null) {
                        // Same as for deleted files: set synchronously so the first rename is
                        // added to the list.
                        activityViewModel.renamedFiles.value = ArrayList()
                    }
                    val renamedFiles = activityViewModel.renamedFiles.value as ArrayList<PdfModel>?
                    renamedFiles?.add(pdfModel)
                    // Setting the same list again makes observerFileRenaming replace each recorded
                    // file in pptFiles.
                    activityViewModel.renamedFiles.value = renamedFiles

                    // Rows are sorted only on the ALL tab, so a rename on the bookmark or recent
                    // tab keeps its position.
                    if (tabType == TabType.ALL) {
                        performSorting(activityViewModel.selectedSortType.value, false)
                    }

                    lifecycleScope.launch(Dispatchers.IO) {
                        runFileRenaming(pdfModel)
                    }
                }
            } catch (ign: Exception) {
                ign.printStackTrace()
            }

        }
    }

    /**
     * Writes the renamed model to the database through the repository, on the caller's IO
     * coroutine.
     */
    private suspend fun runFileRenaming(pdfModel: PdfModel) {
        repository.updateFileInDb(pdfModel)
    }

    /**
     * Switches between the list and the ad-free empty state as noResultStatus changes. Every
     * change, true or false, also asks the BottomNavFragment to load its native ad for the current
     * tab, with the empty flag.
     */
    private fun observeNoResultsStatusChange() {
        fragmentViewModel.noResultStatus.observe(viewLifecycleOwner) {

            try {
                if (it == true) {
                    requireView().findViewById<View>(R.id.layoutProgress).visibility = View.GONE
                    // Recorded for observePremiumStatusChange, which acts only while the list is
                    // empty.
                    isListEmpty = true
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvPptFiles).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.layoutNoResultsPpt).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility =
                        View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.llWithAds).visibility =
                        View.GONE
                } else {
                    isListEmpty = false
                    requireView().findViewById<View>(R.id.layoutNoResultsPpt).visibility =
                        View.GONE
                }

                bottomNavFragment?.loadAdmobNativeAd(tabType, it == true)
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        }
    }

    /**
     * Only a refresh request for FileType.ALL reloads this tab; requests for other types are
     * ignored.
     */
    private fun observeOnRefreshFiles() {
        activityViewModel.onRefreshFiles.observe(viewLifecycleOwner) {
            if (it == FileType.ALL) {
                onRefresh()
            }
        }
    }

    /**
     * After a premium purchase with an empty list, swaps the ad layout for the ad-free empty
     * layout.
     */
    private fun observePremiumStatusChange() {
        activityViewModel.premiumSuccess.observe(viewLifecycleOwner) { premiumSuccess ->
            try {
                if (premiumSuccess && isListEmpty) {
                    requireView().findViewById<RelativeLayout>(R.id.llWithAds).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility =
                        View.VISIBLE
                }
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        }
    }

    /**
     * Dispatches row actions from the adapter to their handlers. Every branch runs inside one try,
     * so a failure in any handler is logged and the observer keeps working.
     */
    private fun observeRowAction() {
        fragmentViewModel.rowActionsDetail.observe(viewLifecycleOwner) { rowActionsDetail ->

            try {
                when (rowActionsDetail.rowAction) {

                    RowAction.VIEW_FILE -> {
                        // Marks a recent-list change in the shared view model before the file is
                        // opened; multi-selection marks it the same way.
                        activityViewModel.onPptRecent.value = true
                        onViewFile(rowActionsDetail)
                    }

                    RowAction.CHANGE_BOOKMARK_STATUS -> {
                        // Setting this synchronously triggers observerBookmarkChange, which raises
                        // isDbRefreshed and isAnyFileBookmarked before onBookmark starts its IO
                        // work.
                        activityViewModel.onPptBookmark.value = true
                        onBookmark(rowActionsDetail)
                    }

                    RowAction.DELETE_FILE -> onDeleteFile(rowActionsDetail)

                    RowAction.CREATE_SHORTCUT -> onShortCutFile(rowActionsDetail)

                    RowAction.REMOVE_FROM_RECENT -> onRemoveFileFromRecent(rowActionsDetail)

                    RowAction.RENAME_FILE -> onRenameFile(rowActionsDetail)

                    // Duplication requires a live MainActivity; its completion callback is empty,
                    // so nothing here changes after the copy.
                    RowAction.DUPLICATE_FILE -> {
                        val mActivity = activity ?: return@observe
                        if (!isAdded || isDetached) return@observe
                        if (mActivity.isFinishing || mActivity.isDestroyed) return@observe
                        if (mActivity !is MainActivity) return@observe
                        try {
                            fragmentViewModel.duplicateFile(
                                mActivity,
                                rowActionsDetail.pdfModel,
                            ) {

                            }
                        } catch (ign: Exception) {
                            ign.printStackTrace()
                        }
                    }

                    RowAction.SHARE_FILE -> {
                        val view = this@PptFilesFragment.view
                        // Hides the keyboard first, since a search field may still be focused.
                        view?.hideKeyboard()
                        onShareFile(rowActionsDetail)
                    }

                    RowAction.MULTI_SELECTION -> {
                        activityViewModel.onPptRecent.value = true
                        onMultiSelection(rowActionsDetail)
                    }

                    else -> {}
                }
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        }
    }

    /**
     * When selection mode ends, clears every isSelected flag on the list shown (sorted or base)
     * and pushes it back to the adapter. When selection mode starts, disables pull-to-refresh.
     */
    private fun observeSelectionChange() {
        activityViewModel.isInSelectionMode().observe(viewLifecycleOwner) {

            var documents: MutableList<PdfModel> = mutableListOf()
            if (!it) {

                if (sortedListGlobal.size > 0) {
                    sortedListGlobal.forEach {
                        it.isSelected = false
                    }
                    documents = sortedListGlobal
                } else {
                    lisOfDocuments.forEach {
                        it.isSelected = false
                    }
                    documents = lisOfDocuments
                }


                listAdapter?.setDataList(documents, TabType.ALL)
            } else {
                // Refresh stays disabled until the scroll listener re-enables it, which it does
                // only outside selection mode.
                val swipeRefreshLayout =
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                swipeRefreshLayout?.isEnabled = false
            }
        }
    }

    /**
     * Runs a toolbar action (delete, share, duplicate) over the selected files. It acts only when
     * the selected tab position is 4; other positions are left to other fragments.
     */
    private fun observeSelectionClick() {
        activityViewModel.selectionAction.observe(viewLifecycleOwner) {
            val position = activityViewModel.selectedTabPosition.value
            if (position != null && position == 4) {
                val activity = activity ?: return@observe
                if (!this@PptFilesFragment.isAdded || this@PptFilesFragment.isDetached) return@observe
                if (activity.isFinishing || activity.isDestroyed) return@observe
                if (activity !is MainActivity) return@observe
                try {
                    val list: MutableList<PdfModel> = mutableListOf()
                    // Selected files are gathered from the sorted list when a sort exists and from
                    // the base list otherwise, which is the same source that onMultiSelection
                    // writes to.
                    if (sortedListGlobal.size > 0) {
                        list.addAll(sortedListGlobal.filter { it.isSelected })
                    } else {
                        list.addAll(lisOfDocuments.filter { it.isSelected })
                    }

                    if (list.isNotEmpty()) {
                        when (it) {
                            RowAction.DELETE_FILE -> {
                                // The bottom sheet only shows a confirmation; deleteFiles runs
                                // only when its callback fires.
                                BottomSheetDelete.newInstance {
                                    fragmentViewModel.deleteFiles(activity, list)
                                }.show(
                                    childFragmentManager, null

                                )

                                // The action is reset to NONE so that a later delivery of the same
                                // LiveData value does not repeat it. NONE with an empty selection
                                // shows nothing.
                                activityViewModel.selectionAction.value = RowAction.NONE
                            }

                            RowAction.SHARE_FILE -> {

                                try {


                                    Log.d("shareLogs", "shareMultipleFiles fileSize: " + list.size)
                                    // ACTION_SEND_MULTIPLE with a wildcard type lets the chooser
                                    // offer any app that accepts several files.
                                    val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                                    intent.type = "*/*"
                                    val files: ArrayList<Uri> =
                                        ArrayList<Uri>()
                                    val activeContext = activity
                                    // From API 24 (N), content URIs come from FileProvider, using
                                    // the package name as the authority, together with a read
                                    // grant. A file outside the provider's configured paths makes
                                    // getUriForFile throw. Below API 24, plain file URIs are used
                                    // and no subject or text is added.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        for (pdfModel in list) {
                                            files.add(
                                                FileProvider.getUriForFile(
                                                    activeContext,
                                                    activeContext.packageName,
                                                    File(pdfModel.mAbsolute_path!!)
                                                )
                                            )
                                        }
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        intent.putExtra(
                                            Intent.EXTRA_SUBJECT,
                                            activeContext.getString(R.string.app_name)
                                        )

                                        val sendMessage =
                                            activeContext.getString(R.string.text_app_download_text)
                                        val sendLink =
                                            activeContext.getString(R.string.app_share_link)
                                        // Subject and text strings are attached only in the
                                        // FileProvider branch.
                                        val shareMessage = "$sendMessage \n $sendLink"

                                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                                    } else {
                                        for (pdfModel in list) {
                                            files.add(
                                                Uri.fromFile(
                                                    File(pdfModel.mAbsolute_path!!)
                                                )
                                            )
                                        }
                                    }
                                    // The Uri list is stored as a parcelable array list extra.
                                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
                                    activeContext.startActivity(
                                        Intent.createChooser(
                                            intent,
                                            activeContext.getString(R.string.text_share_file)
                                        )
                                    )

                                    // A successful share leaves selection mode and sets the count
                                    // to 0. That fires observeSelectionChange, which clears the
                                    // selected flags.
                                    if (activityViewModel.isInSelectionMode().value == true) {
                                        activityViewModel.isInSelectionMode()
                                            .setValue(false)
                                        activityViewModel.selectionCount.setValue(0)
                                    }
                                } catch (ex: TransactionTooLargeException) {
                                    // Only TransactionTooLargeException is handled here. Any other
                                    // exception goes to the outer catch and skips the reset to
                                    // NONE below.
                                    Log.d("ShareLogs", "exception: " + ex.message)
                                }


                                activityViewModel.selectionAction.value = RowAction.NONE
                            }

                            RowAction.DUPLICATE_FILE -> {
                                // Duplicates every selected file; the completion callback is
                                // empty.
                                fragmentViewModel.duplicateFiles(activity, list)  {

                                }
                                activityViewModel.selectionAction.value = RowAction.NONE
                            }

                            else -> {}
                        }
                    } else {
                        // The snackbar shows only for a real action, so the reset to NONE after an
                        // action stays silent.
                        if (it != RowAction.NONE)
                            showSnackbar(R.string.error_no_files_selected)
                    }
                } catch (ign: Exception) {
                    ign.printStackTrace()
                }
            }
        }
    }

 

    /**
     * Saves each new sort type through the activity and re-sorts with a scroll to the top.
     */
    private fun observeSortChange() {
        activityViewModel.selectedSortType.observe(viewLifecycleOwner) {
            try {
                val mActivity = activity ?: return@observe
                if (!this@PptFilesFragment.isAdded || this@PptFilesFragment.isDetached) return@observe
                if (mActivity.isFinishing || mActivity.isDestroyed) return@observe
                if (mActivity !is MainActivity) return@observe
                try {
                    mActivity.setSortType(it)

                    performSorting(it, true)
                } catch (ign: Exception) {
                    ign.printStackTrace()
                }
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        }
    }

    /**
     * Any bookmark event raises isAnyFileBookmarked, whatever its value; isDbRefreshed is raised
     * only for true.
     */
    private fun observerBookmarkChange() {
        activityViewModel.onPptBookmark.observe(viewLifecycleOwner, {
            if (it == true) isDbRefreshed = true
            isAnyFileBookmarked = true
        })
    }

    /**
     * Applies every recorded deletion to pptFiles. getFilePosition with false locates the item in
     * a copy of the list, and the real list is edited at that index. Each hit reassigns pptFiles,
     * which fires refreshFilesOnAdapter's observer once per removal, and raises isAnyFileDeleted.
     */
    private fun observerDeletedFilesList() {
        activityViewModel.deletedFiles.observe(viewLifecycleOwner) {
            if (it != null) {
                try {
                    if (it.size > 0 && fragmentViewModel.pptFiles.value != null) {
                        it.forEachIndexed { i, obj ->
                            val item = obj as PdfModel

                            val position: Int = fragmentViewModel.getFilePosition(
                                false,
                                item,
                                fragmentViewModel.pptFiles.value!!.toMutableList()

                            )

                            if (position != -1) {
                                val pptFiles = fragmentViewModel.pptFiles.value!!
                                pptFiles.removeAt(position)
                                fragmentViewModel.pptFiles.value = pptFiles
                                isAnyFileDeleted = true
                            }
                        }
                    }
                } catch (ign: Exception) {
                    ign.printStackTrace()
                }
            }
        }
    }

    /**
     * Same as for deletions, but getFilePosition is called with true and the renamed model
     * replaces the matched entry instead of removing it. Each hit raises isAnyFileRenamed for the
     * refreshStatus observer.
     */
    private fun observerFileRenaming() {
        activityViewModel.renamedFiles.observe(viewLifecycleOwner) {
            if (it != null) {
                try {

                    if (it.size > 0 && fragmentViewModel.pptFiles.value != null) {
                        it.forEachIndexed { _, obj ->
                            val item = obj as PdfModel

                            val position: Int = fragmentViewModel.getFilePosition(
                                true,
                                item,
                                fragmentViewModel.pptFiles.value!!.toMutableList()
                            )
                            if (position != -1) {

                                val pptFiles = fragmentViewModel.pptFiles.value!!
                                pptFiles[position] = item
                                fragmentViewModel.pptFiles.value = pptFiles
                                isAnyFileRenamed = true
                            }
                        }
                    }
                } catch (ign: Exception) {
                    ign.printStackTrace()
                }
            }
        }
    }

    /**
     * Saves the grid preference through the activity and applies the matching layout on every
     * change to the shared grid flag.
     */
    fun observerRecyclerViewLayoutChange() {
        activityViewModel.isGridModeEnabled().observe(viewLifecycleOwner, {
            try {
                val mActivity = activity ?: return@observe
                if (!this@PptFilesFragment.isAdded || this@PptFilesFragment.isDetached) return@observe
                if (mActivity.isFinishing || mActivity.isDestroyed) return@observe
                if (mActivity !is MainActivity) return@observe
                try {

                    mActivity.setGridModePreference(it)

                    changeRecyclerViewLayout(it)
                } catch (ign: Exception) {
                    ign.printStackTrace()
                }
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        })
    }

    /**
     * Updates the screen as the search keyword changes and as search mode is toggled. Keywords are
     * acted on only while search mode is on.
     */
    private fun observerSearChange() {
        activityViewModel.searchKeyword.observe(viewLifecycleOwner) {
            try {

                if (activityViewModel.isInSearchMode().value!!) {
                    // An empty keyword hides both lists, the no-results layout and the ad layout,
                    // leaving a blank area until text is typed.
                    if (it == "") {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchPptFiles).visibility =
                            View.GONE
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvPptFiles).visibility =
                            View.GONE

                        requireView().findViewById<View>(R.id.layoutNoResultsPpt).visibility =
                            View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.llWithAds).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvPptFiles).visibility =
                            View.GONE
                        requireView().findViewById<View>(R.id.layoutNoResultsPpt).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility =
                            View.GONE

                        requireView().findViewById<ImageView>(R.id.ivNoFilesWOAds)
                            .setImageResource(R.drawable.ic_no_files)

                        // The no-files image is set before searching, so an empty result shows it.
                        performFileSearch(it)
                    }
                }
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        }

        // On leaving search, the main list comes back and the search results are hidden.
        // llWithoutAds ends up VISIBLE every time, after the conditional hide above it.
        activityViewModel.isInSearchMode().observe(viewLifecycleOwner) {
            if (!it) {
                try {
                    // The conditional hide runs only when the search was not canceled and the
                    // adapter has rows.
                    if ((!sharedPreferencesManager.readIsSearchCanceled())) {
                        if (listAdapter!!.getListOfData().size != 0) {
                            requireView().findViewById<View>(R.id.layoutNoResultsPpt).visibility =
                                View.GONE
                            requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility =
                                View.GONE
                        }
                    }

                    requireView().findViewById<ImageView>(R.id.ivNoFilesWOAds)
                        .setImageResource(R.drawable.ic_no_files)

                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds).visibility =
                        View.VISIBLE

                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchPptFiles).visibility =
                        View.GONE

                    // The main list comes back only when no load is in progress, so a running load
                    // keeps its spinner in place of the list.
                    if (requireView().findViewById<View>(R.id.layoutProgress).visibility ==
                        View.GONE) {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvPptFiles).visibility =
                            View.VISIBLE
                    }
                } catch (ign: Exception) {
                    ign.printStackTrace()
                }
            } else {
                // On entering search, the main list, spinner and both ad layouts are hidden and
                // the no-results layout is shown until a keyword produces results.
                requireView().findViewById<FastScrollRecyclerView>(R.id.rvPptFiles)?.visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.layoutProgress)?.visibility = View.GONE
                requireView().findViewById<View>(R.id.layoutNoResultsPpt)?.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.llWithAds)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llWithoutAds)?.visibility = View.GONE

            }
        }
    }


    /**
     * Passes a single-row delete to the view model, with the row position and whether the request
     * came from search results. The row is removed from the adapter later, by
     * observeFileDeletionChange.
     */
    private fun onDeleteFile(rowActionsDetail: ListRowActionsDetail) {

        try {
            val activity = activity ?: return
            if (!this@PptFilesFragment.isAdded || this@PptFilesFragment.isDetached) return
            if (activity.isFinishing || activity.isDestroyed) return
            if (activity !is MainActivity) return
            try {
                fragmentViewModel.deleteFile(
                    activity,
                    rowActionsDetail.pdfModel,
                    rowActionsDetail.selectedPosition,
                    isFromSearch = rowActionsDetail.isFromSearch
                )
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        } catch (ign: Exception) {
            ign.printStackTrace()
        }
    }

    /**
     * Starts a rename. It first checks whether the file's path is among the saved shortcuts, and
     * then passes the view model a position that depends on search mode.
     */
    private fun onRenameFile(rowActionsDetail: ListRowActionsDetail) {
        try {

            var isPDFShortcut = false

            val shortcuts: ArrayList<String>? = sharedPreferencesManager.readShortcutsList()

            if (shortcuts != null) {
                isPDFShortcut =
                    shortcuts.size > 0 && shortcuts.any { it == rowActionsDetail.pdfModel.mAbsolute_path }
            }

            // The shortcuts list is written back unchanged; no entry is added or removed here.
            sharedPreferencesManager.saveShortcutsList(shortcuts)

            // In search mode, the adapter position is looked up with getFilePositionWithAds.
            // Outside search mode, the row's selectedPosition is used instead, and this computed
            // value is ignored.
            var position = fragmentViewModel.getFilePositionWithAds(
                false,
                rowActionsDetail.pdfModel,
                listAdapter!!.getListOfData()
            )

            val mActivity = activity ?: return
            if (!isAdded || isDetached) return
            if (mActivity.isFinishing || mActivity.isDestroyed) return
            if (mActivity !is MainActivity) return
            try {
                if (activityViewModel.isInSearchMode().value!!) {
                    fragmentViewModel.renameFile(
                        mActivity,
                        rowActionsDetail.pdfModel,
                        position,
                        rowActionsDetail.isFromSearch,
                        isPDFShortcut,
                        sharedPreferencesManager
                    )
                } else {
                    fragmentViewModel.renameFile(
                        mActivity,
                        rowActionsDetail.pdfModel,
                        position = rowActionsDetail.selectedPosition,
                        isFromSearch = rowActionsDetail.isFromSearch,
                        isPDFShortcut,
                        sharedPreferencesManager
                    )
                }
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        } catch (ign: Exception) {
            ign.printStackTrace()
        }
    }

    /**
     * Pushes the list for the selected tab into the adapter: the sorted or base documents for ALL,
     * bookmarks for BOOKMARK and recents for RECENT. It does nothing in search mode, for any other
     * tab, or when there is no adapter.
     */
    private fun runResumeAction() {
        if (activityViewModel.isInSearchMode().value == false) {
            var docList: MutableList<PdfModel> = mutableListOf()
            val adapter: ListRowItemAdapter
            // This local shadows the tabType field, so the field keeps its value while only the
            // adapter receives this one.
            var tabType = TabType.ALL

            if (activityViewModel.selectedFragmentMain.value == TabType.ALL) {
                adapter = listAdapter ?: return
                docList = if (sortedListGlobal.size > 0) {
                    sortedListGlobal
                } else {
                    lisOfDocuments
                }
            } else if (activityViewModel.selectedFragmentMain.value == TabType.BOOKMARK) {
                adapter = listAdapter ?: return
                docList = listOfBookmarks
                tabType = TabType.BOOKMARK
            } else if (activityViewModel.selectedFragmentMain.value == TabType.RECENT) {
                adapter = listAdapter ?: return
                docList = listOfRecent
                tabType = TabType.RECENT
            } else return

            adapter.setDataList(docList, tabType)

        }
    }

    /**
     * Passes a single-file share to the view model once the host activity is confirmed live.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun onShareFile(rowActionsDetail: ListRowActionsDetail) {
        try {
            val mActivity = activity ?: return
            if (!isAdded || isDetached) return
            if (mActivity.isFinishing || mActivity.isDestroyed) return
            if (mActivity !is MainActivity) return
            try {
                fragmentViewModel.shareFile(
                    mActivity, rowActionsDetail.pdfModel
                )
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        } catch (ign: Exception) {
            ign.printStackTrace()
        }
    }

    /**
     * Records the file path in preferences, then asks the view model to create a launcher shortcut
     * for that row.
     */
    private fun onShortCutFile(rowActionsDetail: ListRowActionsDetail) {
        try {
            val mActivity = activity ?: return
            if (!isAdded || isDetached) return
            if (mActivity.isFinishing || mActivity.isDestroyed) return
            if (mActivity !is MainActivity) return
            try {
                // The path is saved before the shortcut is created; a null path throws here, and
                // no shortcut is made.
                sharedPreferencesManager.saveShortcutFilePath(rowActionsDetail.pdfModel.mAbsolute_path!!)
                fragmentViewModel.createFileShortCut(
                    mActivity, rowActionsDetail.pdfModel, rowActionsDetail.selectedPosition
                )
            } catch (ign: Exception) {
                ign.printStackTrace()
            }
        } catch (ign: Exception) {
            ign.printStackTrace()
        }
    }

    /**
     * Last sorted copy of lisOfDocuments. While it is non-empty, selection, resume and
     * multi-selection use it instead of the base list; refreshFilesOnAdapter empties it whenever
     * pptFiles changes and then rebuilds it.
     */
    private var sortedListGlobal: MutableList<PdfModel> = mutableListOf()

    /**
     * Sorts lisOfDocuments by name, size or date, in the direction stored on the activity, then
     * stores the result in sortedListGlobal and shows it. SortType.NONE does nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun performSorting(mSelectedSortType: SortType?, scrollToTop: Boolean) {
        val activity = activity

        try {
            // A null sort type passes this check and reaches the when's else branch, so it sorts
            // by date.
            if (mSelectedSortType != SortType.NONE) {
                var list: MutableList<PdfModel> = arrayListOf()

                val mActivity = activity ?: return
                if (!isAdded || isDetached) return
                if (mActivity.isFinishing || mActivity.isDestroyed) return
                if (mActivity !is MainActivity) return
                try {
                    if (lisOfDocuments.isNotEmpty()) {
                        // Only the ALL or NONE tab is sorted. On the bookmark or recent tab the
                        // list stays empty, so nothing below runs.
                        if (tabType == TabType.ALL || tabType == TabType.NONE) {
                            list = when (mSelectedSortType) {
                                SortType.NAME -> {
                                    if (mActivity.isSortAscending()) {
                                        lisOfDocuments.sortedWith(NameComparator())
                                    } else {
                                        lisOfDocuments.sortedWith(NameDescComparator())
                                    }
                                }

                                SortType.SIZE -> {
                                    if (mActivity.isSortAscending()) {
                                        lisOfDocuments.sortedWith(SizeComparator())
                                    } else {
                                        lisOfDocuments.sortedWith(SizeDescComparator())
                                    }
                                }

                                else -> {
                                    // Date comparators receive a day-month-year formatter; how
                                    // they use it is defined in the comparator classes.
                                    val formatter = SimpleDateFormat("dd-MM-yyyy")
                                    if (mActivity.isSortAscending()) {
                                        lisOfDocuments.sortedWith(DateComparator(formatter))
                                    } else {
                                        lisOfDocuments.sortedWith(DateDescComparator(formatter))
                                    }
                                }
                            } as MutableList<PdfModel>
                        }
                    }

                } catch (ign: Exception) {
                    ign.printStackTrace()
                }

                // An empty result, from an empty base list or another tab, leaves sortedListGlobal
                // and the adapter as they were. Scrolling to the top happens before the new data
                // is set.
                if (list.size > 0) {
                    if (scrollToTop) {
                        val rvDocuments: RecyclerView? =
                            requireView().findViewById(R.id.rvPptFiles)
                        rvDocuments?.scrollToPosition(0)
                    }
                    sortedListGlobal = list
                   // The !! requires a selected tab; a null throws after sortedListGlobal has
                   // already been replaced, and the outer catch receives it.
                   listAdapter?.setDataList(list, activityViewModel.selectedFragmentMain.value!!)
                }
            }
        } catch (ign: Exception) {
            ign.printStackTrace()
        }
    }

    /**
     * Registers the pptFiles observer, which copies each emission into lisOfDocuments and the
     * adapter, and then registers the database observers.
     */
    @SuppressLint("SetTextI18n")
    fun refreshFilesOnAdapter() {
        fragmentViewModel.pptFiles.observe(viewLifecycleOwner) {
            try {
                // A sort applied earlier is rebuilt from the new list, so no stale sorted copy
                // outlives a change of the files.
                val wasSorted = sortedListGlobal.isNotEmpty()
                sortedListGlobal = mutableListOf()
                lisOfDocuments = it
                listAdapter?.setDocumentsList(it)
                if (wasSorted) {
                    performSorting(activityViewModel.selectedSortType.value, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Must come after the pptFiles observer above, because the database observer writes
        // pptFiles and expects this observer to receive the value.
        getLiveDataFromDB()
    }

    /**
     * Applies the current grid or list layout and adds a scroll listener that hides or shows the
     * bottom navigation and allows pull-to-refresh only at the top of the list.
     */
    private fun setUpRecyclerView() {

        try {
            changeRecyclerViewLayout(activityViewModel.isGridModeEnabled().value)
            requireView().findViewById<FastScrollRecyclerView>(R.id.rvPptFiles)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        try {
                            val activity = activity as MainActivity
                            val bottomNavigationView: BottomNavigationView? =
                                activity.getBottomNavigation()

                            // Scrolling down (dy > 0) hides the visible navigation and scrolling
                            // up (dy < 0) shows it again. The shared flag limits each animation to
                            // one play per change of direction; for example, many downward scroll
                            // events play slide_out_down only once.
                            if (dy > 0 && bottomNavigationView != null && bottomNavigationView.isShown) {
                                if (!AdShownFlag.isBottomNavHidden) {
                                    AdShownFlag.isBottomNavHidden = true
                                    bottomNavigationView.playAnimation(R.anim.slide_out_down)
                                }
                            } else if (dy < 0 && bottomNavigationView != null && !bottomNavigationView.isShown) {
                                if (AdShownFlag.isBottomNavHidden) {
                                    AdShownFlag.isBottomNavHidden = false
                                    bottomNavigationView.playAnimation(R.anim.slide_in_up)
                                }
                            }

                            // Refresh is re-enabled here only outside selection mode, because
                            // observeSelectionChange disabled it for selection.
                            if (activityViewModel.isGridModeEnabled().value == true) {
                                val layoutManager = requireView().findViewById<FastScrollRecyclerView>(R.id.rvPptFiles).layoutManager as StaggeredGridLayoutManager

                                // The array has 9 slots, and the manager fills as many as its span
                                // count, 3 here. Refresh is allowed only when one span's first
                                // visible item is position 1, as at the top of a grid where the
                                // spans show 0, 1 and 2.
                                val positions = layoutManager.findFirstVisibleItemPositions(IntArray(9))
                                println("Scroll: PPT grid - visible item contains 1: ${positions.contains(1)}")
                                if (activityViewModel.isInSelectionMode().value != true) {
                                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled =
                                        positions.contains(1)
                                }
                            } else {
                                // In list mode, refresh is allowed when the first visible position
                                // is 0, or -1 when no item is visible.
                                val linearLayoutManager = requireView().findViewById<FastScrollRecyclerView>(R.id.rvPptFiles).layoutManager as LinearLayoutManager

                                println("Scroll: PPT linear - visible item pos: ${linearLayoutManager.findFirstVisibleItemPosition()}")
                                if (activityViewModel.isInSelectionMode().value != true) {
                                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled =
                                        linearLayoutManager.findFirstVisibleItemPosition() < 1
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                })
        } catch (ign: Exception) {
            ign.printStackTrace()
        }
    }

    /**
     * Returns the cached BottomNavFragment, which may be null before onCreateView or onResume has
     * fetched it.
     */
    fun getBottomNavFragment(): BottomNavFragment? {
        return bottomNavFragment
    }

    /**
     * Inflates the PPT layout, caches the BottomNavFragment from MainActivity, and sets
     * retainInstance.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_ppt_files, container, false)

        try {
            val activity = activity
            if (activity != null && isAdded && !isDetached) {
                try {
                    if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                        bottomNavFragment = activity.getFragInstance()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // With retainInstance, the same fragment object survives a configuration change while
            // its view is rebuilt, so its lists, flags and adapter reference carry over.
            retainInstance = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view
    }

    /**
     * Removes the pending delayed setup so that runInitialSetupAction cannot run on a destroyed
     * fragment.
     */
    override fun onDestroy() {
        try {
            handler.removeCallbacksAndMessages(null)
        } catch (ign: Exception) {
            ign.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * Lets the host replace the cached BottomNavFragment; null is accepted, and onResume then
     * fetches it again from MainActivity.
     */
    fun setBottomNavFragment(bottomNavFragment: BottomNavFragment?) {
        this.bottomNavFragment = bottomNavFragment
    }
}
