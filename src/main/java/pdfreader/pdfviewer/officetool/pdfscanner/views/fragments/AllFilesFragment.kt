/*
 * Shows the device's documents in one recycler list that switches between the all, recent and
 * bookmark tabs, plus a separate search list, and turns row and selection actions into view-model
 * calls. onViewCreated builds the adapter and starts the layout, tab and file observers. Each
 * non-empty allFiles emission replaces lisOfDocuments, and database emissions reconcile allFiles
 * and call onResume. The first visible onResume schedules executeInitialSetup, which one second
 * later wires the recycler and the remaining observers; later resumes push the current tab's list
 * into the adapter. Delete, rename and database flags set by observers are consumed by the
 * refreshStatus observer, which re-sorts into sortedListGlobal.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import analytics.AnalyticsLogger
import android.content.Intent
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
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.l4digital.fastscroll.FastScrollRecyclerView
import dialogs.DeleteFilesDialog
import extensions.animateView
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo as isSdkAtLeast
import extensions.postOnMain
import extensions.runWithDelay
import extensions.showToast
import extensions.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.debugLog
import logging.printLog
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
import preferences.isSortedAscending
import preferences.saveLayoutType
import preferences.saveSortOption
import state.AdLoadState
import java.io.File
import java.text.SimpleDateFormat

/**
 * Implements OnRefreshListener so the swipe layout can call onRefresh on this instance. One
 * adapter serves every tab: a tab change is passed to it with setCurrentBottomTabType and the
 * matching list is pushed with setDataList, so switching tabs reuses the same views.
 */
