/*
 * Shows the device files for whichever bottom-navigation tab of HomeActivity is selected
 * (documents, recent or bookmarks), driven by three FileListState flows in FileListViewModel.
 * observeData collects all three flows on the IO dispatcher and passes a state to handleFileState
 * only when it belongs to the selected tab; handleFileState then switches between the progress,
 * empty and list layouts and feeds items to the adapter. loadData asks the view model to refresh
 * any flow that has no value yet or has failed, or shows the permission layout when storage access
 * is missing. performActionOnSelectedItems deletes, shares or duplicates the selected entries of
 * the all-files list. updateList redraws from a flow's current value after cancelling the previous
 * redraw job.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.list.listing

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.TransactionTooLargeException
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseBindingFragment
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted as arePermissionsGranted
import extensions.gone
import extensions.hasPermissionBeenRequested
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo as isAtLeast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener as setOnDebouncedClickListener
import extensions.showToast
import extensions.visible
import filelisting.FileListViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingAdapter
import filelisting.RecyclerScrollListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.logDebug
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import app.ui.binding.FileListingBinding as FragmentFileListingBinding
import pdfreader.pdfviewer.officetool.pdfscanner.enums.FileType
import pdfreader.pdfviewer.officetool.pdfscanner.enums.RowAction
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.duplicateFiles
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.utils.ViewState
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.utils.WrapContentLinearLayoutManager
import app.res.getSortType
import settings.isSortAscending
import sheets.FileDeletionMainSheet
import states.FileListState
import java.io.File

/**
 * The view binding is created by BaseBindingFragment through the inflate reference, and the
 * overridden hooks observeData, bindListeners, bindViews and loadData each receive that binding.
 */
