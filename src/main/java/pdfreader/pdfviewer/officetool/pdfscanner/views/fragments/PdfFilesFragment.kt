package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.TransactionTooLargeException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.analyticsEvent
import dialogs.BottomSheetHelper
import extensions.action
import extensions.animateView
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo as isAtLeast
import com.brateRen.core.utils.hide
import extensions.runDelayed
import com.brateRen.core.utils.show
import extensions.showToast
import com.brateRen.core.utils.toast
import kotlinx.android.synthetic.main.fragment_pdf.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.isBottomNavHidden
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import preferences.isAscending
import preferences.saveGridModeEnabled
import preferences.saveSortType
import java.io.File
import java.text.SimpleDateFormat
import kotlin.coroutines.CoroutineContext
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
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ListRowItemAdapter.FileModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.SearchAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.R

@Keep
class PdfFilesFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, CoroutineScope {

    /**
     * Optional parent Job for this fragment's CoroutineScope, cancelled in onDestroy when set.
     * While it is null, every read of coroutineContext creates a new, unrelated Job.
     */
    var job: Job? = null
    /**
     * Scoped to this fragment through Koin. activityViewModel on the next line comes from
     * activityViewModels(), so it is shared with MainActivity and its other fragments and carries
     * tab, sort, search and selection state between them.
     */
    private val fragmentViewModel: FileFragmentsViewModel by viewModel()
    val activityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Stays null until setUpRecyclerView runs inside executeInitialSetup. Calls written with ?. do
     * nothing before then, and calls written with !! throw into the surrounding catch blocks.
     */
    var listAdapter: ListRowItemAdapter? = null
    private var searchAdapter: SearchAdapter? = null
    /**
     * Resolved from Koin when the fragment is constructed. repository.sortPdfFilesAgain tells
     * selectDocsTabOnPost to re-sort even when the cached sorted list looks current.
     */
    private val repository: FilesRepository = get()
    private val sharedPreferencesManager: SharedPreferencesManager = get()
    /**
     * Source lists for the RECENT and BOOKMARK tabs, used by performFileSearch and
     * selectDocsTabOnPost.
     */
    var listOfRecent: MutableList<PdfModel> = mutableListOf()
    var listOfBookmarks: MutableList<PdfModel> = mutableListOf()
    /**
     * Unsorted mirror of fragmentViewModel.pdfFiles. refreshFilesOnAdapter clears and refills it
     * in place, so the object stays the same. It is the input to sorting and to ALL-tab search,
     * and the fallback display list whenever sortedListGlobal is empty.
     */
    private var lisOfDocuments: MutableList<PdfModel> = mutableListOf()
    /**
     * Last non-empty result of performSorting. When its size differs from lisOfDocuments, callers
     * treat it as stale and sort again.
     */
    private var sortedListGlobal: MutableList<PdfModel> = mutableListOf()
    /**
     * isDbRefreshed, isAnyFileRenamed and isAnyFileDeleted are set by observers and then read and
     * cleared by the refreshStatus observer, which re-sorts the ALL tab for each one that is set.
     */
    var isDbRefreshed: Boolean = false
    private var isAnyFileRenamed: Boolean = false
    /**
     * Set whenever onPdfBookmark changes, and cleared by the next database emission, so that
     * emission does not call onResume.
     */
    private var isAnyFileBookmarked: Boolean = false
    var isInitialSetupDone: Boolean = false
    /**
     * Mirrors the last noResultStatus value, so the premium observer can tell whether the
     * empty-state layout is on screen.
     */
    private var isListEmpty: Boolean = false
    private var isAnyFileDeleted: Boolean = false
    /**
     * Taken from MainActivity.fragInstance the first time onResume runs with a live MainActivity.
     * It is handed to the adapter and used to update tab titles and load native ads.
     */
    private var bottomNavFragment: BottomNavFragment? = null
    /**
     * True until the first liveDataFromDb emission, which clears it and schedules
     * executeInitialSetup once for this fragment instance.
     */
    private var isFirstTime = true

    /**
     * Posts the delayed initial setup on the main thread. onDestroy removes its pending callbacks
     * so the setup cannot run after the fragment is destroyed.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Main dispatcher plus either the assigned job or a new Job, plus an exception handler that
     * discards failures from coroutines launched through this scope.
     */
    override val coroutineContext: CoroutineContext
        get() {
            return Dispatchers.Main + (job ?: Job()) + coRoutineHandler
        }