@Keep
class AllFilesFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Scoped to this fragment by Koin. Its allFiles, rowActionsDetail, refreshStatus and database
     * LiveData drive most of the observers below.
     */
    internal val fragmentViewModel: FileFragmentsViewModel by viewModel()

    /**
     * Shared with the hosting activity and its other fragments through activityViewModels. The
     * search mode, selection mode, sort type, grid mode and selected tab read here are therefore
     * the same values other screens read and change.
     */
    internal val activityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Resolved from Koin when the fragment object is constructed. Holds the bookmark order, the
     * shortcut list, and the flags readIsAllFragLoaded and readIsSearchCanceled that are consulted
     * on resume and when search ends.
     */
    internal val sharedPreferencesManager: SharedPreferencesManager = get()
    /**
     * Only its sort-again flag is used here. runOnResumeExecution reads it to decide whether to
     * re-sort, and performSorting clears it after a non-empty sort.
     */
    internal val repository: FilesRepository = get()

    /**
     * instance of our recyclerView Adapter
     */
    internal var listAdapter: ListRowItemAdapter? = null
    /**
     * Replaced with a new instance on every search on the ALL, RECENT or BOOKMARK tab. On tab NONE
     * the old instance is kept but not attached, because the empty result shows the no-results
     * view instead.
     */
    private var searchAdapter: SearchAdapter? = null
    /**
     * Local copy of the selected bottom tab. It picks the list that search uses and gates sorting,
     * which runs only for ALL or NONE. The refreshStatus observer consumes the pending delete,
     * rename and database flags only when this is ALL.
     */
    private var tabType = TabType.ALL
    /**
     * Internal, so other classes in the module can fill it. In this class it is only read: it is
     * the source for RECENT searches and the list pushed on resume when the RECENT tab is
     * selected.
     */
    internal var listOfRecent = mutableListOf<PdfModel>()
    /**
     * Same role as listOfRecent for the BOOKMARK tab: read by bookmark searches and pushed to the
     * adapter on resume.
     */
    internal var listOfBookmarks = mutableListOf<PdfModel>()
    /**
     * Unsorted document list in load order, replaced by each non-empty allFiles emission. It is
     * the input to every sort and to ALL-tab searches, and it is what the adapter shows while
     * sortedListGlobal is empty.
     */
    private var lisOfDocuments = mutableListOf<PdfModel>()

    /**
     * Variable to know we should run resume code or not
     */
    private var isInitialSetupDone = false

    /**
     * Nothing in this class posts to it; onDestroy still clears its queue.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Set by the deletedFiles observer when a deleted file was found in allFiles. The
     * refreshStatus observer re-sorts with scrollList left at true and then clears it, but only
     * while tabType is ALL.
     */
    private var isAnyFileDeleted = false
    /**
     * Rename counterpart of isAnyFileDeleted, set by the renamedFiles observer. It leads to a
     * re-sort called with scrollList false.
     */
    private var isAnyFileRenamed = false
    /**
     * Set by any emission of the six per-type bookmark LiveData, whether true or false. The next
     * database emission then skips its onResume call and clears the flag, so a bookmark toggle
     * does not repopulate the list through resume.
     */
    private var isAnyFileBookmarked = false
    /**
     * Mirrors the last noResultStatus value. The premium and search-mode observers read it to
     * decide whether the without-ads empty layout should show.
     */
    private var isListEmpty = false
    /**
     * Last non-empty result of performSorting. While it holds rows it is used instead of
     * lisOfDocuments for resume, selection clearing, row replacement and multi-file actions. It is
     * replaced only by another non-empty sort, so a smaller or emptied lisOfDocuments leaves it
     * unchanged until the next sort.
     */
    private var sortedListGlobal = mutableListOf<PdfModel>()
    /**
     * Request for a re-sort on the ALL tab. It is set to true by a true bookmark emission,
     * consumed by the refreshStatus observer and cleared directly by onBookmark. It is internal,
     * so it can also be set from outside this class.
     */
    internal var isDbRefreshed = false

    /**
     * Taken from the activity's fragInstance in onCreateView and, if still null, again in
     * onResume. It is used for currentItemPosition on resume, native ad loading and tab-title
     * counts, and every use goes through a null-safe call.
     */
    var bottomNavFragment: BottomNavFragment? = null

    /**
     * Switches rvAllFiles between a 3-column vertical staggered grid with a top margin of 10 and a
     * vertical linear list with no margin, then reattaches listAdapter. A null flag takes the list
     * branch but leaves fast scroll off, since fast scroll is on only for an exact false.
     * Exceptions are printed and dropped.
     */
    private fun changeRecyclerViewLayout(isGridModeEnabled: Boolean?) {
        try {
            // Returns silently unless the fragment is attached to a live MainActivity. The same
            // guard recurs in most handlers below, because observers and coroutines can run after
            // the activity starts finishing.
            if (activity == null || !isAdded || isDetached) return
            val activity = activity ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            if (activity !is MainActivity) return

            debugLog("LayoutLogs: AllFiles:  changeRecyclerViewLayout called: isGridModeEnabled: $isGridModeEnabled")

            if (isGridModeEnabled == true) {
                val mLayoutManager =
                    StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

                // The cast assumes rvAllFiles sits in a RelativeLayout. The changed margin is
                // written back by assigning layoutParams, which makes the view lay itself out
                // again.
                val params =
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).layoutParams as RelativeLayout.LayoutParams
                params.topMargin = 10
                requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).layoutParams =
                    params
                requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).layoutManager =
                    mLayoutManager
            } else {
                val params =
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).layoutParams as RelativeLayout.LayoutParams
                params.topMargin = 0
                requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).layoutParams =
                    params
                requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).layoutManager =
                    LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            }
            requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles)
                .setFastScrollEnabled(isGridModeEnabled == false)
            // On the first call from onViewCreated, listAdapter is still null, so no adapter is
            // attached yet. The grid-mode observer registered right after the adapter is built
            // calls this again when that LiveData holds a value, and setUpRecyclerView calls it
            // too.
            requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).adapter =
                listAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plain factory with no arguments; each call returns a new fragment.
     */
    companion object {
        @JvmStatic
        fun getInstance(): AllFilesFragment {
            return AllFilesFragment()
        }
    }

    /**
     * Events which subscribed from bottom navigation
     */
    internal fun observeBottomTabChange() {
        debugLog("ShowingBugsAll1234: AllFiles: observeBottomTabChange")

        // Runs on every bottom-tab emission. For any tab except NONE it hides the list and the
        // no-results view and shows the progress layout; the refreshStatus observer later hides
        // the progress and reveals the list if that tab's list has rows. It then ends any search,
        // records the fragment as loaded and hands the tab to the adapter.
        activityViewModel.selectedFragmentMain.observe(viewLifecycleOwner) {
            try {
                debugLog("SelectedTab: AllFiles: observeBottomTabChange: ${it.name}")

                if (TabType.NONE != it) {
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).isVisible =
                        false
                    requireView().findViewById<View>(R.id.layoutNoResults).isVisible = false

                    requireView().findViewById<View>(R.id.layoutProgress).isVisible = true
                }

                debugLog("SelectedTab: AllFiles: observeBottomTabChange: layoutProgress isVisible: ${requireView().findViewById<View>(R.id.layoutProgress).isVisible}")
                //Clear if some query executed on search
                if (getActivity() != null && isAdded && !isDetached) {
                    val activity = getActivity()
                    if (activity != null) {
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                                activity.clearSearch()
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }


                if (activityViewModel.isInSearchMode.value == true) {
                    activityViewModel.isInSearchMode.i(false)
                }

                //Make all frag loaded
                sharedPreferencesManager.saveIsAllFragLoaded(true)

                printLog(
                    "BlinkIssue123", "allFrag observeBottomTabChange: setCurrentBottomTabType: $it"
                )

                // The adapter is switched before tabType changes. The loaded flag saved just above
                // is one of the conditions runOnResumeExecution checks before repopulating the
                // list.
                listAdapter?.setCurrentBottomTabType(it, true, 0)
                tabType = it

                //Firebase Events
                logFirebaseEvent()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
        // Re-reads the tab type whenever the tab position changes. The !! means this observer
        // expects selectedFragmentMain to hold a value by the time a position arrives.
        activityViewModel.selectedTabPosition.observe(viewLifecycleOwner) {
            tabType = activityViewModel.selectedFragmentMain.value!!
            debugLog("ShowingBugsAll1234: AllFiles: bottomTab tabType : ${tabType.name}")
        }

        // Reacts to the view model's refresh signal. When the signal is true and a real tab is
        // selected, the list becomes visible only if the adapter's list for that tab is non-empty,
        // and the progress layout is hidden either way. An empty tab stays hidden and relies on
        // noResultStatus for its empty view. The !! on the adapter lists assumes listAdapter
        // exists by now.
        fragmentViewModel.refreshStatus.observe(viewLifecycleOwner) { isRefreshed ->

            if (isRefreshed && activityViewModel.selectedFragmentMain.value != TabType.NONE) {
                if (activityViewModel.selectedFragmentMain.value == TabType.ALL) {
                    if (listAdapter?.documentsList!!.size > 0) {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).isVisible =
                            true
                    }
                }
                if (activityViewModel.selectedFragmentMain.value == TabType.BOOKMARK) {
                    if (listAdapter?.bookmarksList!!.size > 0) requireView().findViewById<FastScrollRecyclerView>(
                        R.id.rvAllFiles
                    ).isVisible = true
                }
                if (activityViewModel.selectedFragmentMain.value == TabType.RECENT) {
                    if (listAdapter?.recentList!!.size > 0)
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).isVisible =
                            true
                }
                requireView().findViewById<View>(R.id.layoutProgress).isVisible = false
            }
            debugLog("SelectedTab: AllFiles: getRefreshStatus: layoutProgress isVisible: ${requireView().findViewById<View>(R.id.layoutProgress).isVisible}")

            // Pending flags are consumed only on the ALL tab, judged by tabType rather than the
            // LiveData. Each set flag triggers its own sort, so a delete plus a database refresh
            // sorts twice. The rename sort passes scrollList false.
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

    /**
     * This function is fired when user click on bookmark icon
     */
    private fun onBookmark(detail: ListRowActionsDetail) {
        // Runs on the IO dispatcher. The bookmark toggle goes to the view model first, then the
        // saved bookmark order is updated to match.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                fragmentViewModel.changeBookmarkStatus(detail.pdfModel)

                var mutableListBookmarks = sharedPreferencesManager.readBookmarksOrder()

                // This branch reads pdfModel.bookmarked after changeBookmarkStatus returns, so it
                // follows whatever state that call leaves on the model. A newly bookmarked path
                // goes to index 0, which keeps the latest bookmark first. An unbookmarked path is
                // removed by its absolute path, which must be non-null.
                if (detail.pdfModel.bookmarked) {
                    // A missing saved order starts a new list. For example, with no order saved,
                    // bookmarking /a.pdf saves [/a.pdf].
                    if (mutableListBookmarks == null) {
                        mutableListBookmarks = ArrayList()
                    }
                    mutableListBookmarks.add(0, detail.pdfModel.mAbsolute_path)

                    sharedPreferencesManager.saveBookmarksOrder(mutableListBookmarks)
                } else {
                    sharedPreferencesManager.removeFromBookmarksOrder(detail.pdfModel.mAbsolute_path!!)
                }

                // Clears the re-sort request that a true bookmark emission may have set, so the
                // refreshStatus observer does not re-sort the ALL list for this change.
                isDbRefreshed = false
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * This function is fired when user a long press a recycler row so multi-selection mode will be enabled
     */
    private fun onMultiSelection(detail: ListRowActionsDetail) {
        // Entering multi-selection first ends search: the activity's search field is cleared and
        // search mode is switched off before the selection state changes.
        if (getActivity() != null && isAdded && !isDetached) {
            val activity = getActivity()
            if (activity != null) {
                try {
                    if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                        activity.clearSearch()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        activityViewModel.isInSearchMode.i(false)

        // Runs on Main because it changes selection LiveData and adapter data.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // The count starts from 0 when unset. The first long press therefore gives 1, and
                // a long press on a count of 2 gives 3.
                activityViewModel.isInSelectionMode.i(true)
                activityViewModel.selectionCount.i((activityViewModel.selectionCount.value ?: 0) + 1)

                // The selected model is looked up in whichever list is currently shown: the
                // sorted list if one exists, otherwise the load-order list. Other tabs keep their
                // own rows and are only redrawn.
                if (tabType != TabType.ALL) {
                    listAdapter?.notifyDataSetChanged()
                } else if (sortedListGlobal.size > 0) {
                    // The long-pressed model is written back into the sorted list at its found
                    // index. A -1 result leaves the list unchanged, but it is still pushed to the
                    // adapter.
                    val index = fragmentViewModel.getFilePosition(false, detail.pdfModel, sortedListGlobal)
                    if (index != -1) sortedListGlobal[index] = detail.pdfModel
                    printLog(
                        "BlinkIssue123",
                        "allFrag onMultiSelection sortedListGlobal: ${sortedListGlobal.size}"
                    )

                    listAdapter?.setDataList(sortedListGlobal, TabType.ALL)
                } else {
                    val index = fragmentViewModel.getFilePosition(false, detail.pdfModel, lisOfDocuments)
                    if (index != -1) lisOfDocuments[index] = detail.pdfModel
                    printLog(
                        "BlinkIssue123",
                        "allFrag onMultiSelection lisOfDocuments: ${lisOfDocuments.size}"
                    )
                    listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Removes the file from recents on the IO dispatcher. It then starts RefreshFilesCoroutine on
     * Main as a child of that coroutine, so the refresh begins only after removeRecent has
     * returned.
     */
    private fun onRemoveFileFromRecent(detail: ListRowActionsDetail) {
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                fragmentViewModel.removeRecent(detail.pdfModel)

                launch(Dispatchers.Main, block = RefreshFilesCoroutine(this@AllFilesFragment))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Behaviour depends on selection mode. With selection mode exactly false, a tap opens the
     * file. With it true, or still unset, the tap toggles the row's selection instead.
     */
    private fun onViewFile(detail: ListRowActionsDetail) {
        if (activityViewModel.isInSelectionMode.value == false) {
            if (getActivity() != null && isAdded && !isDetached) {
                val activity = getActivity()
                if (activity != null) {
                    try {
                        if (activity.isFinishing || activity.isDestroyed) return
                        if (activity !is MainActivity) return

                        activity.clearSearch()
                        activityViewModel.isInSearchMode.i(false)

                        // The recent-status update on IO and the file opening on Main are separate
                        // coroutines, so opening does not wait for the recent update to finish.
                        lifecycleScope.launch(Dispatchers.IO) {
                            try {
                                fragmentViewModel.changeRecentStatus(detail.pdfModel)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }

                        lifecycleScope.launch(Dispatchers.Main) {
                            try {
                                fragmentViewModel.openFile(activity, detail.pdfModel)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            printLog("MultiSelectionLogs", "AllFilesFragment - onViewFile else")
            // Toggle path. selectedPosition indexes the adapter's listOfData, and that row is read
            // as a FileModel. Deselecting lowers selectionCount by one and selecting raises it,
            // treating an unset count as 0, and only that row is redrawn.
            if (detail.pdfModel.isSelected) {
                activityViewModel.selectionCount.i((activityViewModel.selectionCount.value ?: 0) - 1)
                (listAdapter?.listOfData?.get(detail.selectedPosition) as ListRowItemAdapter.FileModel).pdfModel.isSelected =
                    false
                listAdapter?.notifyItemChanged(detail.selectedPosition)
            } else {
                activityViewModel.selectionCount.i((activityViewModel.selectionCount.value ?: 0) + 1)
                (listAdapter?.listOfData?.get(detail.selectedPosition) as ListRowItemAdapter.FileModel).pdfModel.isSelected =
                    true
                listAdapter?.notifyItemChanged(detail.selectedPosition)
            }
        }
    }

    /**
     * Builds results from the current tab's list and shows them in rvSearchAllFiles. ALL searches
     * the unsorted lisOfDocuments and passes true, true to SearchAdapter; RECENT and BOOKMARK
     * search their own lists and pass false, false. NONE, or an empty match, shows the no-results
     * view with the without-ads layout instead.
     */
    private fun performFileSearch(keyword: String) {
        try {
            if (getActivity() != null && isAdded && !isDetached) {
                val activity = getActivity()
                if (activity != null) {
                    try {
                        if (activity.isFinishing || activity.isDestroyed) return
                        if (activity !is MainActivity) return

                        var searchedList: MutableList<PdfModel> = ArrayList()
                        when (tabType) {
                            TabType.ALL -> {
                                searchedList =
                                    fragmentViewModel.searchFiles(keyword, lisOfDocuments).toMutableList()
                                searchAdapter = SearchAdapter(
                                    searchedList,
                                    fragmentViewModel,
                                    activityViewModel,
                                    true,
                                    true,
                                    activity
                                )
                            }

                            TabType.NONE -> {
                                searchedList = ArrayList()
                            }

                            TabType.RECENT -> {
                                searchedList =
                                    fragmentViewModel.searchFiles(keyword, listOfRecent).toMutableList()
                                searchAdapter = SearchAdapter(
                                    searchedList,
                                    fragmentViewModel,
                                    activityViewModel,
                                    false,
                                    false,
                                    activity
                                )
                            }

                            TabType.BOOKMARK -> {
                                searchedList =
                                    fragmentViewModel.searchFiles(keyword, listOfBookmarks).toMutableList()
                                searchAdapter = SearchAdapter(
                                    searchedList,
                                    fragmentViewModel,
                                    activityViewModel,
                                    false,
                                    false,
                                    activity
                                )
                            }

                            else -> {
                            }
                        }

                        // Empty result: the search list and the with-ads layout are hidden and the
                        // without-ads empty layout is shown.
                        if (searchedList.size == 0) {
                            requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchAllFiles).isVisible =
                                false
                            requireView().findViewById<View>(R.id.layoutNoResults).isVisible = true
                            requireView().findViewById<RelativeLayout>(R.id.llWithAds).isVisible = false
                            requireView().findViewById<LinearLayout>(R.id.llWithoutAds).isVisible = true
                        } else {
                            requireView().findViewById<View>(R.id.layoutNoResults).isVisible = false
                            requireView().findViewById<LinearLayout>(R.id.llWithoutAds).isVisible = false
                            requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchAllFiles).isVisible =
                                true
                            (requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchAllFiles).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                                false
                            // Change animations and nested scrolling are switched off on the
                            // search list each time results are shown.
                            requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchAllFiles).isNestedScrollingEnabled =
                                false

                            // The search list copies the current grid setting with its own layout
                            // manager. Grid mode true gives a 3-column staggered grid; false or
                            // null gives a vertical linear list.
                            if (activityViewModel.isGridModeEnabled.value == true) {
                                val mLayoutManager =
                                    StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

                                requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchAllFiles).layoutManager =
                                    mLayoutManager
                            } else {
                                requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchAllFiles).layoutManager =
                                    LinearLayoutManager(
                                        requireContext(), RecyclerView.VERTICAL, false
                                    )
                            }
                            // A new adapter is attached on every non-empty search, so each keyword
                            // change rebinds the whole result list.
                            requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchAllFiles).adapter =
                                searchAdapter
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Has two paths. The first time the fragment is visible and not hidden, it schedules
     * executeInitialSetup and marks setup done at once, before the delayed setup has run. Every
     * later call repopulates the adapter for the selected tab, but only when the bottom-nav
     * position is 0, the all-fragment loaded flag is saved and the adapter exists.
     */
    private fun runOnResumeExecution() {
        debugLog("ShowingBugsAll: AllFiles: runOnResumeExecution -- isInitialSetupDone: $isInitialSetupDone")
        if (!isInitialSetupDone && isVisible && !isHidden) {
            executeInitialSetup()

            isInitialSetupDone = true
        } else {
            if (bottomNavFragment?.currentItemPosition == 0 && sharedPreferencesManager.readIsAllFragLoaded() && listAdapter != null) {
                debugLog("ShowingBugsAll: AllFiles: runOnResumeExecution : if size :  ${sortedListGlobal.size} isInSearchMode :  ${activityViewModel.isInSearchMode.value}")

                // Deferred to the main thread through postOnMain. Nothing is pushed while search
                // mode is true or unset, because the check compares with false.
                postOnMain {
                    if (activityViewModel.isInSearchMode.value == false) {
                        if (activityViewModel.selectedFragmentMain.value == TabType.ALL) {
                            if (sortedListGlobal.size > 0) {
                                // Re-sorts when the sorted copy and the source differ in size or
                                // the repository asks for another sort. For example, 40 sorted
                                // rows against 41 loaded rows after a new file appears triggers a
                                // sort. Otherwise the existing sorted list is pushed again.
                                if (sortedListGlobal.size != lisOfDocuments.size || repository.getSortAllFilesAgain()) {
                                    performSorting(activityViewModel.selectedSortType.value)
                                } else {
                                    printLog(
                                        "BlinkIssue123",
                                        "allFrag runOnResumeExecution sortedListGlobal: ${sortedListGlobal.size}"
                                    )
                                    listAdapter?.setDataList(sortedListGlobal, TabType.ALL)
                                }
                            } else {
                                printLog(
                                    "BlinkIssue123",
                                    "allFrag runOnResumeExecution lisOfDocuments: ${lisOfDocuments.size}"
                                )
                                // Before any sort has produced rows, the ALL tab shows the list in
                                // load order.
                                listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                            }
                        }
                        // RECENT and BOOKMARK tabs push their lists as they are, with no sorting.
                        if (activityViewModel.selectedFragmentMain.value == TabType.BOOKMARK) {
                            printLog(
                                "BlinkIssue123",
                                "allFrag runOnResumeExecution listOfBookmarks: ${listOfBookmarks.size}"
                            )
                            listAdapter?.setDataList(listOfBookmarks, TabType.BOOKMARK)
                        }
                        if (activityViewModel.selectedFragmentMain.value == TabType.RECENT) {
                            printLog(
                                "BlinkIssue123",
                                "allFrag runOnResumeExecution listOfRecent: ${listOfRecent.size}"
                            )
                            listAdapter?.setDataList(listOfRecent, TabType.RECENT)
                        }
                    }
                }
            } else {
                debugLog("ShowingBugsAll: AllFiles:  runOnResumeExecution else: listAdapter isNull: ${listAdapter == null}  pos : ${bottomNavFragment?.currentItemPosition}")
            }
        }
    }

    /**
     * Pull-to-refresh entry point, also called by the onRefreshFiles observer. It shows rvOverlay,
     * then reloads every file on the IO dispatcher, passing a FilesLoadCallback bound to this
     * fragment.
     */
    override fun onRefresh() {
        if (getActivity() != null && isAdded && !isDetached) {
            val activity = getActivity()
            if (activity != null) {
                try {
                    if (activity.isFinishing || activity.isDestroyed) return
                    if (activity !is MainActivity) return

                    printLog("MultiSelectionLogs", "AllFilesFragment - onRefresh")


                    // findViewById can return null when the layout has no rvOverlay, hence the
                    // check.
                    val rvOverlay = requireView().findViewById<View>(R.id.rvOverlay)
                    if (rvOverlay != null) {
                        rvOverlay.visible()
                    }

                    lifecycleScope.launch(Dispatchers.IO) {
                        // The attachment and activity checks are repeated inside the coroutine
                        // because the fragment can be detached between scheduling and running. A
                        // failed check simply returns from the coroutine.
                        if (getActivity() != null && isAdded && !isDetached) {
                            val activity = getActivity()
                            if (activity != null) {
                                try {
                                    if (activity.isFinishing || activity.isDestroyed) return@launch
                                    if (activity !is MainActivity) return@launch

                                    fragmentViewModel.loadAllFiles(FilesLoadCallback(this@AllFilesFragment))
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
    }

    /**
     * Besides the lifecycle call, onResume is invoked directly by executeInitialSetup and by the
     * database observer to repopulate the list. It resets the shared bottom-nav-hidden flag and
     * shows the bottom navigation, restoring a bar the scroll listener hid.
     */
    override fun onResume() {
        super.onResume()
        AdLoadState.isBottomNavHidden = false


        if (getActivity() != null && isAdded && !isDetached) {
            val activity = getActivity()
            if (activity != null) {
                try {

                    if (activity.isFinishing || activity.isDestroyed) return
                    if (activity !is MainActivity) return

                    activity.getBottomNavigation()?.visible()

                    debugLog("ShowingBugsAll: Checking.. AllFiles: readIsAllFragLoaded : ${sharedPreferencesManager.readIsAllFragLoaded()}")

                    // Fills bottomNavFragment only when onCreateView could not.
                    if (bottomNavFragment == null) bottomNavFragment =
                        activity.fragInstance

                    // runOnResumeExecution decides between first-time setup and repopulating the
                    // list.
                    runOnResumeExecution()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Initialize the setup.
     */
    private fun executeInitialSetup() {
        // Runs once, guarded by isInitialSetupDone. The attachment checks happen before
        // scheduling. After a 1000 ms delay, the block sets up the recycler, registers the
        // view-model observers, applies a non-ALL tab to the adapter and calls onResume again.
        // That call takes the repopulate path because the setup flag is already true.
        if (getActivity() != null && isAdded && !isDetached) {
            val activity1 = getActivity()
            if (activity1 != null) {
                try {
                    if (activity1.isFinishing || activity1.isDestroyed) return
                    if (activity1 !is MainActivity) return
                    runWithDelay(1000L) {
                        val mLayoutManager = LinearLayoutManager(activity1)
                        mLayoutManager.w_3 = false

                        // setUpRecyclerView must run only once, because each run adds another
                        // scroll listener. The same holds for handleViewModelObservers, which adds
                        // observers on every call.
                        setUpRecyclerView()

                        handleViewModelObservers()

                        // ALL is the adapter's default tab, so only other tabs need to be applied.
                        if (tabType != TabType.ALL) {
                            listAdapter?.setCurrentBottomTabType(tabType, true, 0)
                        }
                        // Calling onResume here re-runs the bottom-nav reset and then the
                        // repopulate branch of runOnResumeExecution.
                        onResume()


                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Each database emission is reconciled with the current allFiles through checkFilesWithDB, and
     * the result goes back into allFiles; the refreshFilesOnAdapter observer turns that into
     * lisOfDocuments and adapter data. Then onResume repopulates the list unless a bookmark
     * emission came first. Finally the bookmark and recent database queries are observed with
     * observers bound to this fragment.
     */
    internal fun getLiveDataFromDB() {
        fragmentViewModel.getLiveDataFromDb.observe(viewLifecycleOwner) {
            try {
                if (getActivity() != null && isAdded && !isDetached) {
                    val activity1 = getActivity()
                    if (activity1 != null) {
                        try {
                            if (activity1.isFinishing || activity1.isDestroyed) return@observe
                            if (activity1 !is MainActivity) return@observe
                            fragmentViewModel.allFiles.i(
                                fragmentViewModel.checkFilesWithDB(
                                    it, fragmentViewModel.allFiles.value
                                )
                            )

                            // isAnyFileBookmarked suppresses exactly one onResume and is cleared
                            // right after, whether or not it was set.
                            if (!isAnyFileBookmarked) {
                                onResume()
                            }

                            isAnyFileBookmarked = false


                            fragmentViewModel.getBookmarkedFilesFromDb(FileType.ALL).observe(
                                viewLifecycleOwner,
                                Observer(BookmarkedFilesObserver(this))
                            )
                            // The recent query can return null, in which case no recent observer
                            // is added.
                            fragmentViewModel.getRecentFilesFromDb(FileType.ALL)
                                ?.observe(
                                    viewLifecycleOwner,
                                    Observer(RecentFilesObserver(this))
                                )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Handle View models observers
     */
    private fun handleViewModelObservers() {
        /**
         * Events which subscribed from view model
         */
        try {
            // Called once from executeInitialSetup. LiveData delivers its stored value to a new
            // observer, so observers whose LiveData already holds a value run right away. For
            // example, observeSortChange sorts as soon as it is registered when a sort type is
            // already set.
            observeNoResultsStatusChange()
            observeDocStatusChange()
            observeRowAction()
            observeFileDeletionChange()
            observerDeletedFilesList()
            observerSearChange()
            observePremiumStatusChange()
            observerBookmarkChange()
            observeFileRenameChange()
            observerFileRenaming()
            observeSortChange()
            observeSelectionClick()
            observeSelectionChange()
            observeOnRefreshFiles()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Checks the file on disk by its absolute path. A null path becomes the string "null" and is
     * checked as a relative path. If the check throws, the result is true.
     */
    internal fun isFileExists(model: PdfModel): Boolean {
        return try {
            File(model.mAbsolute_path.toString()).exists()
        } catch (ex: Exception) {
            ex.printStackTrace()
            true
        }
    }

    /**
     * Logs one analytics event for the ALL, RECENT or BOOKMARK tab; NONE and any other tab log
     * nothing.
     */
    private fun logFirebaseEvent() {
        if (tabType == TabType.ALL) {
            AnalyticsLogger.event("Bottom_Tab_All_Docs")
                .log("All documents is clicked from bottom navigation")
        } else if (tabType == TabType.RECENT) {
            AnalyticsLogger.event("Bottom_Tab_All_Recent")
                .log("All recent is clicked from bottom navigation")
        } else if (tabType == TabType.BOOKMARK) {
            AnalyticsLogger.event("Bottom_Tab_All_Bookmark")
                .log("All bookmark is clicked from bottom navigation")
        }
    }


    /**
     * Subscribe LiveData from viewModel to listen result for opening files.
     */
    private fun observeDocStatusChange() {
        // A false open status shows the error_no_app_available toast; true is ignored.
        fragmentViewModel.docuOpenStatus.observe(viewLifecycleOwner) {
            try {
                if (!it) {
                    showToast(R.string.error_no_app_available)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

    /**
     * When a file is deleted, remove it from the adapter's list and add it to the deleted files
     * list of the activity view model.
     */
    private fun observeFileDeletionChange() {
        // Handles the view model's report of a single deletion. After ending search, it removes
        // the row at the reported position if that index is in range, and updates noResultStatus
        // from isListCleared. It then appends the file to the activity's deletedFiles list and
        // deletes its thumbnail on the IO dispatcher. The deletedFiles observer then removes the
        // file from allFiles.
        fragmentViewModel.deletedFileObj.observe(viewLifecycleOwner) {
            try {
                if (getActivity() != null && isAdded && !isDetached) {
                    val activity = getActivity()
                    if (activity != null) {
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                                activity.clearSearch()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                activityViewModel.isInSearchMode.i(false)

                if (it != null) {
                    // The position indexes the adapter's listOfData. An out-of-range position
                    // skips the row removal, but the deletion is still recorded.
                    if (it.position < listAdapter?.listOfData?.size!!) {
                        listAdapter?.listOfData?.removeAt(it.position)
                        listAdapter?.notifyDataSetChanged()

                        // noResultStatus receives true only when the adapter reports isListCleared
                        // as true; a null adapter gives false.
                        fragmentViewModel.noResultStatus.i(listAdapter?.isListCleared == true)
                    }

                    // The list is created on first use and then grows. The whole accumulated list
                    // is handed back each time, so the deletedFiles observer sees earlier
                    // deletions again.
                    if (activityViewModel.deletedFiles.value == null) {
                        activityViewModel.deletedFiles.k(arrayListOf())
                    }
                    val tempList = activityViewModel.deletedFiles.value
                    tempList?.add(it)
                    activityViewModel.deletedFiles.i(tempList)

                    lifecycleScope.launch(Dispatchers.IO) {
                        if (getActivity() != null && isAdded && !isDetached) {
                            val activity = getActivity()
                            if (activity != null) {
                                try {
                                    if (activity.isFinishing || activity.isDestroyed) return@launch
                                    if (activity !is MainActivity) return@launch
                                    fragmentViewModel.deleteFileThumbnail(
                                        activity, it
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Rename counterpart of the deletion handler. The row at the reported position is replaced
     * with a new FileModel for the renamed file, and the file is appended to renamedFiles. On the
     * ALL tab the list is re-sorted with scrollList false. Finally renameFileParams runs on IO
     * with the tab label All.
     */
    private fun observeFileRenameChange() {
        fragmentViewModel.renamedFileObj.observe(viewLifecycleOwner) {
            try {
                if (getActivity() != null && isAdded && !isDetached) {
                    val activity = getActivity()
                    if (activity != null) {
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                                activity.clearSearch()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                activityViewModel.isInSearchMode.i(false)

                if (it != null) {
                    // A null adapter counts as size 0, so the row replacement is skipped while the
                    // rename is still recorded.
                    if (it.position < (listAdapter?.listOfData?.size ?: 0)) {
                        val fileModel = ListRowItemAdapter.FileModel(fragmentViewModel, it, null)
                        if (listAdapter != null && listAdapter?.listOfData != null) {
                            listAdapter?.listOfData!![it.position] = fileModel
                            listAdapter?.notifyDataSetChanged()
                        }
                    }

                    if (activityViewModel.renamedFiles.value == null) {
                        activityViewModel.renamedFiles.k(arrayListOf())
                    }
                    val tempList = activityViewModel.renamedFiles.value
                    tempList?.add(it)
                    activityViewModel.renamedFiles.i(tempList)

                    if (tabType == TabType.ALL) {
                        performSorting(activityViewModel.selectedSortType.value, false)
                    }

                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            fragmentViewModel.renameFileParams(it, "All")
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * True hides the progress and the list, shows the without-ads empty layout and sets
     * isListEmpty. False or null only hides the no-results view. Either way, the bottom navigation
     * fragment is asked to load a native ad, given the tab and whether the list is empty.
     */
    private fun observeNoResultsStatusChange() {
        fragmentViewModel.noResultStatus.observe(viewLifecycleOwner) {
            try {
                if (it == true) {
                    requireView().findViewById<View>(R.id.layoutProgress).isVisible = false

                    isListEmpty = true
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).isVisible =
                        false

                    requireView().findViewById<View>(R.id.layoutNoResults).isVisible =
                        true

                    requireView().findViewById<RelativeLayout>(R.id.llWithAds).isVisible =
                        false
                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds).isVisible =
                        true
                } else {
                    isListEmpty = false

                    requireView().findViewById<View>(R.id.layoutNoResults).isVisible = false
                }

                bottomNavFragment?.loadAdmobNativeAd(tabType, it == true)

                debugLog("SelectedTab: AllFiles: observeNoResultsStatusChange: layoutProgress isVisible: ${requireView().findViewById<View>(R.id.layoutProgress).isVisible}")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

    /**
     * Any refresh request for a specific file type triggers onRefresh, while ALL and NONE do not.
     * For example, PDF reloads the files here and ALL does nothing.
     */
    private fun observeOnRefreshFiles() {
        activityViewModel.onRefreshFiles.observe(viewLifecycleOwner) {
            if (it != FileType.ALL && it != FileType.NONE) {
                onRefresh()
            }
        }
    }

    private fun observePremiumStatusChange() {
        /**
         * Subscribe LiveData from viewModel to check User Purchase Status.
         */
        activityViewModel.premiumSuccess.observe(viewLifecycleOwner) {
            try {
                // After a purchase, an empty list swaps the with-ads empty layout for the
                // without-ads one; a non-empty list is left unchanged.
                if (it) {
                    if (isListEmpty) {
                        requireView().findViewById<RelativeLayout>(R.id.llWithAds).isVisible =
                            false
                        requireView().findViewById<LinearLayout>(R.id.llWithoutAds).isVisible =
                            true
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

    }

    /**
     * Handles the actions performed on a list row item.
     */
    private fun observeRowAction() {
        // Single entry point for row actions coming from the adapters through the view model.
        // Opening and bookmarking first pass true to the flag for the file's type, matched by
        // exact upper-case strings. An unmatched type touches no flag, but the action still runs.
        fragmentViewModel.rowActionsDetail.observe(viewLifecycleOwner) {
            try {

                when (it.rowAction) {
                    RowAction.VIEW_FILE -> {
                        when (it.pdfModel.fileType) {
                            "PDF" -> {
                                activityViewModel.onPdfRecent.i(true)
                            }

                            "WORD" -> {
                                activityViewModel.onWordRecent.i(true)
                            }

                            "EXCEL" -> {
                                activityViewModel.onExcelRecent.i(true)
                            }

                            "PPT" -> {
                                activityViewModel.onPptRecent.i(true)
                            }

                            "TEXT" -> {
                                activityViewModel.onTextRecent.i(true)
                            }

                            "OTHER" -> {
                                activityViewModel.onOtherRecent.i(true)
                            }
                        }


                        onViewFile(it)
                    }

                    RowAction.CHANGE_BOOKMARK_STATUS -> {
                        when (it.pdfModel.fileType) {
                            "PDF" -> {
                                activityViewModel.onPdfBookmark.i(true)
                            }

                            "WORD" -> {
                                activityViewModel.onWordBookmark.i(true)
                            }

                            "EXCEL" -> {
                                activityViewModel.onExcelBookmark.i(true)
                            }

                            "PPT" -> {
                                activityViewModel.onPptBookmark.i(true)
                            }

                            "TEXT" -> {
                                activityViewModel.onTextBookmark.i(true)
                            }

                            "OTHER" -> {
                                activityViewModel.onOtherBookmark.i(true)
                            }
                        }


                        onBookmark(it)
                    }

                    // Multi-selection passes true to onPdfRecent regardless of the file's type
                    // before entering selection mode.
                    RowAction.MULTI_SELECTION -> {
                        activityViewModel.onPdfRecent.i(true)
                        onMultiSelection(it)
                    }

                    RowAction.DELETE_FILE -> {
                        onDeleteFile(it)
                    }

                    RowAction.REMOVE_FROM_RECENT -> {
                        onRemoveFileFromRecent(it)
                    }

                    RowAction.RENAME_FILE -> {
                        onRenameFile(it)
                    }

                    // Duplicating goes straight to the view model with a DuplicateFileCallback
                    // holding the activity and this fragment. An unattached fragment or a
                    // finishing activity ends the observer call.
                    RowAction.DUPLICATE_FILE -> {

                        if (getActivity() != null && isAdded && !isDetached) {
                            val activity = getActivity()
                            if (activity != null) {
                                try {
                                    if (activity.isFinishing || activity.isDestroyed) return@observe
                                    if (activity !is MainActivity) return@observe

                                    fragmentViewModel.duplicateFile(
                                        activity, it.pdfModel, DuplicateFileCallback(activity, this)
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    RowAction.SHARE_FILE -> {
                        // The keyboard is hidden before the share is started.
                        view?.hideKeyboard()
                        onShareFile(it)
                    }

                    RowAction.CREATE_SHORTCUT -> {
                        onShortCutFile(it)
                    }


                    else -> {

                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

    /**
     * Leaving selection mode clears isSelected on every model of the shown ALL list, sorted or in
     * load order, and pushes that list back to the adapter. Entering selection mode disables
     * pull-to-refresh; only the scroll listener enables it again, once selection mode is no longer
     * true.
     */
    private fun observeSelectionChange() {
        activityViewModel.isInSelectionMode.observe(viewLifecycleOwner) {
            if (!it) {
                if (sortedListGlobal.size > 0) {
                    for (model in sortedListGlobal) {
                        model.isSelected = false
                    }

                    printLog(
                        "BlinkIssue123",
                        "allFrag observeSelectionChange sortedListGlobal: ${sortedListGlobal.size}"
                    )

                    listAdapter?.setDataList(sortedListGlobal, TabType.ALL)
                } else {
                    for (model in lisOfDocuments) {
                        model.isSelected = false
                    }
                    printLog(
                        "BlinkIssue123",
                        "allFrag observeSelectionChange lisOfDocuments: ${lisOfDocuments.size}"
                    )
                    listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled =
                    false
            }
        }
    }

    /**
     * Handles the bulk action chosen in selection mode, but only while tab position 0 is selected.
     * Selected models are collected from sortedListGlobal when it has rows, otherwise from
     * lisOfDocuments.
     */
    private fun observeSelectionClick() {
        activityViewModel.selectionAction.observe(viewLifecycleOwner) {
            if (activityViewModel.selectedTabPosition.value == 0) {
                if (getActivity() != null && isAdded && !isDetached) {
                    val activity = getActivity()
                    if (activity != null) {
                        try {
                            if (activity.isFinishing || activity.isDestroyed) return@observe
                            if (activity !is MainActivity) return@observe
                            printLog("ShareLogs", "all - selectionAction: $it")
                            val selectedFiles = arrayListOf<PdfModel>()
                            val allFilesFiltered = if (sortedListGlobal.size > 0) {
                                sortedListGlobal.filter { model -> model.isSelected }
                            } else {
                                lisOfDocuments.filter { model -> model.isSelected }
                            }

                            selectedFiles.addAll(allFilesFiltered)

                            // After delete, duplicate or share, the action is reset to NONE, and
                            // that reset fires this observer again. With files still selected, the
                            // when falls through to its empty branch; with none selected, the NONE
                            // check suppresses the toast. Only a real action with nothing selected
                            // shows error_no_files_selected.
                            if (selectedFiles.isNotEmpty()) {
                                when (it) {
                                    // Deletion is confirmed through DeleteFilesDialog, hosted in
                                    // the child fragment manager. Its listener receives the
                                    // selected files, this fragment and the activity.
                                    RowAction.DELETE_FILE -> {
                                        DeleteFilesDialog.getInstance(
                                            DeleteSelectedFilesListener(selectedFiles, this, activity)
                                        ).show(childFragmentManager, null)

                                        activityViewModel.selectionAction.i(RowAction.NONE)
                                    }

                                    // Duplicates all selected files through the view model, with a
                                    // MultipleFilesOperationCallback bound to this fragment.
                                    RowAction.DUPLICATE_FILE -> {
                                        fragmentViewModel.duplicateFiles(
                                            activity,
                                            selectedFiles,
                                            MultipleFilesOperationCallback(this))
                                        activityViewModel.selectionAction.i(RowAction.NONE)
                                    }

                                    RowAction.SHARE_FILE -> {
                                        try {
                                            printLog(
                                                "shareLogs",
                                                "shareMultipleFiles fileSize: ${selectedFiles.size}"
                                            )
                                            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                                            shareIntent.type = "*/*"
                                            val imageUris: ArrayList<Uri> = ArrayList()
                                            // From Android N, file URIs come from FileProvider
                                            // with the package name as authority, so the
                                            // manifest's provider must declare that authority;
                                            // read permission is granted and a subject and text
                                            // are added. Older versions send plain file URIs. A
                                            // null path throws in either loop.
                                            if (isSdkAtLeast(Build.VERSION_CODES.N)) {
                                                for (i in selectedFiles) {
                                                    val uri = FileProvider.getUriForFile(
                                                        activity,
                                                        activity.packageName,
                                                        File(i.mAbsolute_path!!)
                                                    )
                                                    imageUris.add(uri)

                                                }
                                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                                shareIntent.putExtra(
                                                    Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name)
                                                )

                                                val message1 =
                                                    activity.getString(R.string.text_app_download_text)

                                                val message2 =
                                                    activity.getString(R.string.app_share_link)

                                                shareIntent.putExtra(
                                                    Intent.EXTRA_TEXT, "$message1 \n $message2"
                                                )
                                            } else {
                                                for (i in selectedFiles) {
                                                    val uri =
                                                        Uri.fromFile(File(i.mAbsolute_path!!))
                                                    imageUris.add(uri)

                                                }
                                            }
                                            // The URI list goes into EXTRA_STREAM, and the chooser
                                            // is started from the activity.
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris)
                                            activity.startActivity(
                                                Intent.createChooser(
                                                    shareIntent, activity.getString(R.string.text_share_file)
                                                )
                                            )

                                            // After the chooser starts, selection mode ends and
                                            // the count is set to 0.
                                            if (activityViewModel.isInSelectionMode.value == true) {
                                                activityViewModel.isInSelectionMode.i(false)
                                                activityViewModel.selectionCount.i(0)
                                            }
                                        } catch (e: TransactionTooLargeException) {
                                            // A too-large transaction is only logged. Selection
                                            // mode stays on, and the action is still reset to NONE
                                            // below.
                                            printLog("ShareLogs", "exception: ${e.message}")
                                        }
                                        activityViewModel.selectionAction.i(RowAction.NONE)
                                    }

                                    else -> {

                                    }
                                }
                            } else {
                                if (it != RowAction.NONE) {
                                    showToast(R.string.error_no_files_selected)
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

    /**
     * Sort the List of files on base of it.
     */
    private fun observeSortChange() {
        // Each sort-type change is saved through saveSortOption and then applied with
        // performSorting, with scrollList left at true.
        activityViewModel.selectedSortType.observe(viewLifecycleOwner) { sortType ->
            try {
                if (getActivity() != null && isAdded && !isDetached) {
                    val activity = getActivity()
                    if (activity != null) {
                        try {
                            if (activity.isFinishing || activity.isDestroyed) return@observe
                            if (activity !is MainActivity) return@observe
                            activity.saveSortOption(sortType)
                            performSorting(sortType)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Watches the six per-type bookmark signals. Any emission marks a bookmark change, so the next
     * database emission skips onResume; only true also requests a re-sort through isDbRefreshed.
     */
    private fun observerBookmarkChange() {
        val listOfLiveData = arrayListOf<LiveData<Boolean>>(
            activityViewModel.onPdfBookmark,
            activityViewModel.onExcelBookmark,
            activityViewModel.onWordBookmark,
            activityViewModel.onPptBookmark,
            activityViewModel.onTextBookmark,
            activityViewModel.onOtherBookmark
        )

        for (liveData: LiveData<Boolean> in listOfLiveData) {
            liveData.observe(viewLifecycleOwner) {

                if (it == true) {
                    isDbRefreshed = true
                }

                isAnyFileBookmarked = true
            }
        }
    }

    /**
     * Replays the accumulated deleted list against allFiles. Each deleted model is looked up with
     * getFilePosition(false, ...) in a copy of the current list. A hit is removed from the live
     * list, the list is handed back to allFiles and isAnyFileDeleted is set. A -1 result, such as
     * an earlier deletion already removed, is skipped.
     */
    private fun observerDeletedFilesList() {
        activityViewModel.deletedFiles.observe(viewLifecycleOwner) {
            it?.apply {
                try {
                    if (this.size > 0 && fragmentViewModel.allFiles.value != null) {
                        for ((index, model) in this.withIndex()) {
                            val filePosition = fragmentViewModel.getFilePosition(
                                false, model, fragmentViewModel.allFiles.value!!.toMutableList()
                            )
                            if (filePosition != -1) {
                                // allFiles.value is edited in place. When it is the same list
                                // object last stored in lisOfDocuments, that list changes too,
                                // before the allFiles observer reassigns it.
                                val allFiles = fragmentViewModel.allFiles.value!!
                                allFiles.removeAt(filePosition)
                                fragmentViewModel.allFiles.i(allFiles)
                                isAnyFileDeleted = true
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Same replay for renames, except that getFilePosition gets true and a hit replaces the entry
     * with the renamed model instead of removing it. isAnyFileRenamed then requests a re-sort with
     * scrollList false.
     */
    private fun observerFileRenaming() {
        activityViewModel.renamedFiles.observe(viewLifecycleOwner) {
            it?.let { list ->
                try {
                    if (list.size > 0 && fragmentViewModel.allFiles.value != null) {
                        for ((index, model) in list.withIndex()) {
                            val filePosition = fragmentViewModel.getFilePosition(
                                true, model, fragmentViewModel.allFiles.value!!.toMutableList()
                            )
                            if (filePosition != -1) {
                                val allFiles = fragmentViewModel.allFiles.value!!
                                allFiles[filePosition] = model
                                fragmentViewModel.allFiles.i(allFiles)
                                isAnyFileRenamed = true
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Internal, and registered from onViewCreated after the adapter exists. Each grid-mode change
     * is saved through saveLayoutType and applied to rvAllFiles; the search list picks up the mode
     * on its next search.
     */
    internal fun observerRecyclerViewLayoutChange() {
        activityViewModel.isGridModeEnabled.observe(viewLifecycleOwner) { isGridModeEnabled ->
            try {

                if (getActivity() != null && isAdded && !isDetached) {
                    val activity = getActivity()
                    if (activity != null) {
                        try {
                            if (activity.isFinishing || activity.isDestroyed) return@observe
                            if (activity !is MainActivity) return@observe
                            activity.saveLayoutType(isGridModeEnabled)
                            debugLog("LayoutLogs:  AllFiles: observerRecyclerViewLayoutChange observe called: isGridModeEnabled: $isGridModeEnabled")
                            changeRecyclerViewLayout(isGridModeEnabled)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }


        }
    }

    private fun observerSearChange() {
        // The keyword observer acts only while search mode is true, and its !! expects search mode
        // to be set before any keyword arrives.
        activityViewModel.searchKeyword.observe(viewLifecycleOwner) {
            try {

                if (activityViewModel.isInSearchMode.value!!) {

                    // An empty keyword hides both lists and the no-results view and shows the
                    // without-ads empty layout.
                    if (it == "") {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchAllFiles).isVisible =
                            false
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).isVisible =
                            false
                        requireView().findViewById<View>(R.id.layoutNoResults).isVisible = false
                        requireView().findViewById<LinearLayout>(R.id.llWithoutAds).isVisible =
                            true
                        requireView().findViewById<RelativeLayout>(R.id.llWithAds).isVisible =
                            false
                    } else {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles).isVisible =
                            false
                        requireView().findViewById<View>(R.id.layoutNoResults).isVisible = false
                        requireView().findViewById<LinearLayout>(R.id.llWithoutAds).isVisible =
                            false
                        requireView().findViewById<ImageView>(R.id.ivNoFilesWOAds)
                            .setImageResource(R.drawable.ic_no_files)
                        // A non-empty keyword hides the main list and the empty views, resets the
                        // empty-state image to ic_no_files and runs the search, which shows either
                        // results or the no-results view.
                        performFileSearch(it)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        // Leaving search restores the main list. Entering search hides the main list and the
        // progress and shows the no-results container with both ad layouts hidden.
        activityViewModel.isInSearchMode.observe(viewLifecycleOwner) {
            try {

                if (!it) {
                    if (!sharedPreferencesManager.readIsSearchCanceled()) {
                        // Hides the empty views unless the adapter's list size is exactly 0. A
                        // null adapter gives null, which also differs from 0, so the views are
                        // hidden.
                        if (listAdapter?.listOfData?.size != 0) {
                            requireView().findViewById<View>(R.id.layoutNoResults)?.isVisible =
                                false
                            requireView().findViewById<LinearLayout>(R.id.llWithoutAds)?.isVisible =
                                false
                        }
                    }
                    requireView().findViewById<ImageView>(R.id.ivNoFilesWOAds)
                        ?.setImageResource(R.drawable.ic_no_files)
                    // An empty main list brings the without-ads empty layout back after the hiding
                    // above.
                    if (isListEmpty) requireView().findViewById<LinearLayout>(R.id.llWithoutAds)?.isVisible =
                        true
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvSearchAllFiles)?.isVisible =
                        false
                    // The main list is shown again only if the progress layout is gone, so leaving
                    // search during a load keeps the list hidden until refreshStatus reveals it.
                    if (requireView().findViewById<View>(R.id.layoutProgress)?.isGone == true) requireView().findViewById<FastScrollRecyclerView>(
                        R.id.rvAllFiles
                    )?.isVisible = true
                } else {
                    requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles)?.isVisible =
                        false
                    requireView().findViewById<View>(R.id.layoutNoResults)?.isVisible = true
                    requireView().findViewById<View>(R.id.layoutProgress)?.isVisible = false
                    requireView().findViewById<RelativeLayout>(R.id.llWithAds)?.isVisible = false
                    requireView().findViewById<LinearLayout>(R.id.llWithoutAds)?.isVisible = false
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }

    /**
     * Delegates deletion to the view model with the row position and whether the row came from
     * search; the result comes back through deletedFileObj.
     */
    private fun onDeleteFile(detail: ListRowActionsDetail) {
        try {
            if (getActivity() != null && isAdded && !isDetached) {
                val activity = getActivity()
                if (activity != null) {
                    try {
                        if (activity.isFinishing || activity.isDestroyed) return
                        if (activity !is MainActivity) return

                        fragmentViewModel.deleteFile(
                            activity,
                            detail.pdfModel,
                            detail.selectedPosition,
                            detail.isFromSearch
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Checks whether the file has a saved shortcut by exact absolute-path match, writes the
     * shortcut list back as read and asks the view model to rename. In search mode the position
     * passed is the file's index in the main adapter's listOfData, from getFilePositionWithAds;
     * otherwise the row's selectedPosition is used.
     */
    private fun onRenameFile(detail: ListRowActionsDetail) {
        try {

            val shortcutsList = sharedPreferencesManager.readShortcutsList()
            var isShortcutExists = false

            // A null or empty shortcut list leaves isShortcutExists false; the first matching path
            // stops the scan.
            if (shortcutsList?.size != null && shortcutsList.size > 0) {
                for (item in shortcutsList) {
                    if (item == detail.pdfModel.mAbsolute_path) {
                        isShortcutExists = true
                        break
                    }
                }
            }

            sharedPreferencesManager.saveShortcutsList(shortcutsList)

            val position = fragmentViewModel.getFilePositionWithAds(
                false, detail.pdfModel, listAdapter?.listOfData ?: arrayListOf()
            )

            if (getActivity() != null && isAdded && !isDetached) {
                val activity = getActivity()
                if (activity != null) {
                    try {
                        if (activity.isFinishing || activity.isDestroyed) return

                        if (activity !is MainActivity) return
                        // The !! on isInSearchMode expects search mode to be set before a rename
                        // is requested.
                        fragmentViewModel.renameFile(
                            activity,
                            detail.pdfModel,
                            if (activityViewModel.isInSearchMode.value!!) position else detail.selectedPosition,
                            detail.isFromSearch,
                            isShortcutExists,
                            sharedPreferencesManager
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Method calls from Row when user click on Share File.
     */
    private fun onShareFile(detail: ListRowActionsDetail) {
        // Delegates a single-file share to the view model once the fragment is attached to a live
        // MainActivity.
        try {

            if (getActivity() != null && isAdded && !isDetached) {
                val activity = getActivity()
                if (activity != null) {
                    try {
                        if (activity.isFinishing || activity.isDestroyed) return
                        if (activity !is MainActivity) return

                        fragmentViewModel.shareFile(activity, detail.pdfModel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The path is saved as the shortcut file before the view model creates the shortcut. A null
     * path throws, and the catch ends the action without creating a shortcut.
     */
    private fun onShortCutFile(detail: ListRowActionsDetail) {
        try {

            if (getActivity() != null && isAdded && !isDetached) {
                val activity = getActivity()
                if (activity != null) {
                    try {
                        if (activity.isFinishing || activity.isDestroyed) return
                        if (activity !is MainActivity) return
                        sharedPreferencesManager.saveShortcutFilePath(detail.pdfModel.mAbsolute_path!!)
                        fragmentViewModel.createFileShortCut(
                            activity, detail.pdfModel, detail.selectedPosition
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sort the [lisOfDocuments] based on [sortType] View Models along with the
     * property scrollList to true if You want to scroll the recyclerView to 0 position
     * if new list received.
     */
    private fun performSorting(sortType: SortType?, scrollList: Boolean = true) {
        // Sorts lisOfDocuments into a new list, stores it in sortedListGlobal and pushes it to the
        // adapter for the selected tab. Nothing happens for NONE, but a null sort type passes that
        // check and takes the else branch, so it sorts by date. Only the ALL and NONE tabs sort;
        // on other tabs, or with an empty source, sortedList stays empty and the adapter is not
        // touched.
        try {

            if (sortType != SortType.NONE) {
                var sortedList: MutableList<PdfModel> = ArrayList()
                if (getActivity() != null && isAdded && !isDetached) {
                    val activity = getActivity()
                    if (activity != null) {
                        try {
                            if (activity.isFinishing || activity.isDestroyed) return
                            if (activity !is MainActivity) return

                            if (lisOfDocuments.isNotEmpty()) {
                                if (tabType == TabType.ALL || tabType == TabType.NONE) {
                                    sortedList = (when (sortType) {
                                        SortType.NAME -> {
                                            // The direction comes from the saved ascending
                                            // preference, read on each call.
                                            if (isSortedAscending(activity)) {
                                                lisOfDocuments.sortedWith(NameAscComparator())
                                            } else {
                                                lisOfDocuments.sortedWith(NameDescComparator())
                                            }
                                        }

                                        SortType.SIZE -> {
                                            if (isSortedAscending(activity)) {
                                                lisOfDocuments.sortedWith(SizeAscComparator())
                                            } else {
                                                lisOfDocuments.sortedWith(SizeDescComparator())
                                            }
                                        }

                                        else -> {
                                            // Any sort type other than NAME or SIZE sorts by date.
                                            // A new dd-MM-yyyy formatter is created on each call
                                            // and handed to the date comparators.
                                            val sdf = SimpleDateFormat("dd-MM-yyyy")
                                            if (isSortedAscending(activity)) {
                                                lisOfDocuments.sortedWith(DateAscComparator(sdf))
                                            } else {
                                                lisOfDocuments.sortedWith(DateDescComparator(sdf))
                                            }
                                        }
                                    }) as MutableList<PdfModel>
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // An empty result is never stored, so sortedListGlobal keeps its previous rows.
                if (sortedList.size > 0) {
                    // Rename paths pass false, which skips the j0(0) call on rvAllFiles.
                    if (scrollList) {
                        requireView().findViewById<RecyclerView>(R.id.rvAllFiles)
                            ?.j0(0)
                    }

                    printLog("BlinkIssue123", "allFrag performSorting sortedList: ${sortedList.size}")

                    sortedListGlobal = sortedList
                    // The adapter is told the selected tab, which the !! expects to be set.
                    listAdapter?.setDataList(sortedList, activityViewModel.selectedFragmentMain.value!!)
                    // Clearing the repository flag means the next resume reuses this sorted list
                    // unless the sizes differ.
                    repository.setSortAllFilesAgain(false)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    internal fun refreshFilesOnAdapter() {

        // Each non-empty allFiles emission becomes lisOfDocuments and the adapter's documents
        // list, and the first bottom tab's title receives the count; for example, 12 files give
        // updateTabTitle(0, 12). Null or empty emissions are ignored, so an empty state is shown
        // only through noResultStatus.
        fragmentViewModel.allFiles.observe(viewLifecycleOwner) { filesList ->
            try {
                if (!filesList.isNullOrEmpty()) {
                    this.lisOfDocuments = filesList

                    listAdapter?.setDocumentsList(filesList)

                    bottomNavFragment?.updateTabTitle(0, filesList.size)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // The database observer is registered after the allFiles observer, so the reconciled list
        // it writes back reaches the adapter through the observer above.
        getLiveDataFromDB()
    }

    /**
     * Setup the recycler view.
     */
    private fun setUpRecyclerView() {
        // Applies the current grid mode and adds a scroll listener to rvAllFiles. It is called
        // once from the delayed setup, since every call adds another listener.
        try {
            changeRecyclerViewLayout(activityViewModel.isGridModeEnabled.value)


            requireView().findViewById<FastScrollRecyclerView>(R.id.rvAllFiles)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Scrolling down hides the bottom navigation with a slide-out when it is shown
                    // and not yet marked hidden. Scrolling up shows it with a slide-in when it is
                    // marked hidden, not shown, and selection mode is false. The shared
                    // AdLoadState flag keeps the animation from replaying on every scroll event,
                    // and onResume resets it.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        if (getActivity() != null && isAdded && !isDetached) {
                            val activity = getActivity()
                            if (activity != null) {
                                try {
                                    if (activity.isFinishing || activity.isDestroyed) return
                                    if (activity !is MainActivity) return

                                    val frameLayout = activity.getBottomNavigation()
                                    if (dy > 0 && frameLayout != null && frameLayout.isShown && !AdLoadState.isBottomNavHidden) { // scroll down
                                        AdLoadState.isBottomNavHidden = true
                                        frameLayout.animateView(R.anim.slide_out_down)
                                    } else if (dy < 0 && activityViewModel.isInSelectionMode.value == false && frameLayout != null && !frameLayout.isShown && AdLoadState.isBottomNavHidden) { // scroll up
                                        AdLoadState.isBottomNavHidden = false
                                        frameLayout.animateView(R.anim.slide_in_up)
                                    }


                                    // Pull-to-refresh is updated only while selection mode is not
                                    // true. In grid mode it is enabled only when the array
                                    // returned by T0 contains 1; in list mode, only when V0() is 0
                                    // or less.
                                    if (activityViewModel.isGridModeEnabled.value == true) {
                                        val staggeredGridLayoutManager =
                                            requireView().findViewById<FastScrollRecyclerView>(
                                                R.id.rvAllFiles
                                            ).layoutManager as StaggeredGridLayoutManager
                                        val intArray = staggeredGridLayoutManager.T0(IntArray(9))
                                        debugLog("Scroll: AllFiles: ALL grid - visible item contains 1: ${intArray.contains(1)}")


                                        if (activityViewModel.isInSelectionMode.value != true) {
                                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled =
                                                intArray.contains(1)
                                        }
                                    } else {
                                        val linearLayoutManager =
                                            requireView().findViewById<FastScrollRecyclerView>(
                                                R.id.rvAllFiles
                                            ).layoutManager as LinearLayoutManager
                                        debugLog("Scroll: AllFiles: ALL linear - visible item pos: ${linearLayoutManager.V0()}")

                                        if (activityViewModel.isInSelectionMode.value != true) {
                                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled =
                                                0 >= (requireView().findViewById<FastScrollRecyclerView>(
                                                    R.id.rvAllFiles
                                                ).layoutManager as LinearLayoutManager).V0()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Inflates fragment_all_files and captures the activity's fragInstance when attached to a live
     * MainActivity. It also sets retainInstance, so the fragment object is kept across
     * configuration changes while its view is rebuilt.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_all_files, container, false)
        try {
            if (getActivity() != null && isAdded && !isDetached) {
                val activity = getActivity()
                if (activity != null) {
                    try {
                        if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                            bottomNavFragment = activity.fragInstance
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            retainInstance = true

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return view
    }

    /**
     * Removes any pending callbacks and messages from handler before the fragment is destroyed.
     */
    override fun onDestroy() {
        try {
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // The adapter and the first observers are created after view.post, in a coroutine that
            // starts on IO but does all its work on Main. Order matters here: the layout call runs
            // before the adapter exists, the grid-mode observer then reattaches it, and the file
            // observers come last. The swipe listener below is set right away, so onRefresh can
            // run before the adapter exists.
            view.post {
                lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        changeRecyclerViewLayout(activityViewModel.isGridModeEnabled.value)
                        // The cast requires the host activity to be MainActivity.
                        listAdapter = ListRowItemAdapter(
                            fragmentViewModel,
                            activityViewModel,
                            listAdaptDefaultTabType = TabType.ALL,
                            isSearchAdapter = false, isToAddAdAtTop = true,
                            getActivity() as MainActivity
                        )
                        observerRecyclerViewLayoutChange()
                        observeBottomTabChange()
                        refreshFilesOnAdapter()
                    }
                }
            }
            //Sets the refresh layout listener
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                ?.setOnRefreshListener(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Public hook that rebinds every row of both the main list and the search list without
     * reloading data; a list with no attached adapter is skipped.
     */
    fun performRefresh() {
        printLog("PreviewLogs", "All Files refreshed")
        requireView().findViewById<RecyclerView>(R.id.rvAllFiles)?.adapter?.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.rvSearchAllFiles)?.adapter?.notifyDataSetChanged()
    }

}
