/*
 * Shows the "other" document files as a list or grid, with ALL, BOOKMARK and RECENT tabs, keyword
 * search, sorting, multi-selection and per-row actions such as delete, rename, share, duplicate
 * and shortcut. onViewCreated builds the ListRowItemAdapter and starts LoadOtherFilesCoroutine on
 * the IO dispatcher. The first visible onResume schedules executeInitialSetup, which sets up the
 * RecyclerView, registers the LiveData observers and then calls onResume again so that it pushes
 * the current tab's list into the adapter. Those observers share state through lisOfDocuments,
 * sortedListGlobal and the deleted, renamed and refreshed flags, which the refreshStatus observer
 * consumes to sort again. Most steps first check that the host is a MainActivity that is neither
 * finishing nor destroyed, and they print and swallow any exception.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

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
import analytics.AnalyticsLogger
import databinding.OtherFilesBinding
import dialogs.FilesDeleteDialog
import extensions.applyAnimation
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo as isSdkAtLeast
import com.brateRen.core.utils.delay
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import extensions.showToast
import com.brateRen.core.utils.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import navigation.BottomNavState
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.res.getOrderBy as isSortAscending
import preferences.saveGridMode
import preferences.saveSortType
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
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
import pdfreader.pdfviewer.officetool.pdfscanner.R

@Keep
class OtherFilesFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Resolved from Koin when the fragment is constructed. It is passed to the adapter and to
     * renameFile, and it stores the loaded flag, the bookmark order and the shortcut lists.
     */
    val sharedPreferencesManager: SharedPreferencesManager = get()
    /**
     * Resolved from Koin at construction. In this class it is only handed to the
     * ListRowItemAdapter.
     */
    val repository: FilesRepository = get()
    /**
     * Scoped to this fragment through Koin. Row actions, file lists, refresh status and the delete
     * and rename results all arrive through its LiveData.
     */
    private val fragmentViewModel: FileFragmentsViewModel by viewModel()
    /**
     * Shared with the host activity, so tab, search mode, selection mode, sort type and grid mode
     * set elsewhere reach this fragment's observers.
     */
    private val activityViewModel by activityViewModels<MainActivityViewModel>()
    /**
     * Taken from MainActivity.getFragInstance. It supplies the current bottom-navigation position,
     * where 6 selects this screen, and it loads the native ad that goes with the empty-list state.
     */
    private var bottomNavFragment: BottomNavFragment? = null
    /**
     * Set in onCreateView. Every later access uses a safe call or an early return, so code that
     * runs without a view does nothing.
     */
    private var binding: OtherFilesBinding? = null
    private var searchAdapter: SearchAdapter? = null
    /**
     * The tab this fragment last saw. It starts as ALL and is updated by both tab observers in
     * observeBottomTabChange. Search, sorting and analytics all branch on it.
     */
    private var tabType: TabType = TabType.ALL
    /**
     * Rows shown in the RECENT tab and searched while that tab is active. The field is public.
     */
    var listOfRecent = arrayListOf<PdfModel>()
    /**
     * Rows shown in the BOOKMARK tab and searched while that tab is active. The field is public.
     */
    var listOfBookmarks = arrayListOf<PdfModel>()
    /**
     * Set by onResume right after it schedules executeInitialSetup, so the delayed setup and the
     * observer registration happen at most once per fragment instance.
     */
    private var isInitialSetupDone = false
    /**
     * The unsorted full file list. refreshFilesOnAdapter replaces it on every otherFiles emission.
     * It is the source for sorting, for ALL-tab search and for the fallback display when no sort
     * has been applied.
     */
    private var lisOfDocuments = arrayListOf<PdfModel>()
    /**
     * Mirrors the last noResultStatus value: true while the no-results layout is shown.
     */
    private var isListEmpty: Boolean = false
    /**
     * Set when a bookmark change is reported and cleared by onBookmark. When the refreshStatus
     * observer finds it set in the ALL tab, it sorts again and then clears it.
     */
    var isDbRefreshed = false
    /**
     * Set when observerFileRenaming writes a renamed model into otherFiles. The refreshStatus
     * observer consumes it and sorts again without scrolling.
     */
    private var isAnyFileRenamed = false
    /**
     * Set when observerDeletedFilesList removes a model from otherFiles. The refreshStatus
     * observer consumes it and sorts again, scrolling to the top.
     */
    private var isAnyFileDeleted = false
    /**
     * Created inside the block that onViewCreated posts. Many observers dereference it with !!, so
     * they rely on the adapter existing before they fire; otherwise the enclosing catch absorbs
     * the failure.
     */
    var listAdapter: ListRowItemAdapter? = null
    /**
     * Set on every onOtherBookmark emission. The next database emission in getLiveDataFromDB then
     * skips its onResume call once and clears the flag.
     */
    private var isAnyFileBookmarked = false
    /**
     * Main-thread handler used for the delayed initial setup. onDestroy clears its pending
     * callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The last non-empty result of performSorting. Whenever it is non-empty, onResume,
     * multi-selection and the selection observers use it in place of lisOfDocuments, so the chosen
     * order survives those updates.
     */
    private var sortedListGlobal: MutableList<PdfModel> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching to the container, as a fragment requires; the
        // fragment manager attaches the root itself.
        val view = inflater.inflate(R.layout.fragment_other, container, false)
        val binding = OtherFilesBinding.bind(view)
        val viewBindingVariable = binding
        this.binding = viewBindingVariable
        try {
            if (activity != null && isAdded && !isDetached) {
                try {
                    (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { mainActivity ->
                        bottomNavFragment = mainActivity.getFragInstance()
                        // Marks the fragment as retained, so this instance and its fields survive
                        // configuration changes. This happens only when a live MainActivity
                        // supplied the bottom-navigation fragment.
                        retainInstance = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returns the binding's root, which is the inflated view itself.
        return viewBindingVariable.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter setup is posted to the view's queue, so it runs after the current pass
        // completes. Meanwhile the spinner tint and the refresh listener below are applied
        // immediately.
        super.onViewCreated(view, savedInstanceState)
        try {
            view.post {
                if (activity != null && isAdded && !isDetached) {
                    try {
                        (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { mainActivity ->
                            System.out.println("ShowingBugsOther: OtherFiles: onViewCreated")
                            // The adapter receives both view models, the preferences, the
                            // repository, the activity and the bottom-navigation fragment, so row
                            // events can be raised through fragmentViewModel.rowActionsDetail.
                            listAdapter = ListRowItemAdapter(sharedPreferencesManager, fragmentViewModel, activityViewModel, repository, mainActivity, bottomNavFragment)
                            // The loading work runs in LoadOtherFilesCoroutine on the IO
                            // dispatcher. It receives the activity and this fragment, and it is
                            // cancelled with lifecycleScope when the fragment is destroyed.
                            lifecycleScope.launch(
                                Dispatchers.IO,
                                block = LoadOtherFilesCoroutine(mainActivity, this@OtherFilesFragment)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            if (activity != null && isAdded && !isDetached) {
                try {
                    (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                        // Tints the indeterminate progress spinner with colorOtherStatic using
                        // SRC_IN, so only the drawable's opaque pixels take the colour.
                        binding?.layoutProgress?.progressBar?.indeterminateDrawable?.setColorFilter(
                            ContextCompat.getColor(it, R.color.colorOtherStatic),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A pull gesture on the SwipeRefreshLayout now calls onRefresh on this fragment.
            binding?.swipeRefreshLayout?.setOnRefreshListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on every resume and on two extra paths: the delayed executeInitialSetup and each
     * database emission in getLiveDataFromDB. The first call made while the fragment is visible
     * and not hidden schedules the setup. Later calls re-push the active tab's list, but only when
     * bottom-navigation position 6 is selected, the loaded flag is saved and the adapter exists.
     * Trace: the first resume schedules setup and sets the flag; 1000 ms later the setup calls
     * onResume, which now takes the data branch.
     */
    override fun onResume() {
        if (activity != null && isAdded && !isDetached) {
            try {
                (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { mainActivity ->
                    BottomNavState.isBottomNavHidden = false
                    mainActivity.getBottomNavigation()?.show()
                    AppLogger.message("ShowingBugsOther: Checking.. OtherFiles: readIsOtherFragLoaded : ${sharedPreferencesManager.readIsOtherFragLoaded()}")
                    // Tried again here because onCreateView stores the fragment only when the host
                    // was a live MainActivity at that moment.
                    if (bottomNavFragment == null) {
                        bottomNavFragment = mainActivity.getFragInstance()
                    }
                    System.out.println("ShowingBugsOther: OtherFiles: isInitialSetupDone: $isInitialSetupDone")
                    // The flag is set immediately and not inside the delayed block, so resumes
                    // during the 1000 ms wait cannot schedule a second setup.
                    if (!isInitialSetupDone && isVisible && !isHidden) {
                        executeInitialSetup()
                        isInitialSetupDone = true
                    } else if (bottomNavFragment?.getCurrentItemPosition() == 6 && sharedPreferencesManager.readIsOtherFragLoaded() && listAdapter != null) {

                        // The delay helper defers the list push. The push is skipped while the
                        // user is searching, so the search results are not replaced.
                        delay {
                            if (activityViewModel.isInSearchMode.value == false) {

                                when (activityViewModel.selectedFragmentMain.value) {

                                    // A non-empty sorted list takes priority, so a sort chosen
                                    // earlier is kept. With no sort applied yet, the raw
                                    // lisOfDocuments is shown.
                                    TabType.ALL -> listAdapter!!.setDataList(sortedListGlobal.takeIf { it.isNotEmpty() }
                                        ?: lisOfDocuments, TabType.ALL)

                                    TabType.BOOKMARK -> listAdapter!!.setDataList(listOfBookmarks, TabType.BOOKMARK)

                                    TabType.RECENT -> listAdapter!!.setDataList(listOfRecent, TabType.RECENT)

                                    else -> {}

                                }

                            }
                        }
                    } else {
                        AppLogger.message("ShowingBugsOther: onResume else: listAdapter isNull: ${listAdapter == null}  pos : ${bottomNavFragment?.getCurrentItemPosition()}")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The superclass call comes after this fragment's own work.
        super.onResume()
    }

    /**
     * Triggered by the pull gesture and by observeOnRefreshFiles when it receives FileType.ALL. It
     * shows the rvOverlay at once on the main thread, then calls loadOtherFiles on the IO
     * dispatcher with a RemoveRecentAction built on this fragment. The call is skipped if the host
     * is no longer a live MainActivity.
     */
    override fun onRefresh() {
        binding?.rvOverlay?.show()
        lifecycleScope.launch(Dispatchers.IO) {

            if (activity != null && isAdded && !isDetached) {
                try {
                    (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                        fragmentViewModel.loadOtherFiles(RemoveRecentAction(this@OtherFilesFragment))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Runs its body 1000 ms after being called, on the main handler. It sets up the RecyclerView,
     * registers the observers, applies a non-ALL starting tab to the adapter, then calls onResume.
     * Because isInitialSetupDone is already true by then, that onResume takes its data-push
     * branch. onDestroy removes the delayed block if the fragment is destroyed first.
     */
    private fun executeInitialSetup() {
        AppLogger.message("ShowingBugsOther: executeInitialSetup: tabType: $tabType")
        handler.postDelayed({
            setUpRecyclerView()
            handleViewModelObservers()
            if (tabType != TabType.ALL) {
                // ALL is the adapter's starting state in this flow, so only other tabs are pushed
                // here, marked as the default list.
                listAdapter?.setCurrentBottomTabType(tabType, isDefaultListSelected = true)
            }
            onResume()
        }, 1000)

    }

    /**
     * Public, and not among the observers that handleViewModelObservers registers, so a caller
     * must invoke it after the view exists, because it uses viewLifecycleOwner. On a tab change it
     * shows the spinner in place of the list, leaves search, saves the loaded flag, tells the
     * adapter the new tab, stores it in tabType and logs the analytics event.
     */
    fun observeBottomTabChange() {
        AppLogger.message("ShowingBugsLogs: OtherFiles: observeBottomTabChange")
        activityViewModel.selectedFragmentMain.observe(viewLifecycleOwner) {
            try {
                binding?.let { layoutBinding ->
                    if (activity != null && isAdded && !isDetached) {
                        try {
                            (activity as? MainActivity)?.takeIf { activity -> !activity.isFinishing && !activity.isDestroyed }?.let { mainActivity ->
                                System.out.println("SelectedTab: Other: ${it.name}")
                                // NONE means no real tab. For NONE the visibility is left alone,
                                // but the search reset and the adapter update still run.
                                if (it != TabType.NONE) {
                                    layoutBinding.rvOtherFiles.visibility = View.GONE
                                    layoutBinding.layoutProgress.progressParent.show()
                                    layoutBinding.layoutNoResultsOther.noResultParent.hide()
                                }
                                mainActivity.clearSearch()
                                // The !! requires isInSearchMode to already hold a value. A null
                                // throws, and the catch below then ends this emission before the
                                // adapter sees the tab.
                                if (activityViewModel.isInSearchMode.value!!) {
                                    activityViewModel.isInSearchMode.value = false
                                }
                                // This saved flag is one of the conditions onResume checks before
                                // it re-pushes the tab's list.
                                sharedPreferencesManager.saveIsOtherFragLoaded(true)

                                // Marked as the default list so the adapter switches to that tab's
                                // data.
                                listAdapter!!.setCurrentBottomTabType(it, isDefaultListSelected = true)
                                tabType = it
                                logFirebaseEvent()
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

        // Keeps tabType in step with selectedFragmentMain whenever only the tab position changes.
        // The !! assumes a tab value is always set by the time a position is emitted.
        activityViewModel.selectedTabPosition.observe(viewLifecycleOwner) {

            tabType = activityViewModel.selectedFragmentMain.value!!
            System.out.println("ShowingBugsLogs: OtherFiles: observeBottomTabChange tabType : ${tabType.name} ")
        }


        // On a true status with a real tab selected, the list becomes visible only if the
        // adapter's list for that tab has rows, and the spinner is hidden either way. Then, in the
        // ALL tab, each pending change flag triggers one sort and is cleared. Up to three sorts
        // can run if several flags are set together.
        fragmentViewModel.refreshStatus.observe(viewLifecycleOwner) {
            binding?.let { layoutBinding ->
                if (it && (activityViewModel.selectedFragmentMain.value != TabType.NONE)) {

                    if (activityViewModel.selectedFragmentMain.value as TabType == TabType.ALL && listAdapter!!.documentsList.size > 0) {
                        layoutBinding.rvOtherFiles.show()
                    }
                    if (activityViewModel.selectedFragmentMain.value as TabType == TabType.BOOKMARK && listAdapter!!.bookmarksList.size > 0) {
                        layoutBinding.rvOtherFiles.show()
                    }
                    if (activityViewModel.selectedFragmentMain.value as TabType == TabType.RECENT && listAdapter!!.recentList.size > 0) {
                        layoutBinding.rvOtherFiles.show()
                    }
                    layoutBinding.layoutProgress.progressParent.hide()
                }
                // Only ALL is sorted because performSorting produces a result only for ALL and
                // NONE.
                if (tabType == TabType.ALL) {
                    if (isAnyFileDeleted) {
                        performSorting((activityViewModel.selectedSortType.value as SortType?))
                        isAnyFileDeleted = false
                    }

                    if (isAnyFileRenamed) {
                        // After a rename the list is sorted without scrolling to the top, so the
                        // user stays near the renamed row.
                        performSorting((activityViewModel.selectedSortType.value as SortType?), false)
                        isAnyFileRenamed = false
                    }
                    if (isDbRefreshed) {
                        performSorting((activityViewModel.selectedSortType.value as SortType?))
                        isDbRefreshed = false
                    }


                }

            }
        }
    }

    /**
     * Runs on the IO dispatcher. It first calls changeBookmarkStatus, then reads
     * detail.pdfModel.bookmarked to update the saved bookmark order. A bookmarked path goes to the
     * front, so saved [a, b] plus bookmarking c gives [c, a, b]. An unbookmarked path is removed.
     * A missing saved order starts as an empty list.
     */
    private fun onBookmark(detail: ListRowActionsDetail) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                fragmentViewModel.changeBookmarkStatus(detail.pdfModel)
                var bookmarkedOrder = sharedPreferencesManager.readBookmarksOrder()
                if (detail.pdfModel.bookmarked) {
                    if (bookmarkedOrder == null) {
                        bookmarkedOrder = arrayListOf()
                    }
                    bookmarkedOrder.add(0, detail.pdfModel.mAbsolute_path)
                    sharedPreferencesManager.saveBookmarksOrder(bookmarkedOrder)
                } else {
                    // The !! requires the model to have a path; a null path throws and is printed
                    // by the catch.
                    sharedPreferencesManager.removeFromBookmarksOrder(detail.pdfModel.mAbsolute_path!!)
                }

                // Clears the flag that observerBookmarkChange set when CHANGE_BOOKMARK_STATUS was
                // dispatched.
                isDbRefreshed = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Leaves search mode first, because selection works on the main list and not on the search
     * list. It then enters selection mode, adds one to the selection count (null counts as 0),
     * writes the row's model back at selectedPosition and re-pushes the list under ALL.
     */
    private fun onMultiSelection(detail: ListRowActionsDetail) {

        if (activity != null && isAdded && !isDetached) {
            try {
                (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                    it.clearSearch()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        activityViewModel.isInSearchMode.value = false

        lifecycleScope.launch(Dispatchers.Main) {
            try {
                activityViewModel.isInSelectionMode.value = true
                // Example: a count of 2 becomes 3. With no value yet, the count becomes 1.
                activityViewModel.selectionCount.value = (activityViewModel.selectionCount.value ?: 0) + 1

                // selectedPosition must index into whichever list is active: sortedListGlobal when
                // it has rows, otherwise lisOfDocuments. An out-of-range position throws and is
                // printed.
                if (sortedListGlobal.size > 0) {

                    sortedListGlobal[detail.selectedPosition] = detail.pdfModel
                    listAdapter?.setDataList(sortedListGlobal, TabType.ALL)

                } else {
                    lisOfDocuments[detail.selectedPosition] = detail.pdfModel
                    listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Removes the model from recents on the IO dispatcher, then launches RefreshCoroutine on the
     * main dispatcher as a child of that coroutine, so the refresh starts only after removeRecent
     * returns.
     */
    private fun onRemoveFileFromRecent(detail: ListRowActionsDetail) {
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                fragmentViewModel.removeRecent(detail.pdfModel)
                launch(Dispatchers.Main, block = RefreshCoroutine(this@OtherFilesFragment))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Outside selection mode, a tap clears search and starts two separate coroutines: one marks
     * the file as recent on the IO dispatcher, the other opens it on the main dispatcher, with no
     * ordering between them. In selection mode the tap toggles that row's isSelected flag instead
     * and moves the selection count by one. Example: tapping an already selected row when the
     * count is 3 leaves 2.
     */
    private fun onViewFile(detail: ListRowActionsDetail) {
        if (activityViewModel.isInSelectionMode.value == false) {

            if (activity != null && isAdded && !isDetached) {
                try {
                    (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { mainActivity ->
                        mainActivity.clearSearch()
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
                                fragmentViewModel.openFile(mainActivity, detail.pdfModel)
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
            AppLogger.log("MultiSelectionLogs", "WordFilesFragment - onViewFile else")
            detail.pdfModel.run {
                if (isSelected) {
                    // Toggling works on the adapter's listOfData entry at selectedPosition. The
                    // cast assumes that row is a FileModel and not some other row kind.
                    activityViewModel.selectionCount.value = (activityViewModel.selectionCount.value ?: 0) - 1
                    (listAdapter?.listOfData?.get(detail.selectedPosition) as ListRowItemAdapter.FileModel).pdfModel.isSelected = false
                    // Only the one row is redrawn, not the whole list.
                    listAdapter?.notifyItemChanged(detail.selectedPosition)
                } else {
                    activityViewModel.selectionCount.value = (activityViewModel.selectionCount.value ?: 0) + 1
                    (listAdapter?.listOfData?.get(detail.selectedPosition) as ListRowItemAdapter.FileModel).pdfModel.isSelected = true
                    listAdapter?.notifyItemChanged(detail.selectedPosition)
                }
            }
        }
    }

    /**
     * Builds a SearchAdapter for the current tab's source list: lisOfDocuments for ALL,
     * listOfRecent for RECENT, listOfBookmarks for BOOKMARK. Any other tab leaves the results
     * empty and shows the no-results view. An empty result shows the variant without ads and
     * returns before the search RecyclerView is configured. Otherwise the search list gets a new
     * layout manager on each call, following the current grid mode.
     */
    private fun performFileSearch(s1: String) {
        try {
            if (activity == null || !isAdded || isDetached) return

            (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { mainActivity ->
                var list: List<PdfModel?> = arrayListOf()
                when (tabType) {
                    TabType.ALL -> {
                        list = fragmentViewModel.searchFiles(s1, lisOfDocuments).toMutableList()
                        // ALL passes true for both of SearchAdapter's boolean flags; RECENT and
                        // BOOKMARK pass false for both.
                        searchAdapter = SearchAdapter(list, fragmentViewModel, activityViewModel, true, true, mainActivity)
                    }

                    TabType.RECENT -> {
                        list = fragmentViewModel.searchFiles(s1, listOfRecent).toMutableList()

                        searchAdapter = SearchAdapter(list, fragmentViewModel, activityViewModel, false, false, mainActivity)
                    }

                    TabType.BOOKMARK -> {
                        list = fragmentViewModel.searchFiles(s1, listOfBookmarks).toMutableList()
                        searchAdapter = SearchAdapter(list, fragmentViewModel, activityViewModel, false, false, mainActivity)
                    }

                    else -> {

                    }
                }
                // Returns without touching views once the binding is gone, which also leaves the
                // new searchAdapter unattached.
                val mBinding = binding ?: return

                if (list.size == 0) {
                    mBinding.rvSearchOtherFiles.hide()
                    mBinding.layoutNoResultsOther.noResultParent.show()
                    mBinding.layoutNoResultsOther.llWithoutAds.show()
                    mBinding.layoutNoResultsOther.llWithAds.hide()
                    return
                } else {
                    mBinding.layoutNoResultsOther.noResultParent.hide()
                    mBinding.layoutNoResultsOther.llWithoutAds.hide()
                    mBinding.rvSearchOtherFiles.show()
                }
                (mBinding.rvSearchOtherFiles.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

                mBinding.rvSearchOtherFiles.isNestedScrollingEnabled = false

                // Set custom layoutManager to recyclerView
                if (activityViewModel.isGridModeEnabled.value == true) {
                    // Grid mode uses three vertical columns, the same layout as the main list in
                    // changeRecyclerViewLayout.
                    StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL).let { mBinding.rvSearchOtherFiles.layoutManager = it }
                } else {
                    mBinding.rvSearchOtherFiles.layoutManager = LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false)
                }

                mBinding.rvSearchOtherFiles.adapter = searchAdapter
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers every observer this screen needs in one pass. executeInitialSetup is the only
     * caller, so it runs at most once per fragment instance. All of them use viewLifecycleOwner
     * and stop when the view is destroyed. A throw from any registration skips the ones after it.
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

            // Sorting, selection and refresh observers are registered after the data and
            // row-action observers.
            observeSortChange()
            observeSelectionChange()
            observeSelectionClick()

            observeOnRefreshFiles()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns false when the model has no path or the file does not exist. If exists throws, for
     * example with a SecurityException, the catch falls through and the method returns true.
     */
    fun isFileExists(model: PdfModel): Boolean {
        try {
            val file: File? = model.mAbsolute_path?.let { File(it) }
            if (file == null || !file.exists()) {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true

    }

    /**
     * Public, and called from refreshFilesOnAdapter. On each database emission it merges the rows
     * into otherFiles through checkFilesWithDB with the current value, then re-pushes the visible
     * list through onResume unless a bookmark change was just reported. The bookmarked and recent
     * observers are registered inside this callback, so they start only after the first database
     * emission.
     */
    fun getLiveDataFromDB() {
        fragmentViewModel.getLiveDataFromDb().observe(viewLifecycleOwner) { files ->
            if (activity != null && isAdded && !isDetached) {
                try {
                    (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                        try {
                            // Writing otherFiles triggers the observer in refreshFilesOnAdapter,
                            // which copies the merged list into lisOfDocuments and the adapter.
                            fragmentViewModel.otherFiles.value = fragmentViewModel.checkFilesWithDB(files, fragmentViewModel.otherFiles.value)

                            // A bookmark change already updates the rows, so the refresh this
                            // emission would cause is skipped once and the flag is reset.
                            if (!isAnyFileBookmarked) {
                                onResume()
                            }
                            isAnyFileBookmarked = false
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Bookmarked rows for FileType.OTHER are copied into bookmarkedFiles as a
                        // mutable list.
                        fragmentViewModel.getBookmarkedFilesFromDb(FileType.OTHER).observe(viewLifecycleOwner) { documents ->
                            fragmentViewModel.bookmarkedFiles.value = (documents as List<PdfModel?>).toMutableList()
                        }

                        // The recent-files source can be null; in that case no recent observer is
                        // added.
                        fragmentViewModel.getRecentFilesFromDb(FileType.OTHER)?.observe(viewLifecycleOwner) { documents ->
                            fragmentViewModel.recentFiles.value = (documents as List<PdfModel?>).toMutableList()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Logs one analytics event naming the bottom tab that was opened. Only ALL, RECENT and
     * BOOKMARK log; NONE and any other value log nothing.
     */
    private fun logFirebaseEvent() {
        when (tabType) {
            TabType.ALL -> {
                AnalyticsLogger.event("Bottom_Tab_Other_Doc").log("Other documents is clicked from bottom navigation")

            }

            TabType.RECENT -> {
                AnalyticsLogger.event("Bottom_Tab_Other_Recent").log("Other recent is clicked from bottom navigation")

            }

            TabType.BOOKMARK -> {
                AnalyticsLogger.event("BottomTabOtherBookmark").log("Other bookmark is clicked from bottom navigation")

            }

            else -> {}
        }
    }

    /**
     * Shows the "no app available" toast when an open attempt reports false. True values are
     * ignored.
     */
    private fun observeDocStatusChange() {
        fragmentViewModel.docuOpenStatus.observe(viewLifecycleOwner) { isOpened ->
            try {
                if (activity != null && isAdded && !isDetached) {
                    try {
                        (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { mainActivity ->

                            if (!isOpened) {
                                mainActivity.showToast(R.string.error_no_app_available)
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
    }

    /**
     * When a deleted model arrives, search is cleared and the row at model.position is removed if
     * that index is in range. Example: position 5 in a 4-row adapter removes nothing but still
     * records the deletion. The model is then appended to activityViewModel.deletedFiles and
     * OnFileDeletedCoroutine is launched on the IO dispatcher.
     */
    private fun observeFileDeletionChange() {
        fragmentViewModel.deletedFileObj.observe(viewLifecycleOwner) { model ->
            try {
                if (activity != null && isAdded && !isDetached) {
                    try {
                        (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                            it.clearSearch()
                            activityViewModel.isInSearchMode.value = false
                            model?.let { mModel ->

                                if (mModel.position < listAdapter!!.listOfData.size) {
                                    listAdapter!!.listOfData.removeAt(mModel.position)
                                    // A full refresh follows the removal, so every row position
                                    // shifts together.
                                    listAdapter!!.notifyDataSetChanged()

                                    // The adapter's isListCleared becomes the no-results status,
                                    // which switches to the empty layout once the last row is
                                    // gone.
                                    fragmentViewModel.noResultStatus.value = listAdapter!!.isListCleared
                                }

                                // A null list is first replaced with an empty one so the append
                                // below has a target.
                                if (activityViewModel.deletedFiles.value == null) {
                                    activityViewModel.deletedFiles.value = arrayListOf()
                                }
                                val listOfDeletedFiles = activityViewModel.deletedFiles.value as ArrayList<PdfModel>?
                                listOfDeletedFiles?.add(mModel)
                                // Assigning the same list back makes observerDeletedFilesList run,
                                // and that observer removes the model from otherFiles.
                                activityViewModel.deletedFiles.value = listOfDeletedFiles
                                lifecycleScope.launch(
                                    Dispatchers.IO,
                                    block = OnFileDeletedCoroutine(this@OtherFilesFragment, mModel)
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
    }

    /**
     * When a renamed model arrives, search is cleared and the row at model.position is replaced
     * with a new FileModel wrapping the model, if that index is in range. The model is recorded in
     * renamedFiles, the ALL tab is sorted again without scrolling, and OnFileRenamedCoroutine is
     * launched on the IO dispatcher.
     */
    private fun observeFileRenameChange() {
        fragmentViewModel.renamedFileObj.observe(viewLifecycleOwner) { model ->
            try {
                if (activity != null && isAdded && !isDetached) {
                    try {
                        (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                            it.clearSearch()
                            activityViewModel.isInSearchMode.value = false
                            model?.let { mModel ->

                                if (mModel.position < listAdapter!!.listOfData.size) {
                                    val fileModel = ListRowItemAdapter.FileModel(fragmentViewModel, mModel, null)
                                    listAdapter!!.listOfData[mModel.position] = fileModel
                                    listAdapter!!.notifyDataSetChanged()
                                }
                                if (activityViewModel.renamedFiles.value == null) {
                                    activityViewModel.renamedFiles.value = arrayListOf()
                                }
                                val listOfRenamedFiles = activityViewModel.renamedFiles.value as ArrayList<PdfModel>?
                                listOfRenamedFiles?.add(mModel)
                                // Assigning the list back makes observerFileRenaming update the
                                // matching entry in otherFiles.
                                activityViewModel.renamedFiles.value = listOfRenamedFiles

                                if (tabType == TabType.ALL) {
                                    performSorting((activityViewModel.selectedSortType.value as SortType?), false)

                                }
                                lifecycleScope.launch(
                                    Dispatchers.IO,
                                    block = OnFileRenamedCoroutine(this@OtherFilesFragment, mModel)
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
    }

    /**
     * A true status hides the spinner and the list and shows the no-results layout in its variant
     * without ads. Any other value, including null, hides the no-results layout. In both cases
     * bottomNavFragment is asked to load the native ad for the current tab with the empty flag.
     */
    private fun observeNoResultsStatusChange() {
        fragmentViewModel.noResultStatus.observe(viewLifecycleOwner) {
            binding?.let { layoutBinding ->
                try {
                    if (it == true) {

                        layoutBinding.layoutProgress.progressParent.hide()
                        isListEmpty = true
                        layoutBinding.rvOtherFiles.hide()
                        layoutBinding.layoutNoResultsOther.noResultParent.show()
                        layoutBinding.layoutNoResultsOther.llWithAds.hide()
                        layoutBinding.layoutNoResultsOther.llWithoutAds.show()

                    } else {
                        isListEmpty = false
                        layoutBinding.layoutNoResultsOther.noResultParent.hide()
                    }
                    bottomNavFragment?.loadAdmobNativeAd(tabType, it == true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only FileType.ALL triggers a refresh here; refresh requests for other file types are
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
     * Routes each row event to its handler. Before handling, MULTI_SELECTION and VIEW_FILE set
     * onOtherRecent and CHANGE_BOOKMARK_STATUS sets onOtherBookmark. Setting a LiveData value on
     * the main thread notifies active observers before returning, so observerBookmarkChange sets
     * its flags before onBookmark starts. Row actions not listed are ignored.
     */
    private fun observeRowAction() {
        fragmentViewModel.rowActionsDetail.observe(viewLifecycleOwner) { detail ->
            try {
                when (detail.rowAction) {
                    RowAction.MULTI_SELECTION -> {
                        activityViewModel.onOtherRecent.value = true
                        onMultiSelection(detail)
                    }
                    RowAction.VIEW_FILE -> {
                        activityViewModel.onOtherRecent.value = true
                        onViewFile(detail)
                    }
                    RowAction.CHANGE_BOOKMARK_STATUS -> {
                        activityViewModel.onOtherBookmark.value = true
                        onBookmark(detail)
                    }
                    RowAction.DELETE_FILE -> onDeleteFile(detail)
                    RowAction.REMOVE_FROM_RECENT -> onRemoveFileFromRecent(detail)
                    RowAction.RENAME_FILE -> onRenameFile(detail)
                    RowAction.DUPLICATE_FILE -> {
                        if (activity != null && isAdded && !isDetached) {
                            try {
                                (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                                    // After a single duplicate, the callback marks a duplicate as
                                    // open and opens the new file's path.
                                    fragmentViewModel.duplicateFile(it, detail.pdfModel, object : DuplicatedFile {
                                        override fun callback(newFilePath: String) {
                                            activityViewModel.isDuplicatedPdfOpen.value = true
                                            fragmentViewModel.openNewlyCreatedFile(newFilePath, it)
                                        }
                                    })
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    RowAction.SHARE_FILE -> {
                        // The keyboard is hidden before sharing, so it is not left open behind the
                        // share sheet.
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

    /**
     * Leaving selection mode clears isSelected on every row of the active list (sortedListGlobal
     * if it has rows, otherwise lisOfDocuments) and re-pushes it under ALL. Entering selection
     * mode disables swipe-to-refresh. The scroll listener enables it again near the top, but only
     * once selection mode has ended.
     */
    private fun observeSelectionChange() {
        activityViewModel.isInSelectionMode.observe(viewLifecycleOwner) {
            if (!it) {
                if (sortedListGlobal.size > 0) {
                    sortedListGlobal.map { model ->
                        model.isSelected = false
                    }
                    listAdapter?.setDataList(sortedListGlobal, TabType.ALL)
                } else {
                    lisOfDocuments.map { model ->
                        model.isSelected = false
                    }
                    listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }
            } else view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled = false
        }
    }

    /**
     * Acts only when tab position 6 is selected. It collects the selected rows of the active list
     * and performs the requested bulk delete, share or duplicate. Each handled action sets
     * selectionAction back to NONE, which runs this observer again with NONE; NONE matches no case
     * and is excluded from the toast, so that second pass does nothing.
     */
    private fun observeSelectionClick() {
        activityViewModel.selectionAction.observe(viewLifecycleOwner) { rowAction ->

            val activityViewModelSelectedTabPosition =
                activityViewModel.selectedTabPosition.value

            if (activityViewModelSelectedTabPosition != null && activityViewModelSelectedTabPosition == 6) {

                if (activity != null && isAdded && !isDetached) {
                    try {
                        (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { activityContext ->

                            val listPdfCheckBox = arrayListOf<PdfModel>()
                            val listPdfCheckBoxs = arrayListOf<PdfModel>()
                            if (sortedListGlobal.size > 0) {
                                sortedListGlobal.forEach { row ->
                                    if (row.isSelected) {
                                        listPdfCheckBoxs.add(row)
                                    }
                                }
                            } else {
                                lisOfDocuments.forEach { row ->
                                    if (row.isSelected) {
                                        listPdfCheckBoxs.add(row)
                                    }
                                }
                            }
                            // The delete dialog and the other actions get this copy of the
                            // selected rows.
                            listPdfCheckBox.addAll(listPdfCheckBoxs)


                            if (listPdfCheckBox.isNotEmpty()) {
                                when (rowAction) {
                                    RowAction.DELETE_FILE -> {
                                        // The deletion is confirmed in FilesDeleteDialog. Its
                                        // callback receives the selected rows, this fragment and
                                        // the activity.
                                        FilesDeleteDialog.newInstance(ListRowActionsDialogCallback(listPdfCheckBox, this, activityContext))
                                            .show(childFragmentManager, null)
                                        activityViewModel.selectionAction.value = RowAction.NONE
                                    }
                                    RowAction.SHARE_FILE -> {
                                        try {
                                            AppLogger.log("shareLogs", "shareMultipleFiles fileSize: ${listPdfCheckBox.size}")
                                            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                                            shareIntent.type = "*/*"
                                            val uriList = ArrayList<Uri>()
                                            if (isSdkAtLeast(Build.VERSION_CODES.N)) {

                                                for (i in listPdfCheckBox) {
                                                    val screenshotUri = FileProvider.getUriForFile(
                                                        activityContext,
                                                        activityContext.packageName, File(i.mAbsolute_path!!)
                                                    )
                                                    uriList.add(screenshotUri)
                                                }
                                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activityContext.getString(R.string.app_name))
                                                shareIntent.putExtra(
                                                    Intent.EXTRA_TEXT,
                                                    "${activityContext.getString(R.string.text_app_download_text)} \n ${activityContext.getString(R.string.app_share_link)}"
                                                )
                                            } else {
                                                for (i in listPdfCheckBox) {
                                                    uriList.add(Uri.fromFile(File(i.mAbsolute_path!!)))
                                                }
                                            }
                                            // All URIs go into one EXTRA_STREAM list, as
                                            // ACTION_SEND_MULTIPLE expects.
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, uriList)
                                            activityContext.startActivity(Intent.createChooser(shareIntent, activityContext.getString(R.string.text_share_file)))

                                            // A successful share ends selection mode and resets
                                            // the count to 0, which makes observeSelectionChange
                                            // clear the selected flags.
                                            if (activityViewModel.isInSelectionMode.value == true) {
                                                activityViewModel.isInSelectionMode.value = false
                                                activityViewModel.selectionCount.value = 0
                                            }
                                        } catch (e: TransactionTooLargeException) {
                                            AppLogger.log("ShareLogs", "exception: ${e.message}")
                                        }
                                        activityViewModel.selectionAction.value = RowAction.NONE
                                    }
                                    RowAction.DUPLICATE_FILE -> {
                                        fragmentViewModel.duplicateFiles(activityContext, listPdfCheckBox, callback = object : DuplicatedFiles {
                                            override fun callback(newFilesPath: ArrayList<String>) {
                                                activityViewModel.isDuplicatedPdfOpen.value = true
                                                // Only the first of the new paths is opened after a
                                                // bulk duplicate.
                                                fragmentViewModel.openNewlyCreatedFile(newFilesPath[0], activityContext)
                                            }
                                        })
                                        activityViewModel.selectionAction.value = RowAction.NONE
                                    }
                                    else -> {}
                                }
                            } else if (rowAction != RowAction.NONE) {
                                // The toast appears only when a real action was requested with
                                // nothing selected.
                                toast(R.string.error_no_files_selected)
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
     * Saves the chosen sort type on the activity, then sorts with the default scroll to the top.
     */
    private fun observeSortChange() {
        activityViewModel.selectedSortType.observe(viewLifecycleOwner) { sortType ->
            try {
                if (activity != null && isAdded && !isDetached) {
                    try {
                        (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { mainActivity ->
                            mainActivity.saveSortType(sortType)
                            performSorting(sortType)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A true value marks the data for re-sorting on the next refresh status. Any emission, true or
     * not, sets the bookmark flag, so the next database emission skips its onResume once.
     */
    private fun observerBookmarkChange() {
        activityViewModel.onOtherBookmark.observe(viewLifecycleOwner) { isBookmarked ->
            if (isBookmarked == true) {
                isDbRefreshed = true
            }
            isAnyFileBookmarked = true
        }
    }

    /**
     * For each model in the deletedFiles list, finds its position in a copy of otherFiles through
     * getFilePosition with false, removes that index from the real list and reassigns it, which
     * notifies the refreshFilesOnAdapter observer. Models whose position comes back as -1 are
     * skipped. isAnyFileDeleted is set only when something was removed.
     */
    private fun observerDeletedFilesList() {
        activityViewModel.deletedFiles.observe(viewLifecycleOwner) { deletedFiles ->
            try {
                if (deletedFiles != null) {

                    if (deletedFiles.size > 0 && fragmentViewModel.otherFiles.value != null) {
                        for (i in deletedFiles) {
                            val iOfDeleted = (fragmentViewModel.getFilePosition(false,
                                i, (fragmentViewModel.otherFiles.value!!).toMutableList()) as Int)
                            if (iOfDeleted != -1) {
                                val listOfAllFiles = (fragmentViewModel.otherFiles.value!! as ArrayList<PdfModel?>)
                                listOfAllFiles.removeAt(iOfDeleted)
                                fragmentViewModel.otherFiles.value = listOfAllFiles
                                isAnyFileDeleted = true
                            }

                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * For each model in the renamedFiles list, finds its position in a copy of otherFiles through
     * getFilePosition with true and writes the renamed model into that index, keeping its place.
     * Models whose position comes back as -1 are skipped. isAnyFileRenamed is set only when an
     * entry was replaced.
     */
    private fun observerFileRenaming() {
        activityViewModel.renamedFiles.observe(viewLifecycleOwner) { renamedFiles ->
            try {
                if (renamedFiles != null) {

                    if (renamedFiles.size > 0 && fragmentViewModel.otherFiles.value != null) {
                        for (i in renamedFiles) {
                            val iOfRenamed = ((fragmentViewModel.getFilePosition(true,
                                i, (fragmentViewModel.otherFiles.value!!).toMutableList()) as Int))
                            if (iOfRenamed != -1) {
                                val listOfAllFiles = (fragmentViewModel.otherFiles.value!! as ArrayList<PdfModel?>)
                                listOfAllFiles[iOfRenamed] = i
                                fragmentViewModel.otherFiles.value = listOfAllFiles
                                isAnyFileRenamed = true
                            }
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Public, so it must be called after the view exists. On each grid-mode change it saves the
     * mode on the activity and rebuilds the main list's layout.
     */
    fun observerRecyclerViewLayoutChange() {
        activityViewModel.isGridModeEnabled.observe(viewLifecycleOwner) {
            try {
                if (activity != null && isAdded && !isDetached) {
                    try {
                        (activity as? MainActivity)?.takeIf { activity -> !activity.isFinishing && !activity.isDestroyed }?.let { mainActivity ->
                            mainActivity.saveGridMode(it)
                            changeRecyclerViewLayout(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Two observers. The keyword observer acts only in search mode: an empty keyword hides the
     * search list, the main list and the no-results layout, and any other keyword hides the main
     * list and the no-results layout before running performFileSearch. The search-mode observer
     * swaps between the search list and the main list when search mode changes.
     */
    private fun observerSearChange() {

        //  search with keyword
        activityViewModel.searchKeyword.observe(viewLifecycleOwner) { searchText ->
            binding?.let { layoutBinding ->
                try {

                    // The !! requires isInSearchMode to hold a value; a null throws and is printed
                    // by the catch.
                    if (activityViewModel.isInSearchMode.value!!) {
                        if (searchText.equals("")) {

                            layoutBinding.rvSearchOtherFiles.hide()
                            layoutBinding.rvOtherFiles.hide()
                            layoutBinding.layoutNoResultsOther.noResultParent.hide()
                            layoutBinding.layoutNoResultsOther.llWithAds.hide()

                        } else {

                            layoutBinding.rvOtherFiles.hide()
                            layoutBinding.layoutNoResultsOther.noResultParent.hide()
                            layoutBinding.layoutNoResultsOther.llWithoutAds.hide()
                            layoutBinding.layoutNoResultsOther.ivNoResults.setImageResource(R.drawable.ic_no_files)
                            performFileSearch(searchText)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        activityViewModel.isInSearchMode.observe(viewLifecycleOwner) {
            binding?.let { layoutBinding ->
                try {

                    // On leaving search, the no-results layout is hidden only if the search was
                    // not cancelled and the adapter has rows. Then the icon and the variant
                    // without ads are reset and the search list is hidden.
                    if (!it) {
                        if (!sharedPreferencesManager.readIsSearchCanceled() && listAdapter!!.listOfData.size != 0) {

                            layoutBinding.layoutNoResultsOther.noResultParent.hide()
                            layoutBinding.layoutNoResultsOther.llWithoutAds.hide()
                        }

                        layoutBinding.layoutNoResultsOther.ivNoResults.setImageResource(R.drawable.ic_no_files)

                        layoutBinding.layoutNoResultsOther.llWithoutAds.show()
                        layoutBinding.rvSearchOtherFiles.hide()

                        // The main list reappears only if the spinner is not showing, so a load
                        // still in progress keeps the spinner in place of an empty list.
                        if (layoutBinding.layoutProgress.progressParent.visibility != View.VISIBLE) {
                            layoutBinding.rvOtherFiles.show()
                        }
                    } else {
                        // Entering search hides the main list and the spinner and shows the
                        // no-results container with both variants hidden, until a keyword produces
                        // results.
                        layoutBinding.rvOtherFiles.hide()
                        layoutBinding.layoutNoResultsOther.noResultParent.show()
                        layoutBinding.layoutProgress.progressParent.hide()
                        layoutBinding.layoutNoResultsOther.llWithAds.hide()
                        layoutBinding.layoutNoResultsOther.llWithoutAds.hide()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Passes the model, its position and whether the row came from search to deleteFile. The list
     * updates that follow a deletion are done in observeFileDeletionChange when deletedFileObj
     * emits.
     */
    private fun onDeleteFile(detail: ListRowActionsDetail) {
        try {
            if (activity != null && isAdded && !isDetached) {
                try {
                    (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                        fragmentViewModel.deleteFile(it, detail.pdfModel, detail.selectedPosition, detail.isFromSearch)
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
     * Checks whether the file's path is in the saved shortcut list, so renameFile knows if a
     * shortcut points at it, then writes the list back. In search mode detail.selectedPosition
     * refers to the SearchAdapter's filtered list, so the position is computed again in the main
     * adapter's listOfData through getFilePositionWithAds. Outside search mode the row position is
     * used as given.
     */
    private fun onRenameFile(detail: ListRowActionsDetail) {
        try {

            val shortCutList = sharedPreferencesManager.readShortcutsList()

            var isCreatedViaShortCut = false
            // A null or empty shortcut list leaves isCreatedViaShortCut false.
            if (shortCutList != null && shortCutList.size > 0) {
                for (item in shortCutList) {
                    if (item == detail.pdfModel.mAbsolute_path) {
                        isCreatedViaShortCut = true
                        break
                    }
                }
            }
            sharedPreferencesManager.saveShortcutsList(shortCutList)

            // getFilePositionWithAds runs on every rename, but its result is used only in search
            // mode.
            var selPos = (fragmentViewModel.getFilePositionWithAds(false, detail.pdfModel, listAdapter!!.listOfData))
            if (activity != null && isAdded && !isDetached) {
                try {
                    (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                        fragmentViewModel.renameFile(
                            it, detail.pdfModel, if (activityViewModel.isInSearchMode.value!!) {
                                selPos
                            } else {
                                detail.selectedPosition
                            }, detail.isFromSearch, isCreatedViaShortCut, sharedPreferencesManager
                        )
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
     * Hands the single file to the view model's shareFile with the host activity.
     */
    private fun onShareFile(detail: ListRowActionsDetail) {
        try {
            if (activity != null && isAdded && !isDetached) {
                try {
                    (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                        fragmentViewModel.shareFile(it, detail.pdfModel)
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
     * Saves the file's path through saveShortcutFilePath before asking the view model to create
     * the shortcut. The !! requires a non-null path; a null throws and is printed by the catch.
     */
    private fun onShortCutFile(detail: ListRowActionsDetail) {
        try {
            if (activity != null && isAdded && !isDetached) {
                try {
                    (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                        sharedPreferencesManager.saveShortcutFilePath(detail.pdfModel.mAbsolute_path!!)
                        fragmentViewModel.createFileShortCut(it, detail.pdfModel, detail.selectedPosition)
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
     * Sorts a copy of lisOfDocuments, leaving the original untouched, but only in the ALL or NONE
     * tab and only when lisOfDocuments has rows. NAME and SIZE choose their comparator pair; every
     * other type, including a null sortType, sorts by date. The activity's isSortAscending picks
     * the direction. A non-empty result optionally scrolls the list to the top, is stored in
     * sortedListGlobal and is pushed to the adapter for the selected tab.
     */
    private fun performSorting(sortType: SortType?, scrollToTop: Boolean = true) {
        try {

            // A null sortType passes this check, and the when below then sends it to the date
            // branch.
            if (sortType != SortType.NONE) {
                var listOfCustomSortedFiles: MutableList<PdfModel> = arrayListOf()

                if (activity != null && isAdded && !isDetached) {
                    try {
                        (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { mainActivity ->
                            if (!lisOfDocuments.isNullOrEmpty()) {
                                listOfCustomSortedFiles = when {
                                    tabType == TabType.ALL || tabType == TabType.NONE -> {
                                        when (sortType) {
                                            SortType.NAME -> {
                                                if (mainActivity.isSortAscending()) {
                                                    lisOfDocuments.sortedWith(FileNameAscComparator())
                                                } else {
                                                    lisOfDocuments.sortedWith(FileNameDescComparator())
                                                }
                                            }

                                            SortType.SIZE -> {
                                                if (mainActivity.isSortAscending()) {
                                                    lisOfDocuments.sortedWith(SizeAscComparator())
                                                } else {
                                                    lisOfDocuments.sortedWith(SizeDescComparator())
                                                }
                                            }

                                            else -> {
                                                // Date sorting uses the dd-MM-yyyy pattern in the
                                                // default locale, passed to both date comparators.
                                                val sdf = SimpleDateFormat("dd-MM-yyyy")
                                                if (mainActivity.isSortAscending()) {
                                                    lisOfDocuments.sortedWith(DateAscComparator(sdf))
                                                } else {
                                                    lisOfDocuments.sortedWith(DateDescComparator(sdf))
                                                }
                                            }
                                        } as MutableList<PdfModel>

                                    }

                                    else -> {
                                        // Other tabs get an empty result, which leaves the adapter
                                        // and sortedListGlobal unchanged.
                                        arrayListOf()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // An empty result, for example with no documents loaded yet, keeps the current
                // list and the last sorted list as they are.
                if (listOfCustomSortedFiles.size > 0) {

                    if (scrollToTop) {
                        val rvVideo = view?.findViewById<RecyclerView>(R.id.rvOtherFiles)
                        rvVideo?.scrollToPosition(0)
                    }
                    sortedListGlobal = listOfCustomSortedFiles
                    // The !! requires selectedFragmentMain to hold a value; a null throws after
                    // sortedListGlobal was already replaced.
                    listAdapter?.setDataList(listOfCustomSortedFiles, activityViewModel.selectedFragmentMain.value!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Public, so it must be called after the view exists. Each otherFiles emission becomes
     * lisOfDocuments and the adapter's documentsList, both the same list object, and the database
     * observers are then started through getLiveDataFromDB.
     */
    fun refreshFilesOnAdapter() {
        AppLogger.log("OtherFilesLogs", "OtherFilesFragment: refreshFilesOnAdapter: getOtherFiles")
        fragmentViewModel.otherFiles.observe(viewLifecycleOwner) { files ->
            try {
                AppLogger.log("OtherFilesLogs", "OtherFilesFragment: refreshFilesOnAdapter: getOtherFiles size: ${files.size}")
                lisOfDocuments = files
                listAdapter?.documentsList = files

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        getLiveDataFromDB()
    }

    /**
     * Rebuilds the main list for the given mode. Grid mode uses a 10-pixel top margin, a
     * three-column vertical staggered grid and no fast scroll. List mode uses no margin, a
     * vertical LinearLayoutManager and fast scroll. The adapter is set again so it binds through
     * the new layout manager. A null mode throws at !!, and the catch leaves the list unchanged.
     */
    private fun changeRecyclerViewLayout(isGridMode: Boolean?) {
        try {
            val layoutBinding = binding
            if (layoutBinding != null) {
                layoutBinding.rvOtherFiles.apply {
                    // The cast assumes the list's parent is a RelativeLayout.
                    layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                        topMargin = if (isGridMode!!) {
                            10
                        } else {
                            0
                        }
                    }
                    layoutManager =
                        if (isGridMode!!) StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) else LinearLayoutManager(
                            context
                        )
                    setFastScrollEnabled(isGridMode == false)
                    adapter = listAdapter
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the current grid mode, then adds the scroll listener that hides or shows the bottom
     * navigation and allows swipe-to-refresh only near the top. executeInitialSetup is its only
     * caller, so the listener is added at most once per fragment instance.
     */
    private fun setUpRecyclerView() {
        try {
            changeRecyclerViewLayout(activityViewModel.isGridModeEnabled.value)

            binding?.let { mBinding ->
                mBinding.rvOtherFiles?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        try {
                            if (activity != null && isAdded && !isDetached) {
                                try {
                                    (activity as? MainActivity)?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { activityContext ->

                                        val lp = activityContext.getBottomNavigation()

                                        // Scrolling down (dy > 0) hides a visible bar with the
                                        // slide-out animation, and scrolling up (dy < 0) brings it
                                        // back. The shared hidden flag stops the same animation
                                        // from replaying on every scroll event.
                                        if (dy > 0 && lp != null && lp.isShown && !BottomNavState.isBottomNavHidden) {
                                            BottomNavState.isBottomNavHidden = true
                                            lp.applyAnimation(R.anim.slide_out_down)
                                        } else if (dy < 0 && lp != null && !lp.isShown && BottomNavState.isBottomNavHidden) {
                                            BottomNavState.isBottomNavHidden = false
                                            lp.applyAnimation(R.anim.slide_in_up)
                                        }

                                        if (activityViewModel.isGridModeEnabled.value == true) {

                                            // The array holds nine entries, more than the three
                                            // spans, and receives each span's first visible
                                            // position.
                                            val firstVisiblePositions = IntArray(9)
                                            val firstVisiblePosition = (binding?.rvOtherFiles?.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(
                                                firstVisiblePositions
                                            )

                                            System.out.println("Scroll: Other grid - visible item contains 1: ${firstVisiblePosition.contains(1)}")
                                            // In grid mode swipe-to-refresh is enabled only while
                                            // some span's first visible item is position 1.
                                            // Example: [0, 1, 2] enables it and [6, 7, 8] disables
                                            // it. Selection mode leaves it disabled.
                                            if (activityViewModel.isInSelectionMode.value != true) {
                                                (binding?.swipeRefreshLayout)?.let { it1 ->
                                                    it1.isEnabled = firstVisiblePosition.contains(1)
                                                }
                                            }
                                        } else {
                                            System.out.println("Scroll: Other linear - visible item pos: ${(binding?.rvOtherFiles?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()}")
                                            if (activityViewModel.isInSelectionMode.value != true) {
                                                (binding?.swipeRefreshLayout)?.let {
                                                    // In list mode only the first row, index 0, counts
                                                    // as the top; the check is skipped during selection
                                                    // mode.
                                                    it.isEnabled = ((binding?.rvOtherFiles?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() < 1)
                                                }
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
                })

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns the bottom-navigation fragment held by this fragment, which may be null.
     */
    fun getBottomNavFragment(): BottomNavFragment? {
        return this.bottomNavFragment
    }

    /**
     * Replaces the bottom-navigation fragment that onResume, the empty-state ad and the tab
     * position checks use.
     */
    fun setBottomNavFragment(bottomNavFragment: BottomNavFragment?) {
        this.bottomNavFragment = bottomNavFragment
    }

    /**
     * Removes every pending callback on the handler so the delayed initial setup cannot run after
     * the fragment is destroyed.
     */
    override fun onDestroy() {
        try {
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    companion object
}