    /**
     * Swallows every uncaught exception from coroutines started in this fragment's own scope.
     * lifecycleScope launches are not covered by it.
     */
    private val coRoutineHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, _ ->
            // do nothing
        }

    /**
     * Local copy of the selected tab, defaulting to ALL. It picks the search source list, decides
     * whether performSorting sorts at all, and names the analytics event.
     */
    private var tabType = TabType.ALL

    /**
     * Switches rvPdfFiles between a three-column vertical staggered grid with a 10-pixel top
     * margin and a vertical linear list with no margin. Null counts as list mode, but fast scroll
     * is on only for an explicit false, so null gives a linear list without fast scroll. The
     * margin cast requires the RecyclerView's parent to be a RelativeLayout; any other parent
     * throws into the catch and leaves the layout unchanged.
     */
    private fun changeRecyclerViewLayout(isGridModeEnabled: Boolean?) {
        try {
            // Guard repeated throughout the fragment: view work runs only while the fragment is
            // added and not detached and its activity is a MainActivity that is neither finishing
            // nor destroyed. In every other case the call does nothing.
            if ((activity != null && isAdded && !isDetached)) {
                val activity = activity

                activity?.let {
                    if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                        val activity = activity as MainActivity

                        if (isGridModeEnabled == true) {
                            val params = rvPdfFiles.layoutParams as RelativeLayout.LayoutParams
                            // The margin is set in raw pixels, not density-independent units.
                            params.topMargin = 10
                            rvPdfFiles.layoutParams = params

                            val layoutManager1 =
                                StaggeredGridLayoutManager(
                                    3,
                                    StaggeredGridLayoutManager.VERTICAL
                                )
                            rvPdfFiles.layoutManager = layoutManager1
                        } else {
                            val params = rvPdfFiles.layoutParams as RelativeLayout.LayoutParams
                            params.topMargin = 0
                            rvPdfFiles.layoutParams = params

                            val layoutManager1 =
                                LinearLayoutManager(
                                    (activity.applicationContext),
                                    LinearLayoutManager.VERTICAL,
                                    false
                                )
                            rvPdfFiles.layoutManager = layoutManager1
                        }
                        rvPdfFiles.setFastScrollEnabled(isGridModeEnabled == false)
                        // Setting the adapter again after replacing the layout manager makes the
                        // RecyclerView rebind every row under the new layout.
                        rvPdfFiles.adapter = listAdapter
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs one second after it is called, on the main-looper handler, and only with a live
     * MainActivity. It always starts with a linear layout manager. The grid-mode observer
     * registered in handleViewModelObservers receives the current LiveData value as soon as it is
     * added, and then switches to the grid if needed.
     */
    private fun executeInitialSetup() {
        handler.postDelayed({
            if ((activity != null && isAdded && !isDetached)) {
                val activity = activity

                activity?.let {
                    try {
                        if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                            val mLayoutManager =
                                LinearLayoutManager(
                                    (activity.applicationContext),
                                    LinearLayoutManager.VERTICAL,
                                    false
                                )

                            // With smooth scrollbar off, LinearLayoutManager sizes the scrollbar
                            // thumb from item positions instead of measured pixel offsets.
                            mLayoutManager.isSmoothScrollbarEnabled =
                                false

                            // The adapter must exist before the observers are registered. Each
                            // observer receives the current value immediately, and several of them
                            // dereference listAdapter with !!.
                            setUpRecyclerView(mLayoutManager)
                            handleViewModelObservers()

                            // Any tab chosen before setup finished is passed to the new adapter
                            // here. ALL is skipped.
                            if (tabType != TabType.ALL) {
                                listAdapter?.setCurrentBottomTabType(tabType, true, 1)
                            }
                            // Called directly because the lifecycle onResume may already have run
                            // while listAdapter was null, in which case it skipped pushing a list.
                            onResume()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }, 1000L)
    }

    /**
     * Registers three observers: tab selection drives the progress state and the adapter's tab,
     * tab position re-syncs tabType, and refreshStatus ends the loading state and applies any
     * pending re-sort.
     */
    private fun observeBottomTabChange() {
        activityViewModel.selectedFragmentMain.observe(viewLifecycleOwner) {
            try {
                // For every real tab except when arriving through back navigation, the list is
                // hidden behind the progress layout until refreshStatus reports true.
                if (it != TabType.NONE) {
                    if (activityViewModel.isBackPressed.value == false) {
                        rvPdfFiles?.hide()
                        layoutProgress?.show()
                        layoutNoResultsPdf?.hide()
                    }
                }

                if ((activity != null && isAdded && !isDetached)) {
                    val activity: Activity? = activity
                    activity?.let {
                        try {
                            if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                activity.clearSearch()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                if (activityViewModel.isInSearchMode.value == true) {
                    activityViewModel.isInSearchMode.value = false
                }

                // onResume only pushes lists after this flag has been saved.
                sharedPreferencesManager.saveIsPdfFragLoaded(true)

                Log.d("BlinkIssue123", "pdfFrag observeBottomTabChange: setCurrentBottomTabType: $it")
                // The adapter learns the new tab before the field changes. logFirebaseEvent and
                // onResume then read the updated tabType.
                listAdapter?.setCurrentBottomTabType(it, true, 1)
                tabType = it

                logFirebaseEvent()
                onResume()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Any change of tab position copies selectedFragmentMain into tabType. That value must be
        // non-null when this fires, and there is no catch around the !!.
        activityViewModel.selectedTabPosition.observe(viewLifecycleOwner) {
            tabType = activityViewModel.selectedFragmentMain.value!!
        }

        // When a refresh finishes, the list becomes visible only if the adapter holds rows for the
        // current tab, and the progress layout is hidden either way. Separately, on the ALL tab
        // each pending deletion, rename or database flag causes one re-sort and is then cleared.
        fragmentViewModel.refreshStatus.observe(viewLifecycleOwner) { isRefreshed ->
            if (activity != null && isAdded && !isDetached) {
                val activity: Activity? = activity
                activity?.let {
                    try {
                        if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                            // This local shadows the tabType field. It holds the activity's
                            // current selection, while this.tabType further down is the fragment's
                            // copy.
                            val tabType: TabType? =
                                activityViewModel.selectedFragmentMain.value
                            if (isRefreshed) {
                                if (tabType != TabType.NONE) {
                                    if (tabType == TabType.ALL) {
                                        if (listAdapter!!.documentsList.size > 0) {
                                            rvPdfFiles?.visibility = (View.VISIBLE)
                                        }
                                    }

                                    if (tabType == TabType.BOOKMARK) {
                                        if (listAdapter!!.bookmarksList.size > 0) {
                                            rvPdfFiles?.visibility = (View.VISIBLE)
                                        }
                                    }

                                    if (tabType == TabType.RECENT) {
                                        if (listAdapter!!.recentList.size > 0) {
                                            rvPdfFiles?.visibility = (View.VISIBLE)
                                        }
                                    }

                                    layoutProgress?.visibility = (View.GONE)
                                    // Resets back-navigation state so the next tab change shows
                                    // the progress layout again.
                                    activityViewModel.isBackPressed.value = false
                                }
                            }

                            if (this.tabType == TabType.ALL) {
                                if (isAnyFileDeleted) {
                                    Log.d(
                                        "RenameLogs",
                                        "observeBottomTabChange: isAnyFileDeleted: $isAnyFileDeleted"
                                    )
                                    performSorting(activityViewModel.selectedSortType.value)
                                    isAnyFileDeleted = false
                                }
                                if (isAnyFileRenamed) {
                                    Log.d(
                                        "RenameLogs",
                                        "observeBottomTabChange: isAnyFileRenamed: $isAnyFileRenamed"
                                    )
                                    // A rename re-sorts without scrolling to the top, so the
                                    // renamed row stays near where the user left it.
                                    performSorting(activityViewModel.selectedSortType.value, false)
                                    isAnyFileRenamed = false
                                }
                                if (isDbRefreshed) {
                                    Log.d(
                                        "RenameLogs",
                                        "observeBottomTabChange: isDbRefreshed: $isDbRefreshed"
                                    )
                                    // Sorting uses the saved sort type. A null type falls through
                                    // to the date comparison inside performSorting.
                                    performSorting(activityViewModel.selectedSortType.value)
                                    isDbRefreshed = false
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

    /**
     * Runs on the IO dispatcher. It toggles the bookmark through the view model, then updates the
     * saved bookmark order. A path that is now bookmarked goes to index 0, so the newest bookmark
     * comes first, and an unbookmarked path is removed. The branch depends on pdfModel.bookmarked
     * as read after changeBookmarkStatus returns.
     */
    private fun onBookmark(detail: ListRowActionsDetail) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                fragmentViewModel.changeBookmarkStatus(detail.pdfModel)

                // A missing saved order starts from an empty list, so the first bookmark creates
                // the order.
                val list = sharedPreferencesManager.readBookmarksOrder() ?: ArrayList()

                if (detail.pdfModel.bookmarked) {
                    // Add the bookmark to the list
                    list.add(0, detail.pdfModel.mAbsolute_path)
                    sharedPreferencesManager.saveBookmarksOrder(list)
                } else {
                    // Remove the bookmark from the list
                    sharedPreferencesManager.removeFromBookmarksOrder(detail.pdfModel.mAbsolute_path!!)
                }

                // Written from the IO thread. observerBookmarkChange has already set this flag on
                // the main thread for the same action.
                isDbRefreshed = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Long-press entry into multi-selection. It leaves search mode, turns on selection mode and
     * adds one to the count, for example null → 0 + 1 = 1. The updated model then replaces the
     * entry at selectedPosition in whichever list is currently shown, sortedListGlobal if
     * non-empty and lisOfDocuments otherwise, and that list is pushed to the adapter again.
     */
    private fun onMultiSelection(detail: ListRowActionsDetail) {
        if ((activity != null && isAdded && !isDetached)) {
            val activity: Activity? = activity
            activity?.let {
                try {
                    if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                        activity.clearSearch()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Set before the coroutine runs, so the search UI is already closed when selection mode
        // begins.
        activityViewModel.isInSearchMode.value = false

        lifecycleScope.launch(Dispatchers.Main) {
            try {
                activityViewModel.isInSelectionMode.value = true
                activityViewModel.selectionCount.value = (activityViewModel.selectionCount.value ?: 0) + 1

                Log.d("MyTestingLogs", "onMultiSelection sortedListGlobal.size: ${sortedListGlobal.size}")
                Log.d("MyTestingLogs", "onMultiSelection lisOfDocuments.size: ${lisOfDocuments.size}")
                if (sortedListGlobal.size > 0) {
                    // selectedPosition indexes the displayed list. A position outside it throws
                    // IndexOutOfBoundsException into the catch, and the count has already been
                    // increased by then.
                    sortedListGlobal[detail.selectedPosition] = detail.pdfModel
                    Log.d("BlinkIssue123", "pdfFrag onMultiSelection: sortedListGlobal: ${sortedListGlobal.size}")
                    listAdapter?.setDataList(sortedListGlobal, TabType.ALL)
                } else {
                    lisOfDocuments[detail.selectedPosition] = detail.pdfModel
                    Log.d("BlinkIssue123", "pdfFrag onMultiSelection: lisOfDocuments: ${lisOfDocuments.size}")
                    listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Removes the file from recents on IO, then switches to Main to call getLiveDataFromDB,
     * because LiveData observers can only be added on the main thread. Each call adds another
     * observer on liveDataFromDb for the lifetime of the view.
     */
    private fun onRemoveFileFromRecent(detail: ListRowActionsDetail) {
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                fragmentViewModel.removeRecent(detail.pdfModel)
                launch(Dispatchers.Main) {
                    getLiveDataFromDB()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Outside selection mode it closes search, marks the file as recent on IO and opens it on
     * Main. The two coroutines run independently, so opening does not wait for the recent update.
     * Inside selection mode a tap toggles the row's isSelected flag and changes the count by one.
     * A null selection-mode value also takes the selection branch, because only an explicit false
     * opens the file.
     */
    private fun onViewFile(detail: ListRowActionsDetail) {
        if (activityViewModel.isInSelectionMode.value == false) {
            if ((activity != null && isAdded && !isDetached)) {
                val activity: Activity? = activity
                activity?.let {
                    try {
                        if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                            activity.clearSearch()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            activityViewModel.isInSearchMode.value = false
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    fragmentViewModel.changeRecentStatus(detail.pdfModel)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    if ((activity != null && isAdded && !isDetached)) {
                        val activity: Activity? = activity
                        activity?.let {
                            try {
                                if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                    // Opening needs the activity as context, so the guard is
                                    // checked again inside the coroutine, after the fragment may
                                    // have detached.
                                    fragmentViewModel.openFile(activity, detail.pdfModel)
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
        } else {
            Log.d("MultiSelectionLogs", "PdfFilesFragment - onViewFile else")
            // A tap on a selected row clears it, for example count 3 → 2. A tap on an unselected
            // row selects it.
            if (detail.pdfModel.isSelected) {
                // unselecting the file
                activityViewModel.selectionCount.value = (activityViewModel.selectionCount.value ?: 0) - 1
                // The adapter row at selectedPosition must be a FileModel. Any other row type or
                // an out-of-range index throws, and the observeRowAction catch handles it.
                val fileModel = listAdapter?.listOfData?.get(detail.selectedPosition) as FileModel
                fileModel.pdfModel.isSelected = false
                listAdapter?.notifyItemChanged(detail.selectedPosition)
            } else {
                activityViewModel.selectionCount.value = (activityViewModel.selectionCount.value ?: 0) + 1
                val fileModel = listAdapter?.listOfData?.get(detail.selectedPosition) as FileModel
                fileModel.pdfModel.isSelected = true
                listAdapter?.notifyItemChanged(detail.selectedPosition)
            }
        }
    }

    /**
     * Filters the current tab's source list through fragmentViewModel.searchFiles and shows the
     * matches in rvSearchPdfFiles with a new SearchAdapter. The grid or list layout follows
     * isGridModeEnabled, which must be non-null when there are results. With no matches, the
     * no-results layout without ads is shown instead.
     */
    private fun performFileSearch(keyword: String) {
        try {
            if ((activity != null && isAdded && !isDetached)) {
                val activity = activity
                activity?.let {
                    if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                        val filesList: List<Any?> = when (tabType) {
                            TabType.ALL -> {
                                val filesList =
                                    fragmentViewModel.searchFiles(
                                        keyword,
                                        lisOfDocuments
                                    ).toMutableList()

                                // Only ALL-tab search builds its adapter with isPdf and
                                // canShowWMark set to true. The BOOKMARK and RECENT branches pass
                                // false for both.
                                searchAdapter =
                                    SearchAdapter(
                                        filesList,
                                        fragmentViewModel,
                                        activityViewModel,
                                        isPdf = true,
                                        canShowWMark = true,
                                        context1 = activity
                                    )

                                filesList
                            }
                            TabType.BOOKMARK -> {
                                val filesList =
                                    fragmentViewModel.searchFiles(
                                        keyword,
                                        listOfBookmarks
                                    ).toMutableList()

                                searchAdapter =
                                    SearchAdapter(
                                        filesList,
                                        fragmentViewModel,
                                        activityViewModel,
                                        isPdf = false,
                                        canShowWMark = false,
                                        context1 = activity
                                    )

                                filesList
                            }
                            TabType.RECENT -> {
                                val filesList =
                                    fragmentViewModel.searchFiles(
                                        keyword,
                                        listOfRecent
                                    ).toMutableList()

                                searchAdapter =
                                    SearchAdapter(
                                        filesList,
                                        fragmentViewModel,
                                        activityViewModel,
                                        isPdf = false,
                                        canShowWMark = false,
                                        context1 = activity
                                    )

                                filesList
                            }
                            else -> {
                                // Tabs other than ALL, BOOKMARK and RECENT give an empty result
                                // and keep the previous searchAdapter, so they always land on the
                                // no-results layout.
                                ArrayList<Any>()
                            }
                        }

                        if (filesList.isEmpty()) {
                            Log.d("SearchTest", "performFileSearch - empty")
                            rvSearchPdfFiles.visibility = View.GONE
                            layoutNoResultsPdf.visibility = View.VISIBLE
                            llWithoutAds.visibility = View.VISIBLE
                            llWithAds.visibility = View.GONE
                        } else {
                            Log.d("SearchTest", "performFileSearch - not empty")
                            layoutNoResultsPdf.visibility = View.GONE // Hide "no results" layout
                            llWithoutAds.visibility = View.GONE
                            // Change animations are turned off so rows updated in place do not
                            // cross-fade.
                            rvSearchPdfFiles.visibility = View.VISIBLE // Show the results
                            (rvSearchPdfFiles.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                                false
                            rvSearchPdfFiles.isNestedScrollingEnabled = false
                            if (activityViewModel.isGridModeEnabled.value!!) {
                                val layoutManager1 =
                                    StaggeredGridLayoutManager(
                                        3,
                                        StaggeredGridLayoutManager.VERTICAL
                                    )
                                rvSearchPdfFiles.layoutManager = layoutManager1
                            } else {
                                rvSearchPdfFiles.layoutManager = LinearLayoutManager(
                                    activity.applicationContext,
                                    LinearLayoutManager.VERTICAL,
                                    false
                                )
                            }
                            rvSearchPdfFiles.adapter = searchAdapter
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called on pull-to-refresh and from observeOnRefreshFiles. It shows the overlay, cancels the
     * adapter's pending image loads and asks the view model on IO to reload the PDF files with
     * true and an empty completion callback. The guard is checked again inside the coroutine
     * because the fragment may detach between launch and run.
     */
    override fun onRefresh() {
        Log.d("MultiSelectionLogs", "PdfFilesFragment onRefresh called")
        if ((activity != null && isAdded && !isDetached)) {
            val activity = activity

            activity?.let {
                try {
                    if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                        rvOverlay?.show()
                        // Cancellation is requested against a new, unattached ImageView.
                        listAdapter?.cancelPicasso(ImageView(activity))
                        lifecycleScope.launch(Dispatchers.IO) {
                            if ((this@PdfFilesFragment.activity != null && isAdded && !isDetached)) {
                                val activity: Activity? = this@PdfFilesFragment.activity
                                activity?.let {
                                    try {
                                        if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                            fragmentViewModel.loadPdfFiles(true, onComplete = {})
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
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

    /**
     * Also called directly by executeInitialSetup, the tab observer and getLiveDataFromDB to
     * re-push the current list. It clears the shared bottom-nav-hidden flag and shows the bottom
     * navigation. The list is pushed after a delay, and only when the bottom navigation's current
     * item is 1, the PDF-fragment-loaded flag is saved and the adapter exists.
     */
    override fun onResume() {
        super.onResume()
        if ((activity != null && isAdded && !isDetached)) {
            val activity = activity

            activity?.let {
                try {
                    if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                        isBottomNavHidden = false

                        activity.bottomNavigation?.show()

                        println("RenameLogs: onResume")

                        // Cached on first success. Later onResume calls keep the first instance
                        // found.
                        if (bottomNavFragment == null) {
                            bottomNavFragment = activity.fragInstance
                        }

                        if (bottomNavFragment?.currentItemPosition == 1 && sharedPreferencesManager.readIsPdfFragLoaded() && listAdapter != null) {
                            runDelayed {
                                selectDocsTabOnPost()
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
     * Pushes the list for the activity's selected tab unless search is active. A null search-mode
     * value also skips it. On ALL, the cached sorted list is reused only when it is as long as the
     * raw list and the repository has not asked for a re-sort, for example sorted 10 against raw
     * 10 with no request. After a deletion, sorted 10 against raw 9 re-sorts. Without any sorted
     * list the raw list is shown.
     */
    private fun selectDocsTabOnPost() {
        if (activityViewModel.isInSearchMode.value == false) {
            val tab = activityViewModel.selectedFragmentMain.value ?: return
            when (tab) {
                TabType.ALL -> {
                    if (sortedListGlobal.size > 0) {
                        if (sortedListGlobal.size == lisOfDocuments.size && !repository.sortPdfFilesAgain) {
                            Log.d("BlinkIssue123", "pdfFrag onResume: sortedListGlobal: ${sortedListGlobal.size}")
                            listAdapter?.setDataList(sortedListGlobal, TabType.ALL)

                            // Reusing the cached list also leaves selection mode, so stale
                            // checkmarks are not shown.
                            if (activityViewModel.isInSelectionMode.value == true) {
                                activityViewModel.isInSelectionMode.value = false
                                activityViewModel.selectionCount.value = 0
                            }
                        } else {
                            performSorting(activityViewModel.selectedSortType.value)
                        }
                    } else {
                        Log.d("BlinkIssue123", "pdfFrag onResume: lisOfDocuments: ${lisOfDocuments.size}")
                        listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                    }
                }
                TabType.BOOKMARK -> {
                    Log.d("BlinkIssue123", "pdfFrag onResume: listOfBookmarks: ${listOfBookmarks.size}")
                    listAdapter?.setDataList(listOfBookmarks, TabType.BOOKMARK)
                }
                TabType.RECENT -> {
                    Log.d("BlinkIssue123", "pdfFrag onResume: listOfRecent: ${listOfRecent.size}")
                    listAdapter?.setDataList(listOfRecent, TabType.RECENT)
                }
                TabType.MORE -> {
                    // MORE re-sorts instead of showing a stored list. performSorting only produces
                    // a list when the fragment's tabType is ALL or NONE.
                    performSorting(activityViewModel.selectedSortType.value)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Runs once per view, posted from onViewCreated. It starts the database-driven chain that
     * later builds the list.
     */
    private fun onViewCreatedSetup() {
        lifecycleScope.launch(Dispatchers.Main) {
            // refreshFilesOnAdapter registers LiveData observers, which Android accepts only on
            // the main thread.
            refreshFilesOnAdapter()
        }
    }

    /**
     * Sharing needs the activity as context, so it runs only behind the live-MainActivity guard.
     */
    private fun onShareFile(detail: ListRowActionsDetail) {
        try {
            if ((activity != null && isAdded && !isDetached)) {
                val activity = activity
                activity?.let {
                    try {
                        if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                            fragmentViewModel.shareFile(activity, detail.pdfModel)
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

    /**
     * Saves the file's path in preferences before the view model creates the shortcut. A null path
     * throws at the !! and the local catch handles it, so no shortcut is created.
     */
    private fun onShortCutFile(detail: ListRowActionsDetail) {
        try {
            if ((activity != null && isAdded && !isDetached)) {
                val activity = activity
                activity?.let {
                    try {
                        if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                            sharedPreferencesManager.saveShortcutFilePath(
                                detail.pdfModel.mAbsolute_path!!
                            )
                            fragmentViewModel.createFileShortCut(
                                activity,
                                detail.pdfModel,
                                detail.selectedPosition
                            )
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

    /**
     * Only asks the view model to delete. The adapter row is removed later, when deletedFileObj
     * emits to observeFileDeletionChange.
     */
    private fun onDeleteFile(detail: ListRowActionsDetail) {
        try {
            if ((activity != null && isAdded && !isDetached)) {
                val activity = activity
                activity?.let {
                    try {
                        if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                            fragmentViewModel.deleteFile(
                                activity,
                                detail.pdfModel,
                                detail.selectedPosition,
                                detail.isFromSearch,
                            )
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

    /**
     * Renames through the view model, passing whether the file already has a shortcut. In search
     * mode the row index from the search list does not match the main list, so the file's index is
     * looked up in the adapter's full data list. Outside search mode the tapped position is used.
     */
    private fun onRenameFile(detail: ListRowActionsDetail) {
        try {
            val isShortcutAdded: Boolean
            val list: ArrayList<String>? = sharedPreferencesManager.readShortcutsList()
            // A null or empty shortcut list means no shortcut. Otherwise the file counts as having
            // one when any saved path equals its absolute path exactly.
            isShortcutAdded =
                if (list != null && list.size > 0) {
                    list.any { it == detail.pdfModel.mAbsolute_path }
                } else {
                    false
                }

            // The shortcut list is written back as it was read.
            sharedPreferencesManager.saveShortcutsList(list)

            // Runs before the attachment guard and needs listAdapter. With no adapter the !!
            // throws into the outer catch and nothing is renamed.
            val fileIndex = fragmentViewModel.getFilePositionWithAds(false, detail.pdfModel, listAdapter!!.listOfData)
            if ((activity != null && isAdded && !isDetached)) {
                val activity = activity
                activity?.let {
                    try {
                        if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                            val selectedPosition: Int =
                                if (activityViewModel.isInSearchMode.value == true) {
                                    fileIndex
                                } else {
                                    detail.selectedPosition
                                }
                            fragmentViewModel.renameFile(
                                activity,
                                detail.pdfModel,
                                selectedPosition,
                                detail.isFromSearch,
                                isShortcutAdded,
                                sharedPreferencesManager
                            )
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

    /**
     * Sorts lisOfDocuments by the given type and direction, then stores and displays the result.
     * NONE does nothing. Sorting happens only when the fragment's tabType is ALL or NONE, the raw
     * list is non-empty and the activity is alive. In every other case sortedList stays empty and
     * the display, the cache and the repository flag are left untouched.
     */
    private fun performSorting(type: SortType?, shouldScrollToTop: Boolean = true) {
        try {
            if (type != SortType.NONE) {
                var sortedList: MutableList<PdfModel> = mutableListOf()

                if ((activity != null && isAdded && !isDetached)) {
                    val activity = activity
                    activity?.let {
                        try {
                            if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                if (lisOfDocuments != null && lisOfDocuments.isNotEmpty()) {
                                    when (tabType) {
                                        TabType.ALL, TabType.NONE -> {
                                            // The direction comes from the isAscending preference
                                            // on the activity, not from the sort type.
                                            sortedList = if (activity.isAscending) {
                                                when (type) {
                                                    // Plain String comparison is case-sensitive, so
                                                    // ascending order puts "Zeta" before "alpha",
                                                    // because uppercase letters have lower code points.
                                                    SortType.NAME -> {
                                                        lisOfDocuments.sortedWith(
                                                            compareBy { it.mFile_name }
                                                        ) as MutableList<PdfModel>
                                                    }
                                                    SortType.SIZE -> {
                                                        lisOfDocuments.sortedWith(
                                                            compareBy { it.mFile_size }
                                                        ) as MutableList<PdfModel>
                                                    }
                                                    else -> {
                                                        // Any type other than NAME or SIZE, including a null
                                                        // type, sorts by parsing mFile_date with the
                                                        // "dd-MM-yyyy" pattern. A date that does not match
                                                        // throws ParseException, which the catch absorbs,
                                                        // leaving the list unsorted and undisplayed.
                                                        // sortedWith is stable, so files with equal dates
                                                        // keep their previous relative order.
                                                        val format = SimpleDateFormat("dd-MM-yyyy")
                                                        lisOfDocuments.sortedWith(
                                                            compareBy { format.parse(it.mFile_date) }
                                                        ) as MutableList<PdfModel>
                                                    }
                                                }
                                            } else {
                                                when (type) {
                                                    SortType.NAME -> {
                                                        lisOfDocuments.sortedWith(
                                                            compareByDescending { it.mFile_name }
                                                        ) as MutableList<PdfModel>
                                                    }
                                                    SortType.SIZE -> {
                                                        lisOfDocuments.sortedWith(
                                                            compareByDescending { it.mFile_size }
                                                        ) as MutableList<PdfModel>
                                                    }
                                                    else -> {
                                                        val format = SimpleDateFormat("dd-MM-yyyy")
                                                        lisOfDocuments.sortedWith(compareByDescending { format.parse(it.mFile_date) })
                                                            as MutableList<PdfModel>
                                                    }
                                                }
                                            }
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Only a non-empty result reaches the screen, which keeps an empty sort from
                // clearing the visible list.
                if (sortedList.size > 0) {
                    Log.d("RenameLogs", "performSorting: shouldScrollToTop: $shouldScrollToTop")
                    // Scrolling happens before the data swap, so the new order is shown from its
                    // first row. Renames pass false to keep the scroll position.
                    if (shouldScrollToTop) {
                        rvPdfFiles?.scrollToPosition(0)
                    }

                    sortedListGlobal = sortedList
                    Log.d("BlinkIssue123", "pdfFrag performSorting: sortedList: ${sortedList.size}")
                    // Uses the activity's selected tab and requires it to be non-null. Otherwise
                    // the !! throws after sortedListGlobal has already been replaced.
                    listAdapter?.setDataList(sortedList, activityViewModel.selectedFragmentMain.value!!)
                    // Clears the repository's re-sort request only after a successful sort, so a
                    // failed sort is attempted again on the next resume.
                    repository.sortPdfFilesAgain = false

                    // A new order ends multi-selection and resets the count to zero, because
                    // selection positions refer to the old order.
                    if (activityViewModel.isInSelectionMode.value == true) {
                        activityViewModel.isInSelectionMode.value = false
                        activityViewModel.selectionCount.value = 0
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Subscribes to the database first, then to pdfFiles. Every emission is copied into
     * lisOfDocuments, handed to the adapter as its documents list and shown as the count on tab 1
     * of the bottom navigation.
     */
    private fun refreshFilesOnAdapter() {
        getLiveDataFromDB()
        fragmentViewModel.pdfFiles.observe(viewLifecycleOwner) { list ->
            try {
                Log.d("BlinkIssue + RenameLogs", "getPdfFiles: list: ${list.size}")

                // Clearing and refilling keeps the same list object, so code that reads
                // lisOfDocuments later sees the new contents.
                lisOfDocuments.clear()
                lisOfDocuments.addAll(list)
                listAdapter?.setDocumentsList(list)
                bottomNavFragment?.updateTabTitle(1, list.size)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Configures rvPdfFiles with the given layout manager and a new ListRowItemAdapter, and adds a
     * scroll listener. The listener hides the bottom navigation when scrolling down and shows it
     * when scrolling up. The shared isBottomNavHidden flag keeps each animation from replaying on
     * every scroll event.
     */
    private fun setUpRecyclerView(layoutManager: RecyclerView.LayoutManager) {
        try {
            rvPdfFiles?.let {
                // With no item animator, setDataList and notify calls redraw rows without change
                // animations.
                it.itemAnimator = null
                it.layoutManager = layoutManager
                it.setHasFixedSize(true)
                it.isNestedScrollingEnabled = false
                // requireContext throws when the fragment is not attached, and the outer catch
                // then leaves listAdapter unset.
                listAdapter = ListRowItemAdapter(sharedPreferencesManager, fragmentViewModel, activityViewModel, repository, requireContext(), bottomNavFragment)
                it.adapter = listAdapter
                it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // dy > 0 means scrolling down, dy < 0 means scrolling up
                        try {
                            if ((activity != null && isAdded && !isDetached)) {
                                val activity = activity
                                activity?.let {
                                    try {
                                        if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                            val bottomNavigation: FrameLayout? =
                                                activity.bottomNavigation
                                            // Scrolling down with a visible bottom navigation
                                            // slides it out once and records that it is hidden.
                                            if ((dy > 0 && bottomNavigation != null && bottomNavigation.isShown) && !isBottomNavHidden) {
                                                isBottomNavHidden =
                                                    true
                                                bottomNavigation.animateView(
                                                    R.anim.slide_out_down
                                                )
                                            } else {
                                                // Scrolling up slides it back in only if this
                                                // listener hid it and it is not currently shown.
                                                if ((dy < 0 && bottomNavigation != null && (!bottomNavigation.isShown) && isBottomNavHidden)) {
                                                    isBottomNavHidden =
                                                        false
                                                    bottomNavigation.animateView(
                                                        R.anim.slide_in_up
                                                    )
                                                }
                                            }

                                            // In the grid, pull-to-refresh is enabled only when
                                            // position 1 begins one of the spans. At the top of a
                                            // three-span grid the spans start at positions 0, 1
                                            // and 2, so it is enabled there, and after scrolling
                                            // down it is not.
                                            if (activityViewModel.isGridModeEnabled.value == true) {
                                                val staggeredLayoutManager =
                                                    rvPdfFiles.layoutManager as StaggeredGridLayoutManager
                                                // The array passed in must be at least as long as
                                                // the span count. The layout manager fills one entry
                                                // per span.
                                                val firstVisibleItems: IntArray =
                                                    staggeredLayoutManager.findFirstVisibleItemPositions(
                                                        IntArray(9)
                                                    )

                                                // While selecting, the refresh state is not touched,
                                                // so the disable applied by observeSelectionChange
                                                // stays in place.
                                                if (activityViewModel.isInSelectionMode.value != true) {
                                                    swipeRefreshLayout?.isEnabled =
                                                        firstVisibleItems.contains(1)
                                                }
                                            } else {
                                                // In the list, refresh is enabled when row 0 is
                                                // first visible. An empty list reports -1
                                                // (NO_POSITION), which also enables it.
                                                if (activityViewModel.isInSelectionMode.value != true) {
                                                    swipeRefreshLayout?.isEnabled =
                                                        (rvPdfFiles.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() < 1
                                                }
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
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views in fragment_pdf are reached through the synthetic properties imported at the top,
        // so they exist only between this call and view destruction.
        return inflater.inflate(R.layout.fragment_pdf, container, false)
    }

    override fun onDestroy() {
        try {
            // Drops the pending one-second setup so it cannot run on a destroyed fragment.
            handler.removeCallbacksAndMessages(null)
            job?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Setup is posted to the view's message queue, so it starts after onViewCreated
            // returns rather than inside it.
            view.post {
                onViewCreatedSetup()
            }

            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                ?.setOnRefreshListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Public entry for other screens. It rebinds the rows of both the main and search lists
     * without reloading any data.
     */
    fun performRefresh() {
        Log.d("PreviewLogs", "Pdf Files refreshed")
        rvPdfFiles?.adapter?.notifyDataSetChanged()
        rvSearchPdfFiles?.adapter?.notifyDataSetChanged()
    }

    /**
     * Each database emission is merged with the current pdfFiles through checkFilesWithDB, and the
     * result is written back to pdfFiles. That write triggers the observer in
     * refreshFilesOnAdapter. onResume runs only when the emission is neither the first nor caused
     * by a bookmark toggle.
     */
    private fun getLiveDataFromDB() {
        fragmentViewModel.liveDataFromDb.observe(viewLifecycleOwner) { filesList ->
            try {
                if ((activity != null && isAdded && !isDetached)) {
                    val activity = activity
                    activity?.let {
                        try {
                            if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                Log.d(
                                    "PDF__Logs", "filesList have bookmarks ${filesList.any { it.bookmarked }}")
                                val newList = fragmentViewModel.checkFilesWithDB(filesList, fragmentViewModel.pdfFiles.value)
                                Log.d("PDF__Logs", "checkFilesWithDB have bookmarks ${newList.any { it.bookmarked }}")
                                // Setting this value notifies the pdfFiles observer, which
                                // refreshes lisOfDocuments and the adapter.
                                fragmentViewModel.pdfFiles.value = newList

                                println("RenameLogs: getLiveDataFromDB - isFirstTime: ${!isFirstTime} & isAnyFileBookmarked: ${!isAnyFileBookmarked}")
                                if (!isFirstTime && !isAnyFileBookmarked) {
                                    onResume()
                                }
                                // The bookmark flag suppresses exactly one emission's onResume and
                                // is then cleared.
                                isAnyFileBookmarked = false

                                // These subscriptions have empty callbacks. Observing keeps the
                                // bookmarked and recent LiveData active, and each database
                                // emission adds another pair of observers.
                                fragmentViewModel.getBookmarkedFilesFromDb(FileType.PDF)
                                    .observe(viewLifecycleOwner) { list ->
                                    }

                                fragmentViewModel.getRecentFilesFromDb(FileType.PDF)
                                    ?.observe(viewLifecycleOwner) { list ->
                                    }

                                if (isFirstTime) {
                                    isFirstTime = false

                                    // Assigning the current value to itself makes the
                                    // selectedTabPosition observers fire again with it.
                                    activityViewModel.selectedTabPosition.value = activityViewModel.selectedTabPosition.value

                                    // Setup is deferred by runDelayed and then waits a further
                                    // second inside executeInitialSetup.
                                    runDelayed {
                                        executeInitialSetup()
                                    }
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
     * Registers every observer against viewLifecycleOwner, and each receives the current value
     * when added. A single try surrounds the whole sequence, so an exception in one registration
     * skips all the ones after it.
     */
    private fun handleViewModelObservers() {
        try {
            observeBottomTabChange()
            observeNoResultsStatusChange()
            observeDocStatusChange()
            observeRowAction()
            observeFileDeletionChange()
            observerDeletedFilesList()
            observerRecyclerViewLayoutChange()
            observerSearChange()
            observePremiumStatusChange()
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
     * Any exception while checking counts as the file existing, so a failed check never reports a
     * file as missing.
     */
    private fun isFileExists(mCommonDocumentFile: PdfModel): Boolean {
        return try {
            File(mCommonDocumentFile.mAbsolute_path.toString()).exists()
        } catch (e: Exception) {
            e.printStackTrace()

            true
        }
    }

    private fun logFirebaseEvent() {
        // Logs one analytics event for the tab just selected. NONE and any other tab log nothing.
        when (tabType) {
            TabType.ALL -> {
                analyticsEvent("Bottom_Tab_Pdf_Docs").log(
                    "Pdf documents is clicked from bottom navigation"
                )
            }
            TabType.BOOKMARK -> {
                analyticsEvent("Bottom_Tab_Pdf_Bookmark").log(
                    "Pdf bookmark is clicked from bottom navigation"
                )
            }
            TabType.RECENT -> {
                analyticsEvent("Bottom_Tab_Pdf_Recent").log(
                    "Pdf recent is clicked from bottom navigation"
                )
            }
            TabType.MORE -> {
                analyticsEvent("Bottom_Tab_Pdf_Bookmark").log(
                    "More bookmark is clicked from bottom navigation"
                )
            }

            else -> {
            }
        }
    }

    private fun observeDocStatusChange() {
        fragmentViewModel.docuOpenStatus.observe(viewLifecycleOwner) { error ->
            try {
                if (activity != null && isAdded && !isDetached) {
                    val activity: Activity? = activity
                    activity?.let {
                        try {
                            if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                // The toast about no app being available appears when
                                // docuOpenStatus emits false.
                                if (!error) {
                                    activity.toast(R.string.error_no_app_available)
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

    private fun observeFileDeletionChange() {
        fragmentViewModel.deletedFileObj.observe(viewLifecycleOwner) { file ->
            try {
                if (activity != null && isAdded && !isDetached) {
                    val activity = activity
                    activity?.let {
                        try {
                            if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                // A deletion always ends search mode, because the row position
                                // refers to the main list.
                                activity.clearSearch()
                                activityViewModel.isInSearchMode.value = false
                                file?.let {
                                    // The row is removed only when the reported position is inside
                                    // the adapter's data. In every case the file is still recorded
                                    // and cleaned up below.
                                    if (file.position < listAdapter!!.listOfData.size) {
                                        listAdapter!!.listOfData.removeAt(file.position)
                                        listAdapter!!.notifyDataSetChanged()
                                        // The empty state follows the adapter's own view of
                                        // whether its list is now cleared.
                                        fragmentViewModel.noResultStatus.value =
                                            listAdapter!!.isListCleared
                                    }

                                    if (activityViewModel.deletedFiles.value == null) {
                                        activityViewModel.deletedFiles.value = ArrayList()
                                    }
                                    val array = activityViewModel.deletedFiles.value
                                    array?.add(file)
                                    // The same list object is assigned back to the LiveData, which
                                    // still notifies observers. observerDeletedFilesList then
                                    // removes every recorded file from pdfFiles.
                                    activityViewModel.deletedFiles.value = array

                                    // The view-model cleanup runs on IO after the UI has already
                                    // been updated.
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        fragmentViewModel.deletedFileCleanup(file)
                                    }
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
     * Replaces the renamed file's adapter row, records the file in the activity's renamedFiles,
     * re-sorts the ALL tab without scrolling and cleans up on IO. The position is not
     * bounds-checked, so an out-of-range position throws into the catch before the file is
     * recorded.
     */
    private fun observeFileRenameChange() {
        fragmentViewModel.renamedFileObj.observe(viewLifecycleOwner) { file ->
            try {
                if (activity != null && isAdded && !isDetached) {
                    val activity = activity
                    activity?.let {
                        try {
                            if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                println("RenameLogs: observeFileRenameChange: ${file?.mFile_name}")
                                activity.clearSearch()
                                activityViewModel.isInSearchMode.value = false
                                file?.let {
                                    val fileModel = FileModel(fragmentViewModel, file, null)
                                    listAdapter?.let { adapter ->
                                        adapter.listOfData[file.position] = fileModel
                                        adapter.notifyDataSetChanged()
                                        println("RenameLogs: observeFileRenameChange list updated")
                                    }

                                    // The shared list is created on first use and grows with every
                                    // rename. The observerFileRenaming observer reapplies the
                                    // whole list to pdfFiles each time.
                                    if (activityViewModel.renamedFiles.value == null) {
                                        activityViewModel.renamedFiles.value = ArrayList()
                                    }

                                    val array = activityViewModel.renamedFiles.value
                                    array?.add(file)
                                    activityViewModel.renamedFiles.value = array
                                    println("RenameLogs: observeFileRenameChange renamedFiles posted")

                                    if (tabType == TabType.ALL) {
                                        println("RenameLogs: observeFileRenameChange performing sorting")
                                        performSorting(
                                            activityViewModel.selectedSortType.value,
                                            shouldScrollToTop = false
                                        )
                                    }
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        fragmentViewModel.renamedFileCleanup(file)
                                    }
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

    private fun observeNoResultsStatusChange() {
        fragmentViewModel.noResultStatus.observe(viewLifecycleOwner) { shouldShow ->
            try {
                // True shows the no-results layout without ads and hides both the progress layout
                // and the list. False hides only the no-results layout and leaves the list's
                // visibility to other observers.
                if (shouldShow == true) {
                    Log.d("SearchTest", "observeNoResultsStatusChange - if")
                    isListEmpty = true
                    layoutProgress.visibility = View.GONE
                    rvPdfFiles.visibility = View.GONE
                    layoutNoResultsPdf.visibility = View.VISIBLE
                    llWithAds.visibility = View.GONE
                    llWithoutAds.visibility = View.VISIBLE
                } else {
                    Log.d("SearchTest", "observeNoResultsStatusChange - else")
                    isListEmpty = false
                    layoutNoResultsPdf.visibility = View.GONE
                }

                // A native ad load is requested for the current tab on every emission, and the
                // call says whether the list is empty.
                bottomNavFragment?.loadAdmobNativeAd(tabType, shouldShow == true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observeOnRefreshFiles() {
        activityViewModel.onRefreshFiles.observe(viewLifecycleOwner) { type ->
            if (type == FileType.ALL) {
                // Only FileType.ALL triggers the same reload as pull-to-refresh. Other types are
                // ignored.
                onRefresh()
            }
        }
    }

    private fun observePremiumStatusChange() {
        activityViewModel.premiumSuccess.observe(viewLifecycleOwner) { isPremium ->
            try {
                // Becoming premium while the empty state is showing swaps the ad variant for the
                // ad-free one. A null value throws at the !! and the catch handles it.
                if (isPremium!! && isListEmpty) {
                    llWithAds.visibility = View.GONE
                    llWithoutAds.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observeRowAction() {
        fragmentViewModel.rowActionsDetail.observe(viewLifecycleOwner) { detail ->
            try {
                // Dispatches each row action from the adapter. Viewing and multi-selection set
                // onPdfRecent, and a bookmark toggle sets onPdfBookmark first. LiveData setValue
                // on the main thread notifies active observers synchronously, so
                // observerBookmarkChange has already set its flags when onBookmark starts.
                when (detail.rowAction) {
                    RowAction.MULTI_SELECTION -> {
                        activityViewModel.onPdfRecent.value = true
                        onMultiSelection(detail)
                    }
                    RowAction.VIEW_FILE -> {
                        activityViewModel.onPdfRecent.value = true
                        onViewFile(detail)
                    }
                    RowAction.CHANGE_BOOKMARK_STATUS -> {
                        activityViewModel.onPdfBookmark.value = true
                        onBookmark(detail)
                    }
                    RowAction.DELETE_FILE -> {
                        onDeleteFile(detail)
                    }
                    RowAction.REMOVE_FROM_RECENT -> {
                        onRemoveFileFromRecent(detail)
                    }
                    RowAction.RENAME_FILE -> {
                        onRenameFile(detail)
                    }
                    RowAction.DUPLICATE_FILE -> {
                        if ((activity != null && isAdded && !isDetached)) {
                            val activity = activity
                            activity?.let {
                                try {
                                    if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                        // The duplicate result callback is empty, so success and
                                        // failure are handled only inside the view model.
                                        fragmentViewModel.duplicateFile(activity, detail.pdfModel) { success ->

                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    RowAction.SHARE_FILE -> {
                        view?.let { action(it) }
                        onShareFile(detail)
                    }
                    RowAction.CREATE_SHORTCUT -> {
                        onShortCutFile(detail)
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
        activityViewModel.isInSelectionMode.observe(viewLifecycleOwner) {
            if (!it) {
                // Leaving selection mode clears isSelected on every model in the displayed list. A
                // stale sorted list, one whose size no longer matches the raw list, is rebuilt by
                // sorting. Otherwise the list is pushed again so the checkmarks disappear.
                if (sortedListGlobal.size > 0) {
                    for (i in sortedListGlobal) {
                        i.isSelected = false
                    }

                    if (sortedListGlobal.size != lisOfDocuments.size) {
                        println("RenameLogs: observeSelectionChange: else")

                        performSorting(
                            activityViewModel.selectedSortType.value
                        )
                    } else {
                        Log.d("BlinkIssue123", "pdfFrag observeSelectionChange: sortedListGlobal: ${sortedListGlobal.size}")
                        listAdapter?.setDataList(sortedListGlobal, TabType.ALL)
                    }
                } else {
                    for (i in lisOfDocuments) {
                        i.isSelected = false
                    }
                    Log.d("BlinkIssue123", "pdfFrag observeSelectionChange: lisOfDocuments: ${lisOfDocuments.size}")
                    listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }
            } else {
                // Entering selection mode disables pull-to-refresh. The scroll listener leaves it
                // alone until selection ends.
                swipeRefreshLayout?.isEnabled =
                    false
            }
        }
    }

    private fun observeSelectionClick() {
        activityViewModel.selectionAction.observe(viewLifecycleOwner) { selectAction ->
            val tab = activityViewModel.selectedTabPosition.value
            // Bulk actions apply only when this fragment's tab, position 1, is selected.
            if (tab != null && tab == 1) {
                if ((activity != null && isAdded && !isDetached)) {
                    val activity = activity
                    activity?.let {
                        try {
                            if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                Log.d("ShareLogs", "pdf - selectionAction: $selectAction")
                                val selectedList: MutableList<PdfModel> = mutableListOf()
                                // The selection is gathered from the displayed list,
                                // sortedListGlobal if non-empty and lisOfDocuments otherwise,
                                // which are the lists that onMultiSelection and
                                // observeSelectionChange update.
                                selectedList.addAll(
                                    if (sortedListGlobal.size > 0) {
                                        sortedListGlobal.filter { it.isSelected }
                                    } else {
                                        lisOfDocuments.filter { it.isSelected }
                                    }
                                )

                                if (selectedList.isNotEmpty()) {
                                    when (selectAction) {
                                        RowAction.DELETE_FILE -> {
                                            // Deletion goes through a confirmation bottom sheet
                                            // whose callback receives the selected files, this
                                            // fragment and the activity.
                                            val bottomSheet = BottomSheetHelper.show(callback = DeleteFilesSheetCallbackByType(selectedList, this@PdfFilesFragment, activity))
                                            bottomSheet.show(childFragmentManager, null)
                                            // Resetting the action to NONE notifies this observer
                                            // again. NONE falls into the empty else branch, and if
                                            // nothing is selected the NONE check stops the toast.
                                            activityViewModel.selectionAction.value = RowAction.NONE
                                        }
                                        RowAction.DUPLICATE_FILE -> {
                                            fragmentViewModel.duplicateFiles(activity, selectedList) { success ->
                                            }

                                            activityViewModel.selectionAction.value = RowAction.NONE
                                        }
                                        RowAction.SHARE_FILE -> {
                                            try {
                                                Log.d("shareLogs", "shareMultipleFiles fileSize: ${selectedList.size}")
                                                val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                                                intent.type = "*/*"
                                                val uriList = ArrayList<Uri>()
                                                if (24.isAtLeast) {
                                                    for (file in selectedList) {
                                                        uriList.add(
                                                            FileProvider.getUriForFile(
                                                                activity,
                                                                activity.packageName,
                                                                File(file.mAbsolute_path!!)
                                                            )
                                                        )
                                                    }
                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                                                    intent.putExtra(
                                                        Intent.EXTRA_SUBJECT,
                                                        activity.getString(R.string.app_name)
                                                    )
                                                    val name = activity.getString(R.string.text_app_download_text)
                                                    val link = activity.getString(R.string.app_share_link)
                                                    intent.putExtra(
                                                        Intent.EXTRA_TEXT, "$name${" \n"} $link"
                                                    )
                                                } else {
                                                    for (file in selectedList) {
                                                        uriList.add(Uri.fromFile(File(file.mAbsolute_path!!)))
                                                    }
                                                }

                                                // All URIs travel in one intent. A list too large
                                                // for the binder transaction raises
                                                // TransactionTooLargeException, which is logged
                                                // below.
                                                intent.putExtra(Intent.EXTRA_STREAM, uriList)
                                                activity.startActivity(
                                                    Intent.createChooser(
                                                        intent, activity.getString(R.string.text_share_file)
                                                    )
                                                )

                                                // A successful share hands-off ends selection mode.
                                                // If the share throws, selection stays on and only
                                                // the action is reset.
                                                if (activityViewModel.isInSelectionMode.value == true) {
                                                    activityViewModel.isInSelectionMode.value = false
                                                    activityViewModel.selectionCount.value = 0
                                                }
                                            } catch (e: TransactionTooLargeException) {
                                                Log.d("ShareLogs", "exception: ${e.message}")
                                            }

                                            activityViewModel.selectionAction.value = RowAction.NONE
                                        }

                                        else -> {}
                                    }
                                } else {
                                    // An empty selection shows the toast only for a real action,
                                    // not for the NONE reset.
                                    if (selectAction != RowAction.NONE) {
                                        showToast(R.string.error_no_files_selected)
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
        activityViewModel.selectedSortType.observe(viewLifecycleOwner) { sortType ->
            try {
                if ((activity != null && isAdded && !isDetached)) {
                    val activity = activity
                    activity?.let {
                        try {
                            if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                // The sort type is saved before sorting, so the choice persists
                                // even when performSorting leaves the list unchanged.
                                activity.saveSortType(sortType)
                                performSorting(sortType)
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

    private fun observerBookmarkChange() {
        activityViewModel.onPdfBookmark.observe(viewLifecycleOwner) { changed ->
            isDbRefreshed = changed
            // Any bookmark change, true or false, marks the next database emission so it skips
            // onResume. isDbRefreshed takes the emitted value.
            isAnyFileBookmarked = true
        }
    }

    private fun observerDeletedFilesList() {
        activityViewModel.deletedFiles.observe(viewLifecycleOwner) {
            if (it != null) {
                try {
                    // Replays the whole accumulated list of deleted files against pdfFiles.
                    // Entries whose position comes back as -1 are skipped, so files already
                    // removed are not removed again.
                    if (it.size > 0 && fragmentViewModel.pdfFiles.value != null) {
                        for (file in it) {
                            // The position is looked up in a copy, but the removal below is done
                            // on the LiveData's own list and then assigned back, which refreshes
                            // lisOfDocuments and the adapter once per removed file.
                            val filePos = fragmentViewModel.getFilePosition(false, file, fragmentViewModel.pdfFiles.value!!.toMutableList())
                            if (filePos != -1) {
                                val list =
                                    fragmentViewModel.pdfFiles.value
                                list?.removeAt(filePos)
                                fragmentViewModel.pdfFiles.value = list

                                // Marks the ALL tab for a re-sort the next time refreshStatus
                                // fires.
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
        activityViewModel.renamedFiles.observe(viewLifecycleOwner) {
            try {
                println("RenameLogs: observerFileRenaming: size: ${it?.size}")
                if (it != null && it.size > 0 && fragmentViewModel.pdfFiles.value != null) {
                    for (file in it) {
                        // Unlike the deletion lookup, this call passes true, and the found entry
                        // is replaced by the renamed model rather than removed.
                        val filePos = fragmentViewModel.getFilePosition(true, file, fragmentViewModel.pdfFiles.value!!.toMutableList())
                        println("RenameLogs: observerFileRenaming: filePos $filePos")
                        if (filePos != -1) {
                            val list =
                                fragmentViewModel.pdfFiles.value
                            list!![filePos] = file
                            fragmentViewModel.pdfFiles.value = list
                            // Picked up by the refreshStatus observer, which then re-sorts without
                            // scrolling to the top.
                            isAnyFileRenamed = true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observerRecyclerViewLayoutChange() {
        activityViewModel.isGridModeEnabled.observe(viewLifecycleOwner) { isGridModeEnabled ->
            try {
                if ((activity != null && isAdded && !isDetached)) {
                    val activity = activity
                    activity?.let {
                        try {
                            if ((!activity.isFinishing && !activity.isDestroyed) && activity is MainActivity) {
                                // The grid setting is saved before the layout changes, so it is
                                // restored on the next launch.
                                activity.saveGridModeEnabled(isGridModeEnabled)
                                changeRecyclerViewLayout(isGridModeEnabled)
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
        activityViewModel.searchKeyword.observe(viewLifecycleOwner) { keyword ->
            try {
                // Keywords are ignored outside search mode. An empty keyword hides the main list,
                // the search results, the no-results layout and the ad layout, leaving a blank
                // area until the user types.
                if (activityViewModel.isInSearchMode.value == true) {
                    if (keyword == "") {
                        Log.d("SearchTest", "observerSearChange - if")
                        rvSearchPdfFiles.visibility =
                            View.GONE
                        rvPdfFiles.visibility =
                            View.GONE
                        layoutNoResultsPdf.visibility =
                            View.GONE
                        llWithAds.visibility =
                            View.GONE
                    } else {
                        Log.d("SearchTest", "observerSearChange - else")
                        rvPdfFiles.visibility =
                            View.GONE
                        layoutNoResultsPdf.visibility =
                            View.GONE
                        llWithoutAds.visibility =
                            View.GONE
                        ivNoFilesWOAds
                            .setImageResource(R.drawable.ic_no_files)
                        // A non-empty keyword hides the main list and placeholders first, and then
                        // performFileSearch decides between results and the no-results layout.
                        performFileSearch(keyword)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        activityViewModel.isInSearchMode.observe(viewLifecycleOwner) { shouldShow ->
            try {
                // Leaving search hides the search results. The main list returns only if the
                // progress layout is already gone, so a load still in progress stays visible.
                if (!shouldShow) {
                    // A null listAdapter throws at the !! here, and the catch skips the rest of
                    // the leave-search updates.
                    if (!sharedPreferencesManager.readIsSearchCanceled() && listAdapter!!.listOfData.size != 0) {
                        layoutNoResultsPdf?.visibility =
                            View.GONE
                        llWithoutAds?.visibility =
                            View.GONE
                    }

                    ivNoFilesWOAds
                        ?.setImageResource(R.drawable.ic_no_files)
                    llWithoutAds?.visibility =
                        View.VISIBLE
                    rvSearchPdfFiles?.visibility =
                        View.GONE
                    if ((layoutProgress?.visibility == View.GONE)) {
                        rvPdfFiles?.visibility =
                            View.VISIBLE
                    }
                } else {
                    // Entering search hides the main list and shows the no-results layout as a
                    // placeholder until a keyword produces matches.
                    Log.d("SearchTest", "isInSearchMode - true")
                    rvPdfFiles?.visibility =
                        View.GONE
                    layoutNoResultsPdf?.visibility =
                        View.VISIBLE
                    layoutProgress?.visibility =
                        View.GONE
                    llWithAds?.visibility =
                        View.GONE
                    llWithoutAds?.visibility =
                        View.GONE
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {

        /**
         * Factory with no arguments or saved state. Each call returns a new fragment.
         */
        @JvmStatic
        fun getInstance(): PdfFilesFragment {
            return PdfFilesFragment()
        }
    }
}