class FileListingFragment :
    BaseBindingFragment<FragmentFileListingBinding>(FragmentFileListingBinding::inflate) {

    /**
     * Resolved through Koin's viewModel delegate on first access and scoped to this fragment.
     */
    private val viewModel: FileListViewModel by viewModel()

    /**
     * Built lazily once per fragment instance, so the same adapter is reattached to the
     * RecyclerView whenever bindViews runs again.
     */
    private val adapter: FileListingAdapter by lazy {
        FileListingAdapter(listener = AdapterListener(this))
    }

    /**
     * Holds the coroutine most recently started by updateList, so the next call can cancel it
     * before drawing a different tab.
     */
    var fileJob: Job? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Always works on deviceAllFiles, whatever tab is showing; if that flow has no value yet, the
     * coroutine ends without doing anything.
     */
    fun performActionOnSelectedItems(rowAction: RowAction) {

        lifecycleScope.launch(Dispatchers.IO) {

            viewModel.deviceAllFiles.value?.let { fileState ->

                val allFiles = fileState.items
                // Every branch below needs a live HomeActivity and an attached fragment; if either
                // check fails, the request is dropped without feedback.
                if (allFiles != null && activity != null && isAdded && !isDetached) {
                    activity?.let { act ->
                        try {
                            if (!act.isFinishing && !act.isDestroyed && act is HomeActivity) {
                                val selectedFileList = arrayListOf<PdfModel>()

                                // Keeps only rows whose isSelected flag is set, e.g. five files
                                // with two ticked give a two-item list that every action below
                                // uses.
                                allFiles.forEach { file ->
                                    if (file.isSelected)
                                        selectedFileList.add(file)
                                }

                                if (selectedFileList.size < 1) {
                                    // The toast is posted to the main dispatcher because this
                                    // coroutine runs on IO.
                                    launch(Dispatchers.Main) {
                                        showToast(R.string.please_choose_file_to_continue)
                                    }
                                } else {
                                    when (rowAction) {
                                        RowAction.DELETE_FILE -> {
                                            launch(Dispatchers.Main) {
                                                // The callback passed to the sheet removes the
                                                // chosen files from the state's own list in place,
                                                // then shows the result; the sheet is shown on Main
                                                // because fragment transactions need the main
                                                // thread.
                                                FileDeletionMainSheet.newInstance(selectedFileList) {
                                                    lifecycleScope.launch(Dispatchers.IO) {
                                                        allFiles.removeAll(selectedFileList.toSet())
                                                        withContext(Dispatchers.Main) {
                                                            // A new ArrayList copy is submitted, so the adapter
                                                            // gets a list object different from the one just
                                                            // mutated.
                                                            adapter.submitList(ArrayList(allFiles))
                                                        }
                                                    }
                                                }.show(childFragmentManager, null)
                                            }
                                        }

                                        RowAction.SHARE_FILE -> {
                                            try {
                                                logDebug(
                                                    "shareLogs",
                                                    "shareMultipleFiles fileSize: ${selectedFileList.size}"
                                                )
                                                // ACTION_SEND_MULTIPLE with a wildcard type lets a
                                                // selection of mixed document types go out in one
                                                // share, with the URIs attached as an ArrayList
                                                // under EXTRA_STREAM.
                                                val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                                                intent.type = "*/*"
                                                val uris = ArrayList<Uri>()
                                                // On N and later each file is exposed as a
                                                // FileProvider content URI whose authority is the
                                                // package name, and the read-grant flag lets the
                                                // receiving app open it; the subject and download
                                                // text are added only on this branch.
                                                if (isAtLeast(Build.VERSION_CODES.N)) {
                                                    for (file in selectedFileList) {
                                                        uris.add(
                                                            FileProvider.getUriForFile(
                                                                act,
                                                                act.packageName,
                                                                File(file.mAbsolute_path!!)
                                                            )
                                                        )
                                                    }
                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                                    intent.putExtra(
                                                        Intent.EXTRA_SUBJECT,
                                                        act.getString(R.string.app_name)
                                                    )
                                                    val downloadText = act.getString(R.string.text_app_download_text)
                                                    val shareLink = act.getString(R.string.app_share_link)
                                                    intent.putExtra(Intent.EXTRA_TEXT, "$downloadText \n $shareLink")
                                                } else {
                                                    for (file in selectedFileList) {
                                                        // Before N, plain file URIs are used; a null
                                                        // mAbsolute_path throws here and is caught by the
                                                        // outer handler, not the
                                                        // TransactionTooLargeException one.
                                                        uris.add(Uri.fromFile(File(file.mAbsolute_path!!)))
                                                    }
                                                }
                                                intent.putExtra(Intent.EXTRA_STREAM, uris)
                                                act.startActivity(
                                                    Intent.createChooser(
                                                        intent,
                                                        act.getString(R.string.text_share_file)
                                                    )
                                                )
                                                // Leaves selection mode once the chooser has been
                                                // started, so the ticks do not carry over.
                                                act.toggleSelectionMode(false)
                                            } catch (e: TransactionTooLargeException) {
                                                // Thrown when the intent payload is too large for
                                                // the binder transaction; it is only logged, and
                                                // selection mode stays on.
                                                logDebug("ShareLogs", "exception: ${e.message}")
                                            }
                                        }

                                        RowAction.DUPLICATE_FILE -> {
                                            // The copies are appended to the all-files list and
                                            // the whole list is sorted again with the saved sort
                                            // type and direction, so new entries land in place
                                            // instead of at the end.
                                            duplicateFiles(act, selectedFileList) { duplicatedFiles ->
                                                allFiles.addAll(duplicatedFiles)
                                                viewModel.sortDeviceFiles(
                                                    allFiles,
                                                    getSortType(act),
                                                    isSortAscending(act)
                                                ) { sortedFiles ->
                                                    lifecycleScope.launch(Dispatchers.Main) {
                                                        adapter.submitList(sortedFiles)
                                                    }
                                                }
                                            }
                                        }

                                        else -> {}
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any other failure, such as a null path in the share branch, is
                            // printed and swallowed.
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * All three collectors run in the fragment's lifecycleScope, not the view lifecycle, and each
     * drops states for tabs that are not selected; switching tabs depends on updateList to redraw
     * from the current value.
     */
    override fun observeData(binding: FragmentFileListingBinding) {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.deviceAllFiles.collect { fileState ->
                if ((activity as? HomeActivity)?.getSelectedNavItemId() == R.id.bottomNavMenuDocs) {
                    handleFileState(this@FileListingFragment, binding, fileState)
                }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.deviceRecentFiles.collect { fileState ->
                if ((activity as? HomeActivity)?.getSelectedNavItemId() == R.id.bottomNavMenuRecent) {
                    handleFileState(this@FileListingFragment, binding, fileState)
                }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.deviceBookmarkFiles.collect { fileState ->
                if ((activity as? HomeActivity)?.getSelectedNavItemId() == R.id.bottomNavMenuBookmarks) {
                    handleFileState(this@FileListingFragment, binding, fileState)
                }
            }
        }
        // Every image update rebinds every row, because the update carries no position.
        viewModel.repository.imageUpdates.observe(this) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs inside binding.run, so layoutPermission, srlFiles and rvFiles refer to views of this
     * binding.
     */
    override fun bindListeners(binding: FragmentFileListingBinding) = binding.run {
        layoutPermission.tvAllowPermission.setOnDebouncedClickListener {
            (activity as? HomeActivity)?.requestStoragePermission()
        }

        // The spinner is cleared straight away; loadData refreshes only flows that are null or
        // FAILED, so a pull on a list that loaded successfully does not reload it.
        srlFiles.setOnRefreshListener {
            loadData()
            srlFiles.isRefreshing = false
        }

        rvFiles.addOnScrollListener(RecyclerScrollListener(this@FileListingFragment, binding))
    }

    /**
     * Does nothing unless the fragment is attached to a live HomeActivity, so the list then has
     * neither layout manager nor adapter.
     */
    override fun bindViews(binding: FragmentFileListingBinding) {
        if (activity != null && isAdded && !isDetached) {
            activity?.let { act ->
                try {
                    if (!act.isFinishing && !act.isDestroyed && act is HomeActivity) {
                        binding.rvFiles.apply {
                            layoutManager = WrapContentLinearLayoutManager(act)
                            adapter = this@FileListingFragment.adapter
                        }
                        setPdfPreviewEnabled(viewModel.preferences.isPdfPreviewEnabled)
                        // The fragment's tag is matched against FileType names, e.g. a tag of
                        // "EXCEL" gives colorExcelHandle; a null or unknown tag falls back to the
                        // PDF colour.
                        val accentColor = when (tag) {
                            FileType.PDF.name -> ContextCompat.getColor(act, R.color.colorPdfHandle)
                            FileType.WORD.name -> ContextCompat.getColor(act, R.color.colorWordHandle)
                            FileType.EXCEL.name -> ContextCompat.getColor(act, R.color.colorExcelHandle)
                            FileType.PPT.name -> ContextCompat.getColor(act, R.color.colorPowerPointHandle)
                            FileType.TEXT.name -> ContextCompat.getColor(act, R.color.colorTextHandle)
                            FileType.OTHER.name -> ContextCompat.getColor(act, R.color.colorOtherHandle)
                            else -> ContextCompat.getColor(act, R.color.colorPdfHandle)
                        }

                        binding.rvFiles.setHandleColor(accentColor)
                        binding.rvFiles.setBubbleColor(accentColor)
                        // SRC_IN keeps the spinner drawable's shape and replaces its colour with
                        // the accent colour.
                        binding.layoutProgress.progressBar.indeterminateDrawable.colorFilter =
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                accentColor,
                                BlendModeCompat.SRC_IN
                            )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Declared as an extension on the binding, so the layouts referenced below resolve to this
     * binding's views.
     */
    override fun FragmentFileListingBinding.loadData() {
        logDebug("BookmarkIssue", "loadData called")
        if (activity != null && isAdded && !isDetached) {
            activity?.let { act ->
                try {
                    if (!act.isFinishing && !act.isDestroyed && act is HomeActivity) {
                        if (act.arePermissionsGranted()) {
                            logDebug("BookmarkIssue", "arePermissionsGranted success")

                            // Each flow is checked in its own coroutine: a null value means
                            // nothing has loaded yet and a FAILED status means the last load
                            // failed, and both trigger a refresh; any other status is left alone.
                            // For example, all files loaded plus recent FAILED leads only to
                            // refreshRecent.
                            lifecycleScope.launch(Dispatchers.IO) {
                                viewModel.deviceAllFiles.value?.let {
                                    if (it.status == ViewState.FAILED) {
                                        viewModel.refreshAllFiles()
                                    }
                                } ?: kotlin.run {
                                    viewModel.refreshAllFiles()
                                }
                            }

                            lifecycleScope.launch(Dispatchers.IO) {
                                viewModel.deviceRecentFiles.value?.let {
                                    if (it.status == ViewState.FAILED) {
                                        viewModel.refreshRecent()
                                    }
                                } ?: kotlin.run {
                                    viewModel.refreshRecent()
                                }
                            }

                            lifecycleScope.launch(Dispatchers.IO) {
                                viewModel.deviceBookmarkFiles.value?.let {
                                    logDebug(
                                        "BookmarkIssue",
                                        "getBookmarkFiles status: ${it.status}"
                                    )
                                    if (it.status == ViewState.FAILED) {
                                        viewModel.refreshBookmarks()
                                    }
                                } ?: kotlin.run {
                                    logDebug("BookmarkIssue", "getBookmarkFiles null")
                                    viewModel.refreshBookmarks()
                                }
                            }
                        } else {
                            // The check runs only below R, and repeatOnLifecycle repeats it on
                            // every resume, e.g. after the user comes back from system settings,
                            // so the wording can change once the saved preference shows the
                            // permission was requested before.
                            if (!isAtLeast(Build.VERSION_CODES.R)) {
                                // Once permission was already asked for, point the user to the settings screen
                                lifecycleScope.launch {
                                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                        if (!act.arePermissionsGranted() && !act.hasPermissionBeenRequested()) {
                                            if (viewModel.preferences.requestedStoragePermission()) layoutPermission.run {
                                                tvPermissionText.text = getString(R.string.allow_pdf_to_access_your_files_from_settings)
                                                tvAllowPermission.text = getString(R.string.action_settings)
                                            }
                                        }
                                    }
                                }
                            }
                            // Without permission, pull-to-refresh is turned off and the permission
                            // layout replaces the progress layout until loadData runs again with
                            // access granted.
                            act.onPermissionsNotGranted()

                            srlFiles.isEnabled = false
                            layoutProgress.root.gone()
                            layoutPermission.root.visible()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Switches to the main dispatcher itself, so it can be called from the IO coroutines in
     * handleFileState.
     */
    fun showNoFilesLayout(binding: FragmentFileListingBinding) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (activity != null && isAdded && !isDetached) {
                activity?.let { act ->
                    try {
                        if (!act.isFinishing && !act.isDestroyed && act is HomeActivity) {
                            // Submitting null empties the adapter, so old rows cannot show again
                            // when the list becomes visible later.
                            adapter.submitList(null)
                            binding.rvFiles.gone()
                            binding.layoutProgress.root.gone()
                            binding.layoutNoFiles.root.visible()
                            // The message follows the selected tab: bookmarks give no_bookmark,
                            // recent gives no_recent, and any other id, including documents, gives
                            // error_no_files_found.
                            binding.layoutNoFiles.tvNoItemFound.text = when (act.getSelectedNavItemId()) {
                                R.id.bottomNavMenuBookmarks -> getString(R.string.no_bookmark)
                                R.id.bottomNavMenuRecent -> getString(R.string.no_recent)
                                else -> getString(R.string.error_no_files_found)
                            }
                            binding.srlFiles.isRefreshing = false
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Every row is rebound because the preview flag changes how each item is drawn.
     */
    fun setPdfPreviewEnabled(enabled: Boolean) {
        adapter.apply {
            isPdfPreviewEnabled = enabled
            notifyDataSetChanged()
        }
    }

    // Cancels the previous list update before showing the state of the selected tab
    suspend fun updateList(selectedNavId: Int) {
        // cancelAndJoin suspends until the previous job has finished cancelling, so two jobs never
        // draw different tabs at the same moment.
        fileJob?.cancelAndJoin()
        // Reads each flow's current value once instead of collecting it; if the binding is null,
        // as after the view is destroyed, nothing is drawn, and an unknown id does nothing.
        fileJob = lifecycleScope.launch(Dispatchers.Main) {
            when (selectedNavId) {
                R.id.bottomNavMenuBookmarks -> {
                    val fileFlow = viewModel.deviceBookmarkFiles
                    logDebug(
                        "CurrentTabLogs",
                        "updateList: deviceBookmarkFiles: ${fileFlow.value?.items?.size}"
                    )
                    binding?.let {
                        handleFileState(this@FileListingFragment, it, fileFlow.value)
                    }
                }

                R.id.bottomNavMenuDocs -> {
                    val fileFlow = viewModel.deviceAllFiles
                    logDebug(
                        "CurrentTabLogs",
                        "updateList: deviceAllFiles: ${fileFlow.value?.items?.size}"
                    )
                    binding?.let {
                        handleFileState(this@FileListingFragment, it, fileFlow.value)
                    }
                }

                R.id.bottomNavMenuRecent -> {
                    val fileFlow = viewModel.deviceRecentFiles
                    logDebug(
                        "CurrentTabLogs",
                        "updateList: deviceRecentFiles: ${fileFlow.value?.items?.size}"
                    )
                    binding?.let {
                        handleFileState(this@FileListingFragment, it, fileFlow.value)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Empties the list shown without changing any layout visibility or view model state.
     */
    fun clearAdapter() {
        adapter.submitList(null)
    }

    companion object {

        const val INITIAL_INDEX = 0

        /**
         * Declared in the companion yet takes the fragment as a parameter, which can still reach
         * the private adapter. Loading shows the progress layout, Success shows the list or the
         * empty layout, Error shows the empty layout plus a toast, and a null state does nothing.
         */
        fun handleFileState(
            fragment: FileListingFragment,
            binding: FragmentFileListingBinding,
            ntsFileState: FileListState<PdfModel>?,
        ) {
            when (ntsFileState) {
                is FileListState.Loading -> {
                    // Only the empty layout is hidden here, so a list already on screen stays
                    // visible under the progress layout.
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        binding.layoutNoFiles.root.gone()
                        binding.layoutProgress.root.visible()
                    }
                }

                is FileListState.Success -> {
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        val files = ntsFileState.items
                        // An empty item list is handled like a null one: both lead to the empty
                        // layout for the selected tab.
                        if (files.isNullOrEmpty()) {
                            fragment.showNoFilesLayout(binding)
                        } else {
                            withContext(Dispatchers.Main) {
                                // A copy of the items is submitted so later in-place edits to the
                                // state's list, such as those in performActionOnSelectedItems, do
                                // not change the list the adapter holds.
                                fragment.adapter.submitList(ArrayList(files))
                                binding.layoutProgress.root.gone()
                                binding.layoutNoFiles.root.gone()
                                binding.layoutPermission.root.gone()
                                binding.rvFiles.visible()
                                // The permission layout is hidden too, so a list loaded after
                                // access is granted replaces the permission prompt.
                                binding.srlFiles.isRefreshing = false
                            }
                        }
                    }
                }

                is FileListState.Error -> {
                    fragment.run {
                        showNoFilesLayout(binding)
                        lifecycleScope.launch(Dispatchers.Main) {
                            // The toast is posted to Main separately, since handleFileState may be
                            // called from an IO collector.
                            showToast(R.string.failed_to_fetch_files_please_try_again)
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
