/*
 * Shows the device's text documents in a list or three-column grid with three modes (ALL, RECENT,
 * BOOKMARK), driven by LiveData from a fragment-scoped FileFragmentsViewModel and an
 * activity-scoped MainActivityViewModel. onViewCreated builds the ListRowItemAdapter and starts
 * observing textFiles and the database. The first visible onResume schedules executeInitialSetup,
 * which after 1000 ms sets up the RecyclerView, registers the remaining observers and calls
 * onResume again to push the right list into the adapter. Row and multi-selection actions arrive
 * as LiveData events; deletes and renames update the adapter, are recorded in activity-wide lists
 * that prune or patch textFiles, and then trigger a re-sort through flags read by the
 * refreshStatus observer. Once sortedListGlobal is non-empty, it takes precedence over
 * lisOfDocuments as the list shown, selected and cleared in the ALL tab.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.TransactionTooLargeException
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.l4digital.fastscroll.FastScrollRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import listeners.swipeListener
import databinding.FragmentTextBinding
import utils.AppUtils
import prefs.PreferenceUtils
import analytics.EventLogger
import dialogs.ConfirmDeleteDialog
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.annotation.Keep
import androidx.fragment.app.activityViewModels

@Keep
class TextFilesFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Resolved through Koin when the fragment is constructed; stores bookmark order, the shortcut
     * path list and the text-fragment-loaded flag, and is also passed to ListRowItemAdapter and
     * renameFile.
     */
    private val sharedPreferencesManager: SharedPreferencesManager = get()
    /**
     * Source of textFiles, row action events, delete and rename results, noResultStatus and
     * refreshStatus; scoped to this fragment through Koin's viewModel delegate.
     */
    private val fragmentViewModel: FileFragmentsViewModel by viewModel()
    /**
     * Obtained with activityViewModels, so every fragment of the same activity that uses this
     * delegate gets one shared instance holding tab, search, selection, sort and grid state.
     */
    private val activityViewModel: MainActivityViewModel by activityViewModels()
    private val repository: FilesRepository = get()

    /**
     * Rebuilt on every non-empty search keyword in performFileSearch and attached to
     * rvSearchTextFiles.
     */
    private var searchAdapter: SearchAdapter? = null

    /**
     * Replaced by the recent-files database observer in getLiveDataFromDB; read by onResume and by
     * RECENT-tab search.
     */
    private var listOfRecent: List<PdfModel> = listOf()
    /**
     * Replaced by the bookmarked-files database observer; read by onResume and by BOOKMARK-tab
     * search.
     */
    private var listOfBookmarks: List<PdfModel> = listOf()
    /**
     * Set in refreshFilesOnAdapter to the very list object held by textFiles, so in-place edits
     * made by observerDeletedFilesList and observerFileRenaming change it before textFiles is
     * reposted.
     */
    private var lisOfDocuments: MutableList<PdfModel> = mutableListOf()

    /**
     * Created inside the block posted from onViewCreated. Every method here that dereferences it
     * with !! needs that block to have already run.
     */
    private var listAdapter: ListRowItemAdapter? = null

    private var binding: FragmentTextBinding? = null

    /**
     * Updated from selectedFragmentMain by observeBottomTabChange. Chooses the search source, the
     * event name that is logged, and whether sorting applies (only ALL or NONE).
     */
    private var tabType: TabType = TabType.ALL

    /**
     * May come from the host activity's getFragInstance or from setBottomNavFragment. It is read
     * for the tab-position check in onResume and for loading the native ad.
     */
    private var bottomNavFragment: BottomNavFragment? = null

    /**
     * Set after executeInitialSetup has been scheduled from onResume, so the delayed adapter and
     * observer setup runs once per view.
     */
    private var isInitialSetupDone = false
    /**
     * Set to true when onTextBookmark posts true, and cleared by onBookmark and by the
     * refreshStatus observer once that observer has re-sorted.
     */
    private var isDbRefreshed = false

    /**
     * Mirrors the last noResultStatus value, as written by observeNoResultsStatusChange.
     */
    private var isListEmpty: Boolean = false


    /**
     * Set when observerDeletedFilesList removes an entry from textFiles. The refreshStatus
     * observer then re-sorts with scroll-to-top and clears the flag.
     */
    private var isAnyFileDeleted = false
    /**
     * Set when observerFileRenaming patches textFiles. The refreshStatus observer then re-sorts
     * while keeping the scroll position, and clears the flag.
     */
    private var isAnyFileRenamed = false
    /**
     * Set on any onTextBookmark emission. It makes the next database emission skip its onResume
     * call, and that emission resets it, so only one repaint is suppressed.
     */
    private var isAnyFileBookmarked = false


    /**
     * Bound to the main looper, so the delayed setup touches views on the UI thread. onDestroy
     * clears its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The last non-empty result of performSorting. sortedWith returns a new list holding the same
     * PdfModel objects, so isSelected flags set through either list are visible in both.
     */
    private var sortedListGlobal: MutableList<PdfModel> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // The binding is kept in a nullable field, so view code written after the view is gone
        // works through safe calls.
        binding = FragmentTextBinding.inflate(inflater, container, false)
        // Reset here because retainInstance keeps the fragment object, and its fields, across view
        // recreation; without the reset a new view would never get its adapter setup and
        // observers.
        isInitialSetupDone = false

        try {
            if (activity != null && isAdded && !isDetached) {
                val activity = activity
                if (activity != null) {
                    try {
                        if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                            // Taken from the host only while the activity is alive and is a
                            // MainActivity; otherwise it stays as set earlier or by
                            // setBottomNavFragment.
                            bottomNavFragment = activity.getFragInstance()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Keeps this fragment instance across configuration changes instead of recreating it,
            // which is why the per-view flag above must be reset in onCreateView.
            retainInstance = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {

            // Posting defers adapter creation to a later main-thread message, after the view has
            // been attached.
            view.post {
                println("ShowingBugsText: TextFiles: onViewCreated")

                // The coroutine starts on IO but switches straight back to Main, because
                // constructing the adapter and calling LiveData.observe must happen on the main
                // thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        // Receives bottomNavFragment as it stands at this moment. If it is still
                        // null, the adapter gets null, even though onResume may fill the field
                        // later.
                        listAdapter = ListRowItemAdapter(sharedPreferencesManager, fragmentViewModel, activityViewModel, repository, requireContext(), bottomNavFragment)
                        // Registers the textFiles observer and the database observers; the layout
                        // and the remaining observers wait for executeInitialSetup.
                        refreshFilesOnAdapter()
                    }
                }
            }

            if (activity != null && isAdded && !isDetached) {
                val activity = activity
                if (activity != null) {
                    try {
                        if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                            // Tints the indeterminate spinner with colorTextStatic using SRC_IN,
                            // so only the spinner's opaque pixels take the color.
                            binding?.layoutProgress?.progressBar?.indeterminateDrawable?.setColorFilter(
                                ContextCompat.getColor(activity, R.color.colorTextStatic),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // A pull-to-refresh gesture calls onRefresh, which rescans the text files.
            binding?.swipeRefreshLayout?.setOnRefreshListener(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {

        // Resets the shared flag to match the bottom navigation that is about to be shown, so the
        // scroll listener's next downward scroll can hide it again.
        swipeListener.isBottomNavHidden = false
        if (activity != null && isAdded && !isDetached) {
            val activity = activity
            if (activity != null) {
                try {
                    if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                        activity.bottomNavigation?.let {
                            AppUtils.showView(it)
                        }

                        println("ShowingBugsText: Checking.. TextFiles: readIsTextFragLoaded : ${sharedPreferencesManager.readIsTextFragLoaded()}")

                        if (bottomNavFragment == null) {
                            bottomNavFragment = activity.getFragInstance()
                        }

                        println("ShowingBugsText: TextFiles: isInitialSetupDone: $isInitialSetupDone")

                        // The flag is set as soon as setup is scheduled, so resumes during the
                        // 1000 ms delay do not schedule it twice. The delayed block calls onResume
                        // again, and that call falls through to the branch below.
                        if (!isInitialSetupDone && isVisible && !isHidden) {
                            executeInitialSetup()
                            isInitialSetupDone = true
                        } else if (bottomNavFragment?.getCurrentItemPosition() == 5 && sharedPreferencesManager.readIsTextFragLoaded() && listAdapter != null) {
                            // The work is posted rather than run inline. While search mode is on
                            // it does nothing, so search results are not replaced with the full
                            // list.
                            AppUtils.postDelayed(0L, Runnable {
                                if (activityViewModel.isInSearchMode.value == false) {
                                    if (activityViewModel.selectedFragmentMain.value == TabType.ALL) {
                                        // In the ALL tab the sorted list wins once one exists; for
                                        // example, after a name sort sortedListGlobal is non-empty
                                        // and lisOfDocuments is ignored here.
                                        val listToUse =
                                            if (sortedListGlobal.isNotEmpty()) sortedListGlobal else lisOfDocuments
                                        listAdapter!!.setDataList(listToUse, TabType.ALL)
                                    }

                                    if (activityViewModel.selectedFragmentMain.value == TabType.BOOKMARK) {
                                        listAdapter!!.setDataList(listOfBookmarks, TabType.BOOKMARK)
                                    }

                                    if (activityViewModel.selectedFragmentMain.value == TabType.RECENT) {
                                        listAdapter!!.setDataList(listOfRecent, TabType.RECENT)
                                    }
                                }
                            }, 1)
                        } else {
                            println("ShowingBugsText: onResume else: listAdapter isNull: ${listAdapter == null}  pos : ${bottomNavFragment?.getCurrentItemPosition()}")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        super.onResume()
    }


    // Handle initial setup logic
    private fun executeInitialSetup() {
        // Sets up the RecyclerView and registers the observers 1000 ms after scheduling, then, if
        // the current tab is not ALL, pushes that tab into the adapter, and finally re-enters
        // onResume to load the matching list.
        println("ShowingBugsText: executeInitialSetup: tabType: $tabType")

        handler.postDelayed({
            setUpRecyclerView()

            handleViewModelObservers()

            if (tabType != TabType.ALL) {
                // Passes the same position value 5 that onResume checks against the bottom
                // navigation.
                listAdapter?.setCurrentBottomTabType(tabType, true, 5)
            }
            onResume()
        }, 1000)
    }

    fun getLiveDataFromDB() {

        // Each emission is the database's current view of stored files. The observer merges it
        // into the in-memory textFiles, then refreshes the bookmark and recent caches.
        fragmentViewModel.getLiveDataFromDb().observe(viewLifecycleOwner) { list ->
            if (activity == null || !isAdded || isDetached) {
                return@observe
            }

            val activity = activity ?: return@observe

            try {
                if (activity.isFinishing || activity.isDestroyed) {
                    return@observe
                }

                if (activity is MainActivity) {

                    try {
                        // checkFilesWithDB combines the database list with the current textFiles
                        // value. postValue delivers the result later on the main thread, where
                        // refreshFilesOnAdapter's observer passes it to the adapter.
                        fragmentViewModel.textFiles.postValue(
                            fragmentViewModel.checkFilesWithDB(list, fragmentViewModel.textFiles.value)
                        )

                        // Skips the repaint once after a bookmark toggle, because that toggle
                        // already changed the row in place.
                        if (!isAnyFileBookmarked) {
                            onResume()
                        }

                        isAnyFileBookmarked = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    // Filtered to FileType.TEXT; the cached result feeds onResume and BOOKMARK-tab
                    // search.
                    fragmentViewModel.getBookmarkedFilesFromDb(
                        FileType.TEXT
                    ).observe(
                        viewLifecycleOwner
                    ) {
                        listOfBookmarks = it
                    }

                    // The safe call means a null result from getRecentFilesFromDb leaves
                    // listOfRecent unchanged.
                    fragmentViewModel.getRecentFilesFromDb(
                        FileType.TEXT
                    )?.observe(
                        viewLifecycleOwner
                    ) {
                        listOfRecent = it
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Registers, in order, the observers that need the RecyclerView to exist. Because of the
     * single try block, an exception from one registration skips all the registrations after it.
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

    private fun observeDocStatusChange() {
        // Reports a failed open: a false value shows the no-app-available toast, and true does
        // nothing.
        fragmentViewModel.docuOpenStatus.observe(
            viewLifecycleOwner
        ) {
            try {
                if (activity == null || !isAdded || isDetached) {
                    return@observe
                }

                val activity = activity ?: return@observe

                if (activity.isFinishing || activity.isDestroyed) {
                    return@observe
                }

                if (activity is MainActivity) {
                    if (!it) {
                        AppUtils.showToast(
                            activity,
                            R.string.error_no_app_available
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun observeRowAction() {
        // Dispatches each per-row action from the adapter. NONE and any unlisted action fall into
        // the empty else branch.
        fragmentViewModel.rowActionsDetail.observe(viewLifecycleOwner) { detail ->
            try {
                when (detail.rowAction) {
                    RowAction.DELETE_FILE -> {
                        onDeleteFile(detail)

                    }
                    RowAction.VIEW_FILE -> {
                        // Flags recent-list activity for the text tab before the file is opened.
                        activityViewModel.onTextRecent.postValue(true)
                        onViewFile(detail)

                    }
                    RowAction.RENAME_FILE -> {

                        onRenameFile(detail)
                    }
                    RowAction.CREATE_SHORTCUT -> {
                        onShortCutFile(detail)
                    }
                    RowAction.SHARE_FILE -> {
                        view?.let {
                            // Closes the soft keyboard before the share chooser appears over it.
                            AppUtils.hideKeyboard(it)
                        }
                        onShareFile(detail)
                    }
                    RowAction.CHANGE_BOOKMARK_STATUS -> {
                        // Posting true here makes observerBookmarkChange set isDbRefreshed and
                        // isAnyFileBookmarked, so the next database emission re-sorts but skips
                        // its onResume call.
                        activityViewModel.onTextBookmark.postValue(true)
                        onBookmark(detail)
                    }
                    RowAction.REMOVE_FROM_RECENT -> {
                        onRemoveFileFromRecent(detail)
                    }
                    RowAction.DUPLICATE_FILE -> {
                        if (activity == null || !isAdded || isDetached) {
                            return@observe
                        }

                        val activity = activity ?: return@observe

                        if (activity.isFinishing || activity.isDestroyed) {
                            return@observe
                        }

                        if (activity is MainActivity) {
                            // The callback rescans through onRefresh so the copy shows up in the
                            // list.
                            fragmentViewModel.duplicateFile(
                                activity,
                                detail.pdfModel
                            ) {
                                onRefresh()
                            }
                        }
                    }
                    RowAction.MULTI_SELECTION -> {
                        activityViewModel.onTextRecent.postValue(true)
                        onMultiSelection(detail)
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
        // Leaving selection mode clears isSelected on every item of the list being shown and
        // repaints it as ALL. Entering selection mode disables pull-to-refresh, and the scroll
        // listener leaves it disabled while selection lasts.
        activityViewModel.isInSelectionMode.observe(viewLifecycleOwner) { isInSelection ->
            if (!isInSelection) {
                if (sortedListGlobal.isNotEmpty()) {
                    sortedListGlobal.forEach {
                        it.isSelected = false
                    }
                    listAdapter?.setDataList(sortedListGlobal, TabType.ALL)

                } else {
                    lisOfDocuments.forEach {
                        it.isSelected = false
                    }
                    listAdapter?.setDataList(lisOfDocuments, TabType.ALL)
                }
            } else {
                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled = false
            }
        }
    }


    private fun observeSelectionClick() {
        // Runs a bulk action from the activity toolbar over the selected files, but only when
        // selectedTabPosition is 5. Other tabs ignore the event.
        activityViewModel.selectionAction.observe(viewLifecycleOwner) { action ->
            val selectedTabPosition = activityViewModel.selectedTabPosition.value

            if (selectedTabPosition != null && selectedTabPosition == 5) {
                if (activity == null || !isAdded || isDetached) {
                    return@observe
                }

                val activity = activity ?: return@observe

                try {
                    if (activity.isFinishing || activity.isDestroyed) {
                        return@observe
                    }

                    val list = ArrayList<PdfModel>()

                    if (activity is MainActivity) {

                        // Selected items come from the same list the ALL tab is showing, so the
                        // sorted list is used when one exists.
                        list.addAll(
                            if (sortedListGlobal.isNotEmpty()) {
                                sortedListGlobal.filter { it.isSelected }
                            } else {
                                lisOfDocuments.filter { it.isSelected }
                            }
                        )

                        if (list.isNotEmpty()) {

                            when (action) {

                                RowAction.DELETE_FILE -> {
                                    // Files are deleted only when the user confirms. Each file
                                    // passes its own stored position and false for the search
                                    // flag.
                                    ConfirmDeleteDialog.newInstance {
                                        for (pdfModel in list) {
                                            fragmentViewModel.deleteFile(
                                                activity,
                                                pdfModel,
                                                pdfModel.position,
                                                false
                                            )
                                        }
                                    }.show(childFragmentManager, null)

                                    // Reset to NONE right after the dialog is shown, whatever the
                                    // user then chooses. The NONE emission reaches the empty
                                    // branch below and does nothing.
                                    activityViewModel.selectionAction.postValue(RowAction.NONE)
                                }
                                RowAction.DUPLICATE_FILE -> {
                                    fragmentViewModel.duplicateFiles(
                                        activity,
                                        list
                                    ) {
                                        onRefresh()
                                    }
                                    activityViewModel.selectionAction.postValue(RowAction.NONE)
                                }
                                RowAction.SHARE_FILE -> {

                                    try {
                                        println("shareLogs: shareMultipleFiles fileSize: ${list.size}")

                                        val share = Intent(Intent.ACTION_SEND_MULTIPLE)
                                        // The wildcard MIME type lets the chooser offer apps for
                                        // any kind of file.
                                        share.setType("*/*")

                                        val uris =
                                            ArrayList<Uri?>()

                                        if (AppUtils.isSdkAtLeast(24)) {
                                            for (pdfModel in list) {
                                                uris.add(
                                                    FileProvider.getUriForFile(
                                                        activity,
                                                        activity.packageName,
                                                        File(
                                                            pdfModel.mAbsolute_path!!
                                                        )
                                                    )
                                                )
                                            }
                                            // Lets the receiving app read the content URIs. The
                                            // subject and body text are added only on this branch.
                                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                            share.putExtra(
                                                Intent.EXTRA_SUBJECT,
                                                activity.getString(R.string.app_name)
                                            )
                                            val shareBody =
                                                activity.getString(R.string.text_app_download_text) + " \n " + activity.getString(
                                                    R.string.app_share_link
                                                )
                                            share.putExtra(Intent.EXTRA_TEXT, shareBody)
                                        } else {
                                            for (pdfModel in list) {
                                                // Below API 24, plain file URIs are used and no
                                                // extra text is attached.
                                                uris.add(Uri.fromFile(File(pdfModel.mAbsolute_path!!)))
                                            }
                                        }

                                        share.putExtra(Intent.EXTRA_STREAM, uris)

                                        activity.startActivity(
                                            Intent.createChooser(
                                                share, activity.getString(
                                                    R.string.text_share_file
                                                )
                                            )
                                        )

                                        // After the chooser starts, selection mode ends and the
                                        // count goes back to zero, which in turn clears the
                                        // isSelected flags through observeSelectionChange.
                                        if (activityViewModel.isInSelectionMode.value == true) {
                                            activityViewModel.isInSelectionMode.postValue(false)
                                            activityViewModel.selectionCount.postValue(0)
                                        }

                                    } catch (e: TransactionTooLargeException) {
                                        // Only a TransactionTooLargeException is handled here; any
                                        // other exception reaches the outer catch, and that path
                                        // skips the reset to NONE below.
                                        println("ShareLogs: exception: ${e.message}")
                                    }

                                    activityViewModel.selectionAction.postValue(RowAction.NONE)

                                }

                                RowAction.NONE -> {

                                }


                                else -> {

                                }
                            }
                        } else if (action != RowAction.NONE) {
                            // For example, pressing share with nothing selected shows this toast,
                            // while the NONE that every handled action posts back stays silent.
                            AppUtils.showFragmentToast(this, R.string.error_no_files_selected)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun onRemoveFileFromRecent(detail: ListRowActionsDetail) {

        try {

            // Removes the entry from recents on IO, then refreshes on Main. The child launch
            // belongs to lifecycleScope, so it is cancelled together with the fragment's
            // lifecycle.
            lifecycleScope.launch(Dispatchers.IO) {
                fragmentViewModel.removeRecent(detail.pdfModel)
                launch(Dispatchers.Main) {
                    onRefresh()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun onBookmark(detail: ListRowActionsDetail) {
        // Runs on IO. It toggles the database flag, then branches on the model's bookmarked value
        // as it stands after changeBookmarkStatus returns.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                fragmentViewModel.changeBookmarkStatus(
                    detail.pdfModel
                )

                var bookmarks = sharedPreferencesManager.readBookmarksOrder()
                if (detail.pdfModel.bookmarked) {
                    if (bookmarks == null) {
                        bookmarks =
                            ArrayList()
                    }
                    // Index 0 puts the newest bookmark at the front of the saved order. If no
                    // order has been saved yet, a fresh list is started.
                    bookmarks.add(0, detail.pdfModel.mAbsolute_path)
                    sharedPreferencesManager.saveBookmarksOrder(bookmarks)

                } else {

                    // Unbookmarking removes the path from the saved order; the !! requires the
                    // model to have a path.
                    sharedPreferencesManager.removeFromBookmarksOrder(detail.pdfModel.mAbsolute_path!!)
                }

                // Cleared so that the refreshStatus observer does not re-sort a second time for
                // this toggle.
                isDbRefreshed = false

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun onMultiSelection(detail: ListRowActionsDetail) {

        if (activity != null && isAdded && !isDetached) {
            val activity = activity
            if (activity != null) {
                try {
                    if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                        // Starting a multi-selection cancels any active search, so the row indices
                        // match the full list.
                        activity.clearSearch()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        activityViewModel.isInSearchMode.postValue(false)

        lifecycleScope.launch(Dispatchers.Main) {
            try {
                activityViewModel.isInSelectionMode.postValue(true)
                // Counts the long-pressed row as the first selection; for example, 0 becomes 1.
                // The new value is computed from the current value before the postValue lands.
                activityViewModel.selectionCount.postValue(
                    (activityViewModel.selectionCount.value ?: 0) + 1
                )

                if (sortedListGlobal.size > 0) {
                    // Writes the row's model back at selectedPosition in whichever list is
                    // displayed, then repaints; selectedPosition must be a valid index into that
                    // list.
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

    private fun onViewFile(detail: ListRowActionsDetail) {

        // Opens the file only when selection mode is exactly false. A null value takes the
        // selection-toggle branch below.
        if (activityViewModel.isInSelectionMode.value == false) {

            if (activity == null || !isAdded || isDetached) {
                return
            }

            val activity = activity ?: return

            try {
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }

                if (activity is MainActivity) {

                    activity.clearSearch()

                    activityViewModel.isInSearchMode.postValue(false)

                    // The recent-status update on IO and the open on Main run as separate
                    // coroutines, so neither waits for the other.
                    lifecycleScope.launch(Dispatchers.IO) {

                        try {

                            fragmentViewModel.changeRecentStatus(detail.pdfModel)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    lifecycleScope.launch(Dispatchers.Main) {

                        try {
                            fragmentViewModel.openFile(
                                activity,
                                detail.pdfModel
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            println("MultiSelectionLogs: WordFilesFragment - onViewFile else")

            val listAdapter = listAdapter
            // Toggles the tapped row, adjusting the count by one: a selected row decreases it and
            // an unselected one increases it. The cast requires a FileModel at that adapter index,
            // and notifyItemChanged repaints just that row.
            if (detail.pdfModel.isSelected) {
                activityViewModel.selectionCount.postValue(
                    (activityViewModel.selectionCount.value ?: 0) - 1
                )
                (listAdapter?.listOfData?.get(detail.selectedPosition) as ListRowItemAdapter.FileModel).pdfModel.isSelected =
                    false
            } else {
                activityViewModel.selectionCount.postValue(
                    (activityViewModel.selectionCount.value ?: 0) + 1
                )
                (listAdapter?.listOfData?.get(detail.selectedPosition) as ListRowItemAdapter.FileModel).pdfModel.isSelected =
                    true
            }
            listAdapter?.notifyItemChanged(detail.selectedPosition)

        }
    }

    private fun onRenameFile(detail: ListRowActionsDetail) {
        try {

            // Checks whether the file being renamed has a saved shortcut. renameFile receives the
            // answer as isAlreadyExists, and the list is written back unchanged.
            val shortCutFilePath = sharedPreferencesManager.readShortcutsList()

            var isAlreadyExists = false

            if (shortCutFilePath != null && shortCutFilePath.size > 0) {
                for (path in shortCutFilePath) {
                    if (path == detail.pdfModel.mAbsolute_path) {
                        isAlreadyExists = true
                        break
                    }
                }
            }

            sharedPreferencesManager.saveShortcutsList(shortCutFilePath)

            // Converts the file into its index in the adapter's listOfData, which may hold rows
            // other than files. This index is only used for a rename started from search.
            val filePositionWithAds = fragmentViewModel.getFilePositionWithAds(
                false,
                detail.pdfModel, listAdapter!!.listOfData
            )


            if (activity == null || !isAdded || isDetached) {
                return
            }

            val activity = activity ?: return

            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            if (activity is MainActivity) {

                // In search mode, selectedPosition refers to the search results, so the
                // adapter-wide index is passed instead; the !! requires isInSearchMode to hold a
                // value.
                if (activityViewModel.isInSearchMode.value!!) {

                    fragmentViewModel.renameFile(
                        activity,
                        detail.pdfModel,
                        filePositionWithAds,
                        detail.isFromSearch, isAlreadyExists, sharedPreferencesManager
                    )

                } else {
                    fragmentViewModel.renameFile(
                        activity,
                        detail.pdfModel,
                        detail.selectedPosition,
                        detail.isFromSearch,
                        isAlreadyExists, sharedPreferencesManager
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isFileExists(file: PdfModel): Boolean {
        // Returns false only when a non-null path points to a missing file. A null path, or an
        // exception while checking, yields true.
        try {

            val path = file.mAbsolute_path
            if (path != null) {
                return File(path).exists()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }

    private fun onShareFile(detail: ListRowActionsDetail) {
        try {
            if (activity == null || !isAdded || isDetached) {
                return
            }

            val activity = activity ?: return

            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            if (activity is MainActivity) {
                fragmentViewModel.shareFile(activity, detail.pdfModel)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onShortCutFile(detail: ListRowActionsDetail) {
        try {
            if (activity == null || !isAdded || isDetached) {
                return
            }

            val activity = activity ?: return

            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            if (activity is MainActivity) {
                // The path is saved before the shortcut is created; onRenameFile later looks it up
                // in the saved shortcut list.
                sharedPreferencesManager.saveShortcutFilePath(detail.pdfModel.mAbsolute_path!!)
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

    private fun onDeleteFile(detail: ListRowActionsDetail) {
        try {

            if (activity == null || !isAdded || isDetached) {
                return
            }

            val activity = activity ?: return

            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            if (activity is MainActivity) {

                // Only asks the view model to delete. The adapter row is removed later, in
                // observeFileDeletionChange, when deletedFileObj emits.
                fragmentViewModel.deleteFile(
                    activity,
                    detail.pdfModel,
                    detail.selectedPosition,
                    detail.isFromSearch
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    private fun logFirebaseEvent() {

        // Logs one EventLogger event named after the current tab; NONE and any other value log
        // nothing.
        when (tabType) {
            TabType.ALL -> {
                EventLogger.event("Bottom_Tab_Text_Docs")
                    .log("Text documents is clicked from bottom navigation")
            }
            TabType.RECENT -> {
                EventLogger.event("Bottom_Tab_Text_Recent")
                    .log("Text recent is clicked from bottom navigation")
            }
            TabType.BOOKMARK -> {
                EventLogger.event("Bottom_Tab_TextBookmark")
                    .log("Text bookmark is clicked from bottom navigation")
            }
            else -> {

            }
        }

    }

    override fun onRefresh() {

        // Covers the list while a rescan runs. It is hidden again only by the loadTextFiles
        // callback, so the early returns below leave it showing.
        binding?.rvOverlay?.let {
            AppUtils.showView(it)
        }

        lifecycleScope.launch(Dispatchers.IO) {

            if (activity == null || !isAdded || isDetached) {
                return@launch
            }

            val activity = activity ?: return@launch

            try {
                if (activity.isFinishing || activity.isDestroyed) {
                    return@launch
                }

                if (activity is MainActivity) {
                    // The callback stops the swipe spinner and removes the overlay once
                    // loadTextFiles reports that it has finished.
                    fragmentViewModel.loadTextFiles() {
                        binding?.swipeRefreshLayout?.isRefreshing = false
                        binding?.rvOverlay?.let {
                            AppUtils.hideView(it)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun performSorting(type: SortType?, isForScrollToTop: Boolean = true) {
        // Re-sorts the ALL list and publishes it as sortedListGlobal. SortType.NONE returns at
        // once. A null type passes the first check and, in the when below, falls to the date
        // branch.
        try {
            if (type != SortType.NONE) {

                var sortedList: List<PdfModel> = ArrayList()

                if (activity == null || !isAdded || isDetached) {
                    return
                }

                val activity = activity ?: return

                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }

                if (activity is MainActivity) {

                    // Sorting applies only to a non-empty document list in the ALL or NONE tab;
                    // otherwise sortedList stays empty and nothing below changes.
                    if (lisOfDocuments.isNotEmpty()) {

                        if (tabType == TabType.ALL || tabType == TabType.NONE) {

                            when (type) {
                                SortType.NAME -> {
                                    // PreferenceUtils holds the direction; for example, NAME with
                                    // ascending enabled uses FileNameAscComparator.
                                    if (PreferenceUtils.isAscendingSort(activity)) {
                                        sortedList =
                                            lisOfDocuments.sortedWith(FileNameAscComparator())

                                    } else {
                                        sortedList =
                                            lisOfDocuments.sortedWith(FileNameDescComparator())

                                    }
                                }
                                SortType.SIZE -> {
                                    if (PreferenceUtils.isAscendingSort(activity)) {
                                        sortedList =
                                            lisOfDocuments.sortedWith(FileSizeAscComparator())

                                    } else {
                                        sortedList =
                                            lisOfDocuments.sortedWith(FileSizeDescComparator())

                                    }

                                }
                                else -> {
                                    // The date comparators receive a dd-MM-yyyy formatter; any
                                    // type other than NAME or SIZE, null included, sorts by date.
                                    val sdf = SimpleDateFormat("dd-MM-yyyy")
                                    if (PreferenceUtils.isAscendingSort(activity)) {
                                        sortedList =
                                            lisOfDocuments.sortedWith(FileDateAscComparator(sdf))

                                    } else {
                                        sortedList =
                                            lisOfDocuments.sortedWith(FileDateDescComparator(sdf))

                                    }
                                }
                            }

                        }
                    }

                }

                if (sortedList.isNotEmpty()) {
                    // User-chosen sorts jump to the top. Callers that pass false, such as the
                    // rename path, keep the current scroll position.
                    if (isForScrollToTop) {
                        view!!.findViewById<FastScrollRecyclerView>(R.id.rvTextFiles)
                            ?.scrollToPosition(0)
                    }

                    sortedListGlobal = sortedList as MutableList<PdfModel>

                    // Uses the current main tab rather than ALL; the !! requires
                    // selectedFragmentMain to hold a value.
                    listAdapter?.setDataList(
                        sortedList,
                        activityViewModel.selectedFragmentMain.value!!
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setUpRecyclerView() {
        try {
            // Applies the layout manager for the current grid setting and attaches the adapter
            // before the scroll listener is added.
            changeRecyclerViewLayout(activityViewModel.isGridModeEnabled.value)

            binding?.rvTextFiles?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    try {


                        if (activity == null || !isAdded || isDetached) {
                            return
                        }

                        val activity = activity ?: return

                        if (activity.isFinishing || activity.isDestroyed) {
                            return
                        }

                        if (activity is MainActivity) {

                            val bottomNavigation =
                                activity.bottomNavigation

                            // Scrolling down hides the bottom navigation and scrolling up brings
                            // it back. The shared isBottomNavHidden flag makes each animation
                            // start only once per direction.
                            if (dy > 0 && bottomNavigation != null && bottomNavigation.isShown && !swipeListener.isBottomNavHidden) {
                                swipeListener.isBottomNavHidden = true
                                AppUtils.animateView(
                                    bottomNavigation,
                                    R.anim.slide_out_down,
                                    0L,
                                    2
                                )
                            } else if (dy < 0 && bottomNavigation != null && !bottomNavigation.isShown && swipeListener.isBottomNavHidden) {
                                swipeListener.isBottomNavHidden = false
                                AppUtils.animateView(
                                    bottomNavigation,
                                    R.anim.slide_in_up,
                                    0L,
                                    2
                                )
                            }


                            val isGridEnabled = activityViewModel.isGridModeEnabled.value == true

                            when (isGridEnabled) {
                                true -> {
                                    val mStaggeredLayoutManager =
                                        binding?.rvTextFiles?.layoutManager as StaggeredGridLayoutManager
                                    // findFirstVisibleItemPositions fills one slot per span, and
                                    // only the first three of the nine slots are used by the
                                    // three-span grid; the rest stay 0.
                                    val positions = mStaggeredLayoutManager.findFirstVisibleItemPositions(
                                        IntArray(9)
                                    )

                                    println("Scroll: TEXT grid - visible item contains 1: ${positions.contains(1)}")


                                    // In grid mode, pull-to-refresh is enabled only while some
                                    // span's first visible item is position 1; during selection
                                    // mode the setting is left alone.
                                    if (activityViewModel.isInSelectionMode.value != true) {
                                        binding?.swipeRefreshLayout?.isEnabled =
                                            positions.contains(1)
                                    }


                                }
                                false -> {
                                    println(
                                        "Scroll: TEXT linear - visible item pos: " +
                                                "${(binding?.rvTextFiles?.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()}"
                                    )


                                    if (activityViewModel.isInSelectionMode.value != true) {
                                        // In list mode, refresh is allowed only when the first
                                        // visible position is below 1, that is, when the list is
                                        // scrolled to the top or is empty.
                                        binding?.swipeRefreshLayout?.isEnabled =
                                            (binding?.rvTextFiles?.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition() < 1
                                    }

                                }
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

    fun observerRecyclerViewLayoutChange() {

        // Saves each grid/list toggle to preferences and rebuilds the layout manager to match.
        activityViewModel.isGridModeEnabled.observe(viewLifecycleOwner) { isGridModeEnabled ->
            try {
                if (activity == null || !isAdded || isDetached) {
                    return@observe
                }

                val activity = activity ?: return@observe

                if (activity.isFinishing || activity.isDestroyed) {
                    return@observe
                }

                if (activity is MainActivity) {

                    PreferenceUtils.saveGridMode(
                        activity,
                        isGridModeEnabled
                    )

                    changeRecyclerViewLayout(isGridModeEnabled)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun changeRecyclerViewLayout(isGridModeEnabled: Boolean?) {
        try {

            if (activity == null || !isAdded || isDetached) {
                return
            }

            val activity = activity ?: return

            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            if (activity !is MainActivity) {
                return
            }

            val recyclerView = binding?.rvTextFiles ?: return
            // A null setting counts as list mode. Fast scrolling is turned on only for an explicit
            // false, so a null setting gives a linear list without fast scrolling.
            val isEnabled = isGridModeEnabled == true

            try {
                if (isEnabled) {
                    // The cast requires the RecyclerView's parent to be a RelativeLayout. The grid
                    // gets a 10 px top margin, which list mode resets to 0.
                    val paramsRelParams =
                        recyclerView.layoutParams as RelativeLayout.LayoutParams

                    paramsRelParams.topMargin = 10
                    recyclerView.layoutParams = paramsRelParams
                    // Grid mode uses three vertical staggered columns, the same span count
                    // performFileSearch uses for search results.
                    recyclerView.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
                } else {
                    val paramsRelParams =
                        recyclerView.layoutParams as RelativeLayout.LayoutParams

                    paramsRelParams.topMargin = 0
                    recyclerView.layoutParams = paramsRelParams
                    recyclerView.layoutManager = LinearLayoutManager(
                        activity,
                        RecyclerView.VERTICAL,
                        false
                    )
                }

                // Fast scrolling only in list mode
                recyclerView.setFastScrollEnabled(isGridModeEnabled == false)
                // The adapter is reattached after each layout manager change so that the new
                // manager binds it.
                recyclerView.adapter = listAdapter

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun refreshFilesOnAdapter() {
        println("ShowingBugsText: TextFiles: getTextFiles observe")

        // Every emission replaces lisOfDocuments with the emitted list and hands the list to the
        // adapter as its document source.
        fragmentViewModel.textFiles.observe(viewLifecycleOwner) {
            try {

                println("ShowingBugsText: TextFiles: getTextFiles size: ${it.size}")

                lisOfDocuments = it as MutableList<PdfModel>
                listAdapter?.setDocumentsList(it)
                println("ShowingBugsText: TextFiles: getTextFiles listAdapter isNull: ${listAdapter == null}")

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Starts the database observer, which merges stored data back into textFiles and so causes
        // further emissions here.
        getLiveDataFromDB()
    }

    private fun observeOnRefreshFiles() {
        activityViewModel.onRefreshFiles.observe(viewLifecycleOwner) {
            // Only a broadcast for FileType.ALL triggers a rescan here; other file types are
            // ignored.
            if (it == FileType.ALL) {
                onRefresh()
            }
        }
    }

    private fun observeFileDeletionChange() {
        // Handles a completed delete: it leaves search mode, drops the row, records the file
        // activity-wide and removes it from the repository.
        fragmentViewModel.deletedFileObj.observe(viewLifecycleOwner) {

            try {

                if (activity != null && isAdded && !isDetached) {
                    val activity = activity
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

                activityViewModel.isInSearchMode.postValue(false)

                if (it != null) {

                    // Removes the row only if its position is inside listOfData; then the empty
                    // state is recomputed from isListCleared.
                    if (it.position < listAdapter!!.listOfData.size) {
                        listAdapter!!.listOfData.removeAt(it.position)
                        listAdapter!!.notifyDataSetChanged()

                        if (listAdapter!!.isListCleared) {
                            fragmentViewModel.noResultStatus.postValue(true)
                        } else {
                            fragmentViewModel.noResultStatus.postValue(false)
                        }
                    }

                    if (activityViewModel.deletedFiles.value == null) {
                        // Uses setValue so that the value read on the next line is already
                        // non-null; the appended list is then reposted for
                        // observerDeletedFilesList.
                        activityViewModel.deletedFiles.value = arrayListOf()
                    }
                    val deletedFiles = activityViewModel.deletedFiles.value
                    deletedFiles?.add(it)
                    activityViewModel.deletedFiles.postValue(deletedFiles)


                    lifecycleScope.launch(Dispatchers.IO) {

                        // The repository delete runs on IO after the UI has already dropped the
                        // row.
                        repository.deleteFile(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }

    private fun observeFileRenameChange() {
        fragmentViewModel.renamedFileObj.observe(viewLifecycleOwner) {
            try {

                if (activity != null && isAdded && !isDetached) {
                    val activity = activity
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

                activityViewModel.isInSearchMode.postValue(false)

                if (it != null) {

                    // Replaces the row at the renamed file's position with a new FileModel
                    // wrapping the updated model, if that position is in range.
                    if (it.position < listAdapter!!.listOfData.size) {
                        listAdapter!!.listOfData[it.position] =
                            ListRowItemAdapter.FileModel(
                                fragmentViewModel,
                                it,
                                null
                            )
                        listAdapter!!.notifyDataSetChanged()
                    }

                    if (activityViewModel.renamedFiles.value == null) {
                        activityViewModel.renamedFiles.value = arrayListOf()
                    }
                    val renamedFiles = activityViewModel.renamedFiles.value
                    renamedFiles?.add(it)
                    activityViewModel.renamedFiles.postValue(renamedFiles)


                    // Only the ALL tab is re-sorted, without scrolling, so the renamed file moves
                    // to its new place under the active sort.
                    if (tabType == TabType.ALL) {
                        performSorting(
                            activityViewModel.selectedSortType.value,
                            false
                        )
                    }

                    lifecycleScope.launch(Dispatchers.IO) {

                        repository.renameFile(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observeSortChange() {
        activityViewModel.selectedSortType.observe(viewLifecycleOwner) { sortOrderType ->
            try {
                if (activity == null || !isAdded || isDetached) {
                    return@observe
                }

                val activity = activity ?: return@observe

                if (activity.isFinishing || activity.isDestroyed) {
                    return@observe
                }

                if (activity is MainActivity) {
                    // Persists the chosen sort before applying it; this path always scrolls to the
                    // top.
                    PreferenceUtils.saveSortType(
                        activity,
                        sortOrderType
                    )
                    performSorting(sortOrderType)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun observeNoResultsStatusChange() {
        fragmentViewModel.noResultStatus.observe(viewLifecycleOwner) { status ->
            binding?.let { b ->
                try {

                    // True shows the empty panel in its no-ads layout and hides both the list and
                    // the progress bar. False hides only the panel and leaves the list's
                    // visibility alone.
                    if (status == true) {
                        AppUtils.hideView(b.layoutProgress.progressParent)
                        isListEmpty = true
                        AppUtils.hideView(b.rvTextFiles)
                        AppUtils.showView(b.layoutNoResultsText.noResultParent)
                        AppUtils.hideView(b.layoutNoResultsText.llWithAds)
                        AppUtils.showView(b.layoutNoResultsText.llWithoutAds)

                    } else {
                        isListEmpty = false
                        AppUtils.hideView(b.layoutNoResultsText.noResultParent)
                    }
                    // A null status is passed as false.
                    getBottomNavFragment()?.loadAdmobNativeAd(tabType, status == true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun observerDeletedFilesList() {
        // Every emission runs over the whole accumulated deletion list, so earlier entries are
        // checked again; an index of -1 skips an entry.
        activityViewModel.deletedFiles.observe(viewLifecycleOwner) {
            try {
                if (it != null) {

                    if (it.isNotEmpty() && fragmentViewModel.textFiles.value != null) {

                        it.forEachIndexed { _, pdfModel ->

                            val deletedFileIndex = fragmentViewModel.getFilePosition(
                                false,
                                pdfModel, fragmentViewModel.textFiles.value!!.toList()
                            )

                            if (deletedFileIndex != -1) {

                                // Removes the entry from the live textFiles list in place and
                                // reposts it, so refreshFilesOnAdapter and the adapter receive the
                                // shorter list.
                                val textFiles = fragmentViewModel.textFiles.value!!
                                textFiles.removeAt(deletedFileIndex)
                                fragmentViewModel.textFiles.postValue(textFiles)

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

    private fun observerFileRenaming() {
        // Patches textFiles with each recorded rename. The getFilePosition lookup here is called
        // with true, while the deletion observer calls it with false.
        activityViewModel.renamedFiles.observe(viewLifecycleOwner) {
            try {
                if (it != null) {

                    if (it.isNotEmpty() && fragmentViewModel.textFiles.value != null) {

                        it.forEachIndexed { _, pdfModel ->

                            val renamedFileIndex = fragmentViewModel.getFilePosition(
                                true,
                                pdfModel, fragmentViewModel.textFiles.value!!.toList()
                            )

                            if (renamedFileIndex != -1) {

                                val textFiles = fragmentViewModel.textFiles.value!!
                                // Replaces the entry in place and flags it, so the next
                                // refreshStatus emission re-sorts the list without scrolling.
                                textFiles.set(renamedFileIndex, pdfModel)
                                fragmentViewModel.textFiles.postValue(textFiles)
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

    private fun observerBookmarkChange() {
        activityViewModel.onTextBookmark.observe(viewLifecycleOwner) {
            // Every emission marks a bookmark change; only a true value also requests the
            // refresh-time re-sort.
            if (it == true) {
                isDbRefreshed = true
            }
            isAnyFileBookmarked = true
        }
    }

    private fun observerSearChange() {
        activityViewModel.searchKeyword.observe(viewLifecycleOwner) {
            binding?.let { b ->

                try {

                    // Keywords are handled only in search mode; the !! requires isInSearchMode to
                    // hold a value.
                    if (activityViewModel.isInSearchMode.value!!) {
                        // An empty keyword hides the search results, the main list and the empty
                        // panel, so nothing shows until the user types.
                        if (it == "") {
                            b.rvSearchTextFiles.let {
                                AppUtils.hideView(it)
                            }

                            AppUtils.hideView(b.rvTextFiles)
                            AppUtils.hideView(b.layoutNoResultsText.noResultParent)
                            AppUtils.hideView(b.layoutNoResultsText.llWithAds)

                        } else {

                            AppUtils.hideView(b.rvTextFiles)
                            AppUtils.hideView(b.layoutNoResultsText.noResultParent)
                            AppUtils.hideView(b.layoutNoResultsText.llWithoutAds)
                            b.layoutNoResultsText.imgNoResults.setImageResource(R.drawable.ic_no_files)
                            performFileSearch(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        activityViewModel.isInSearchMode.observe(viewLifecycleOwner) { isInSearchMode ->
            binding?.let { b ->
                try {

                    if (!isInSearchMode) {
                        // When leaving search mode, the empty panel is hidden only if the search
                        // was not cancelled and the adapter still has rows.
                        if (!sharedPreferencesManager.readIsSearchCanceled()) {
                            if (listAdapter!!.listOfData.size != 0) {
                                AppUtils.hideView(
                                    b.layoutNoResultsText.noResultParent
                                )

                                AppUtils.hideView(b.layoutNoResultsText.llWithoutAds)
                            }
                        }
                        b.layoutNoResultsText.imgNoResults.setImageResource(R.drawable.ic_no_files)
                        AppUtils.showView(b.layoutNoResultsText.llWithoutAds)
                        AppUtils.hideView(b.rvSearchTextFiles)

                        // The main list comes back only if no load is in progress, so it does not
                        // appear on top of the spinner.
                        if (b.layoutProgress.progressParent.visibility != View.VISIBLE) {
                            AppUtils.showView(b.rvTextFiles)
                        }

                    } else {
                        // Entering search mode swaps the list for the empty panel with both of its
                        // variants hidden until results arrive.
                        AppUtils.hideView(b.rvTextFiles)
                        b.layoutNoResultsText.noResultParent.let { AppUtils.showView(it) }
                        AppUtils.hideView(b.layoutProgress.progressParent)
                        AppUtils.hideView(b.layoutNoResultsText.llWithAds)
                        AppUtils.hideView(b.layoutNoResultsText.llWithoutAds)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        }
    }

    private fun performFileSearch(newText: String) {
        try {
            if (activity == null || !isAdded || isDetached) {
                return
            }

            val activity = activity ?: return

            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            if (activity is MainActivity) {

                // Each tab searches its own source: ALL searches lisOfDocuments (not the sorted
                // copy), RECENT the recent cache, BOOKMARK the bookmark cache. Any other tab
                // yields no results.
                val foundItems: List<PdfModel?> = when (tabType) {
                    TabType.ALL -> {
                        val searchList =
                            fragmentViewModel.searchFiles(
                                newText, lisOfDocuments
                            ).toList()
                        searchAdapter = SearchAdapter(
                            searchList, fragmentViewModel, activityViewModel,
                            true,
                            true, activity
                        )
                        searchList
                    }

                    TabType.RECENT -> {
                        val searchList = fragmentViewModel.searchFiles(
                            newText, listOfRecent
                        ).toList()
                        searchAdapter = SearchAdapter(
                            searchList, fragmentViewModel, activityViewModel,
                            false,
                            false, activity
                        )
                        searchList

                    }

                    TabType.BOOKMARK -> {
                        val searchList =
                            fragmentViewModel.searchFiles(
                                newText, listOfBookmarks
                            ).toList()
                        searchAdapter = SearchAdapter(
                            searchList, fragmentViewModel, activityViewModel,
                            false,
                            false, activity
                        )
                        searchList
                    }

                    else -> {
                        ArrayList()
                    }
                }

                binding?.let {
                    // Zero matches show the no-ads empty panel; otherwise the search list is shown
                    // with a fresh adapter.
                    if (foundItems.size == 0) {
                        AppUtils.hideView(it.rvSearchTextFiles)
                        AppUtils.showView(it.layoutNoResultsText.noResultParent)
                        AppUtils.showView(it.layoutNoResultsText.llWithoutAds)
                        AppUtils.hideView(it.layoutNoResultsText.llWithAds)
                    } else {

                        AppUtils.hideView(it.layoutNoResultsText.noResultParent)
                        AppUtils.hideView(it.layoutNoResultsText.llWithoutAds)
                        AppUtils.showView(it.rvSearchTextFiles)

                        it.rvSearchTextFiles.apply {

                            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

                            isNestedScrollingEnabled = false
                        }


                        // Search results follow the main list's layout, three columns in grid
                        // mode; the !! requires isGridModeEnabled to hold a value.
                        if (activityViewModel.isGridModeEnabled.value!!) {

                            it.rvSearchTextFiles.layoutManager =
                                StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)

                        } else {
                            it.rvSearchTextFiles.layoutManager =
                                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                        }

                        it.rvSearchTextFiles.adapter = searchAdapter
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBottomNavFragment(bottomNavFragment: BottomNavFragment?) {
        // Lets the host provide the navigation fragment; onResume looks one up only while this
        // field is still null.
        this.bottomNavFragment = bottomNavFragment
    }

    fun observeBottomTabChange() {
        println("ShowingBugsLogs: TextFiles: observeBottomTabChange")
        // A tab switch, unless it is to NONE, hides the list behind the progress spinner until
        // refreshStatus reports, cancels search, saves the loaded flag that onResume checks, and
        // pushes the tab to the adapter.
        activityViewModel.selectedFragmentMain.observe(viewLifecycleOwner) {
            try {
                binding?.let { b ->
                    println("SelectedTab: Text: ${it.name}")
                    if (it != TabType.NONE) {
                        b.rvTextFiles.visibility = View.GONE
                        AppUtils.showView(b.layoutProgress.progressParent)
                        AppUtils.hideView(b.layoutNoResultsText.noResultParent)
                    }


                    if (activity != null && isAdded && !isDetached) {
                        val activity = activity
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

                    if (activityViewModel.isInSearchMode.value!!) {
                        activityViewModel.isInSearchMode.postValue(false)
                    }

                    sharedPreferencesManager.saveIsTextFragLoaded(true)

                    listAdapter!!.setCurrentBottomTabType(
                        it,
                        true,
                        5
                    )

                    // tabType is updated before the event is logged, so the event name matches the
                    // newly selected tab.
                    tabType = it

                    logFirebaseEvent()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        activityViewModel.selectedTabPosition.observe(viewLifecycleOwner) {
            // Copies the current main tab into tabType on every position change; the !! requires
            // selectedFragmentMain to hold a value.
            tabType = activityViewModel.selectedFragmentMain.value!!

            println("ShowingBugsLogs: TextFiles: observeBottomTabChange tabType : ${tabType.name} ")
        }

        fragmentViewModel.refreshStatus.observe(viewLifecycleOwner) { isRefreshed ->

            binding?.let { b ->

                if (isRefreshed && activityViewModel.selectedFragmentMain.value != TabType.NONE) {
                    // hiding progress bar after refresh

                    when (activityViewModel.selectedFragmentMain.value) {
                        // After a refresh, the list is shown again only if the adapter's list for
                        // the current tab has items; the spinner is hidden in every case.
                        TabType.ALL -> {
                            if (listAdapter!!.documentsList.size > 0) {
                                AppUtils.showView(b.rvTextFiles)
                            }
                        }
                        TabType.BOOKMARK -> {
                            if (listAdapter!!.bookmarksList.size > 0) {
                                AppUtils.showView(b.rvTextFiles)
                            }
                        }
                        TabType.RECENT -> {

                            if (listAdapter!!.recentList.size > 0) {
                                AppUtils.showView(b.rvTextFiles)
                            }
                        }
                        else -> {

                        }
                    }
                    AppUtils.hideView(b.layoutProgress.progressParent)
                }


                // Runs on every refreshStatus emission, true or false. In the ALL tab it applies
                // pending re-sorts: deletion and database refresh scroll to the top, rename keeps
                // the position.
                if (tabType == TabType.ALL) {
                    if (isAnyFileDeleted) {
                        performSorting(
                            activityViewModel.selectedSortType.value
                        )
                        isAnyFileDeleted = false
                    }
                    if (isAnyFileRenamed) {
                        performSorting(
                            activityViewModel.selectedSortType.value,
                            false
                        )

                        isAnyFileRenamed = false
                    }
                    if (isDbRefreshed) {
                        performSorting(activityViewModel.selectedSortType.value)
                        isDbRefreshed = false
                    }

                }
            }
        }
    }


    override fun onDestroy() {
        try {
            // Drops the pending delayed setup so it cannot run after the fragment is destroyed.
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    fun getBottomNavFragment(): BottomNavFragment? {
        // Used by observeNoResultsStatusChange to request the native ad for the current tab.
        return bottomNavFragment
    }

    companion object
}
