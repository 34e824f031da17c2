/*
 * Shows one tab's list of files (all, recent or bookmarked) in a recycler view, loads each list
 * through the view model once storage permission is granted, and applies bulk actions to the rows
 * the user has selected. The overridden hooks set up the list and its accent colour, wire
 * listeners, start observers and trigger loading, while updateList later pushes the chosen tab's
 * current resource through applyFilesResult, which maps Loading, Success and Error to view states.
 * One lazily created adapter holds the displayed rows, their selection flags and the preview
 * setting. observeData, bindViews, loadData, updateList, performActionOnSelectedItems and
 * showNoFilesLayout first return early unless the fragment is added, not detached, and hosted by a
 * live HomeActivity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listing

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.TransactionTooLargeException
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.BaseFragment
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.enums.RowAction
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.duplicateFiles
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.Status
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.WrapContentLinearLayoutManager
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.FileListScrollListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingViewModel
import filelisting.PermissionClickListener
import filelisting.observeAllFiles
import filelisting.observeBookmarkFiles
import filelisting.observeRecentFiles
import filelisting.showFilesResult
import filelisting.showLoadingState
import prefs.AppUtils
import java.io.File
import app.ui.binding.FileListingBinding as FragmentFileListingBinding
import dialogs.SortDialog
import logging.Logger
import refresh.RefreshListener
import common.Resource
import common.Utils

/**
 * The base class inflates the aliased FileListingBinding through the inflate reference passed
 * here.
 */
class FileListingFragment :
    BaseFragment<FragmentFileListingBinding>(FragmentFileListingBinding::inflate) {

    /**
     * Created on first use and kept for the fragment's life, so the same instance is attached in
     * bindViews, emptied by clearFileList and showNoFilesLayout, and read for selected rows; row
     * clicks go to an ItemClickListener that holds this fragment.
     */
    val adapter by lazy {
        FileListingAdapter(itemClickListener = ItemClickListener(this))
    }

    /**
     * Resolved through Koin's viewModel delegate for this fragment; getViewModel hands the same
     * instance to outside callers.
     */
    private val viewModel2: FileListingViewModel by viewModel()

    /**
     * Latest coroutine launched by updateList; a new call cancels and joins it first, so a later
     * tab switch waits for the earlier one to end before applying its own result.
     */
    private var updateJob: Job? = null
    private companion object {
        /**
         * Maps one resource to a view state: Loading shows the loading view, Success passes the
         * data to showFilesResult, Error shows the empty layout and a failure toast, and null or
         * any other subtype does nothing.
         */
        private fun applyFilesResult(
            mFragment: FileListingFragment,
            mBinding: FragmentFileListingBinding,
            filesResource: Resource<PdfModel>?
        ) {
            when (filesResource) {
                is Resource.Loading -> {
                    // Launched as a separate coroutine, so it runs after the calling coroutine
                    // yields rather than inline.
                    mFragment.lifecycleScope.launch(Dispatchers.Main) {
                        showLoadingState(
                            mFragment,
                            mBinding
                        )
                    }
                }

                is Resource.Success -> {
                    // Runs on the IO dispatcher, not on the caller's main-thread coroutine.
                    mFragment.lifecycleScope.launch(Dispatchers.IO) {
                        showFilesResult(
                            mFragment,
                            filesResource,
                            mBinding
                        )
                    }
                }

                is Resource.Error -> {
                    // showNoFilesLayout launches its own main-thread coroutine, so this branch
                    // needs no launch of its own.
                    mFragment.showNoFilesLayout(mBinding)
                    Utils.showToast(mFragment, R.string.failed_to_fetch_files_please_try_again)
                }

                else -> {}
            }
        }
    }

    fun clearFileList() {
        // Submitting null empties the adapter's list.
        adapter.submitList(null)
    }

    /**
     * The lint check is suppressed because the observer below uses the fragment itself, not its
     * view lifecycle, as owner, so it stays registered until the fragment is destroyed.
     */
    @SuppressLint("FragmentLiveDataObserve")
    override fun observeData(binding: FragmentFileListingBinding) {
        // These checks come before requireActivity, which would throw if no activity were
        // attached.
        if (!isAdded || isDetached || activity == null) return
        try {
            if(requireActivity().isFinishing || requireActivity().isDestroyed) return
            (activity as? HomeActivity) ?: return
            // Each observer gets its own IO coroutine in lifecycleScope, so the three run
            // independently and are cancelled together when the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                observeAllFiles(
                    this@FileListingFragment,
                    binding
                )
            }

            lifecycleScope.launch(Dispatchers.IO) {
                observeRecentFiles(
                    this@FileListingFragment,
                    binding
                )
            }

            lifecycleScope.launch(Dispatchers.IO) {
                observeBookmarkFiles(
                    this@FileListingFragment,
                    binding
                )
            }

            viewModel2.repository.getImageUpdates().observe(
                this@FileListingFragment,
                LiveDataObserver {
                    // Any value that is not a Boolean counts as false, which turns the adapter's
                    // preview flag off.
                    updatePdfPreview((it as? Boolean) ?: false)
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires the permission button, pull-to-refresh and list scrolling to listener objects that
     * hold this fragment, and for refresh and scroll also the binding.
     */
    override fun bindListeners(binding: FragmentFileListingBinding) {
        Utils.setOnDebouncedClickListener(
            binding.layoutPermission.tvAllowPermission,
            listener = PermissionClickListener(this)
        )

        binding.srlFiles.setOnRefreshListener(RefreshListener(this, binding))
        binding.rvFiles.addOnScrollListener(FileListScrollListener(this, binding))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindViews(binding: FragmentFileListingBinding) {
        if (!isAdded || isDetached || activity == null) return
        try {
            if(requireActivity().isFinishing || requireActivity().isDestroyed) return
            val pActivity = (activity as? HomeActivity) ?: return
            binding.rvFiles.layoutManager =
                WrapContentLinearLayoutManager(pActivity)

            binding.rvFiles.adapter = adapter

            updatePdfPreview(viewModel2.settings.isPdfPreviewEnabled())

            // The fragment tag selects the accent; for example the tag "WORD" gives
            // colorWordHandle, while a null or unknown tag falls back to the PDF colour.
            val accentColor = when (tag) {
                "PDF" -> {
                    ContextCompat.getColor(pActivity, R.color.colorPdfHandle)
                }

                "PPT" -> {
                    ContextCompat.getColor(pActivity, R.color.colorPowerPointHandle)
                }

                "TEXT" -> {
                    ContextCompat.getColor(pActivity, R.color.colorTextHandle)
                }

                "WORD" -> {
                    ContextCompat.getColor(pActivity, R.color.colorWordHandle)
                }

                "EXCEL" -> {
                    ContextCompat.getColor(pActivity, R.color.colorExcelHandle)
                }

                "OTHER" -> {
                    ContextCompat.getColor(pActivity, R.color.colorOtherHandle)
                }

                else -> {
                    ContextCompat.getColor(pActivity, R.color.colorPdfHandle)
                }
            }

            binding.rvFiles.handleColor = accentColor
            binding.rvFiles.bubbleColor = accentColor

            // SRC_IN keeps the spinner drawable's shape and replaces its colours with the accent.
            binding.layoutProgress.progressBar.indeterminateDrawable.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    accentColor, BlendModeCompat.SRC_IN
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With permission granted, each of the three lists is loaded only if it has no value yet or
     * its last status is FAILED, so repeat calls leave loaded or still-loading lists alone;
     * without permission, the progress view gives way to the permission layout.
     */
    override fun loadData(mBinding: FragmentFileListingBinding) {
        Logger.d("BookmarkIssue", "loadData called")
        if (!isAdded || isDetached || activity == null) return
        try {
            if (requireActivity().isFinishing || requireActivity().isDestroyed) return
            val pActivity = (activity as? HomeActivity) ?: return
            if (Utils.arePermissionsGranted(pActivity)) {
                Logger.d("BookmarkIssue", "arePermissionsGranted success")

                lifecycleScope.launch(Dispatchers.IO) {
                    // Example: a null value starts the first load and a FAILED value starts it
                    // again; the !! is reached only after the null test has failed.
                    if (viewModel2.allFiles().value == null || viewModel2.allFiles().value!!.status == Status.FAILED) {
                        viewModel2.loadAllFiles()
                    }
                }

                lifecycleScope.launch(Dispatchers.IO) {
                    if (viewModel2.recentFiles().value == null || viewModel2.recentFiles().value!!.status == Status.FAILED) {
                        viewModel2.loadRecentFiles()
                    }
                }

                lifecycleScope.launch(Dispatchers.IO) {
                    // Same rule as the two lists above, split into branches so each case is
                    // logged.
                    val bookmark = viewModel2.bookmarkFiles().value
                    if (bookmark != null) {
                        Logger.d("BookmarkIssue", "getBookmarkFiles status: ${bookmark.status}")
                        if (bookmark.status == Status.FAILED) {
                            viewModel2.loadBookmarkFiles()
                        }
                    } else {
                        Logger.d("BookmarkIssue", "getBookmarkFiles null")
                        viewModel2.loadBookmarkFiles()
                    }
                }


            } else {
                // Below API R, repeatOnLifecycle reruns this block each time the fragment enters
                // RESUMED and cancels it when it leaves.
                if (!Utils.isAtLeastSdk(Build.VERSION_CODES.R)) {
                    lifecycleScope.launch {
                        repeatOnLifecycle(Lifecycle.State.RESUMED) {
                            // When permission is still missing, canRequestStorage is false and an
                            // earlier request is recorded in settings, the message and button text
                            // switch to the Settings wording.
                            if (!Utils.arePermissionsGranted(pActivity) && !Utils.canRequestStorage(pActivity)) {
                                if (viewModel2.settings.requestedStoragePermission()) {
                                    mBinding.layoutPermission.tvPermissionMessage.text =
                                        getString(R.string.allow_pdf_to_access_your_files_from_settings)
                                    mBinding.layoutPermission.tvAllowPermission.text =
                                        getString(R.string.action_settings)
                                }
                            }
                        }
                    }
                }
                pActivity.hideLoading()
                // Pull-to-refresh is disabled while the permission layout is shown.
                mBinding.srlFiles.isEnabled = false
                Utils.gone(mBinding.layoutProgress.root)
                Utils.visible(mBinding.layoutPermission.root)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Suspends until any earlier update job has finished, then launches a main-thread job that
     * applies the current value of the list matching tabId; an unrecognised tabId launches a job
     * that does nothing.
     */
    suspend fun updateList(tabId: Int) {
        if (!isAdded || isDetached || activity == null) return
        try {
            if(requireActivity().isFinishing || requireActivity().isDestroyed) return
            (activity as? HomeActivity) ?: return

            // cancel alone does not wait, so join follows before the new job is stored.
            updateJob?.let { job ->
                job.cancel()
                job.join() // Wait for the previous job to complete
            }

            updateJob = lifecycleScope.launch(Dispatchers.Main) {
                when (tabId) {
                    R.id.bottomNavMenuDocs -> {
                        // allFiles() returns a StateFlow, so value is the latest resource, or null
                        // before anything is posted; null reaches applyFilesResult and changes
                        // nothing.
                        val deviceAllFiles = viewModel2.allFiles()
                        Logger.d(
                            "CurrentTabLogs",
                            "updateList: deviceAllFiles: " + deviceAllFiles?.value?.data?.size
                        )
                        // A null binding when the job runs skips the update.
                        if (binding != null) applyFilesResult(
                            this@FileListingFragment,
                            binding!!,
                            deviceAllFiles.value
                        )
                    }

                    R.id.bottomNavMenuRecent -> {
                        val deviceRecentFiles = viewModel2.recentFiles()
                        Logger.d(
                            "CurrentTabLogs",
                            "updateList: deviceRecentFiles: " + deviceRecentFiles?.value?.data?.size
                        )
                        if (binding != null) applyFilesResult(
                            this@FileListingFragment,
                            binding!!,
                            deviceRecentFiles.value
                        )
                    }

                    R.id.bottomNavMenuBookmarks -> {
                        val deviceBookmarkFiles = viewModel2.bookmarkFiles()
                        Logger.d(
                            "CurrentTabLogs",
                            "updateList: deviceBookmarkFiles: " + deviceBookmarkFiles?.value?.data?.size
                        )
                        if (binding != null) applyFilesResult(
                            this@FileListingFragment,
                            binding!!,
                            deviceBookmarkFiles.value
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * SortDialog gets the selection and callback through class-level fields, which are set before
     * show; the callback runs deleteSelectedFiles on IO with the selected rows, the loaded list,
     * its flow and the host.
     */
    private fun showSortDialog(
        sdcardFiles: ArrayList<PdfModel>,
        deviceAllFiles: ArrayList<PdfModel>,
        allFiles: StateFlow<Resource<PdfModel>?>,
        pActivity: HomeActivity
    ) {
        SortDialog.list = sdcardFiles
        SortDialog.callback = { lifecycleScope.launch(Dispatchers.IO) { deleteSelectedFiles(this@FileListingFragment, sdcardFiles, deviceAllFiles, allFiles, pActivity) } }
        SortDialog().show(childFragmentManager, null)
    }

    /**
     * Collects the rows flagged isSelected in the adapter's current list and applies the action to
     * them on an IO coroutine; the call ends silently while no full list is loaded.
     */
    fun performActionOnSelectedItems(rowAction: RowAction) {
        lifecycleScope.launch(Dispatchers.IO) {
            val allFiles = viewModel2.allFiles()
            val deviceAllFiles = allFiles.value?.data ?: return@launch
            if (!isAdded || isDetached || activity == null) return@launch
            try {
                if (requireActivity().isFinishing || requireActivity().isDestroyed) return@launch
                val pActivity = (activity as? HomeActivity) ?: return@launch
                val sdcardFiles = arrayListOf<PdfModel>()
                adapter.differ.currentList.forEach {
                    if (it.isSelected) sdcardFiles.add(it)
                }

                // With nothing selected only a toast is shown, switched to the main thread.
                if (sdcardFiles.size < 1) {
                    launch(Dispatchers.Main) {
                        Utils.showToast(
                            mFragment = this@FileListingFragment,
                            messageId = R.string.please_choose_file_to_continue
                        )
                    }
                } else {

                    when (rowAction) {
                        RowAction.DELETE_FILE -> {
                            // The dialog is shown from a main-thread coroutine because this block
                            // runs on IO.
                            launch(Dispatchers.Main) { showSortDialog(sdcardFiles, deviceAllFiles, allFiles,pActivity) }
                        }

                        // The files passed to the callback are appended to the loaded list itself,
                        // which is then re-sorted with the saved sort type and direction;
                        // SortResultCallback receives that list with the flow and host.
                        RowAction.DUPLICATE_FILE -> duplicateFiles(pActivity, sdcardFiles) { duplicatedSdCardFiles ->

                            deviceAllFiles.addAll(duplicatedSdCardFiles)
                           viewModel2.repository.sortDeviceFiles(
                                deviceFiles = deviceAllFiles,
                                sortType = AppUtils.getSortType(pActivity),
                                shouldSortAscending = AppUtils.isSortAscending(pActivity),
                                onComplete = SortResultCallback(
                                    androidFiles = deviceAllFiles,
                                    mFragment = this@FileListingFragment,
                                    allFiles = allFiles,
                                    pActivity = pActivity
                                )
                            )
                        }

                        RowAction.SHARE_FILE -> {
                            try {
                                Logger.d("shareLogs", "shareMultipleFiles fileSize: " + sdcardFiles.size)
                                val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                                // The MIME type is derived from the first selected file's path
                                // only and applied to the whole send.
                                val filePath = sdcardFiles.first().mAbsolute_path ?: ""
                                var fileExtension: String? =
                                    MimeTypeMap.getFileExtensionFromUrl(filePath)
                                if (fileExtension.isNullOrBlank()) {
                                    // When the URL-based lookup yields nothing, everything after
                                    // the first dot in the path is taken as the extension.
                                    fileExtension = filePath.substring(filePath.indexOf(".") + 1)
                                }
                                val mimeType =
                                    if (fileExtension.equals("json", true)) "application/json"
                                    else MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase())
                                intent.type = if (mimeType.isNullOrBlank()) "*/*" else mimeType
                                val urls = arrayListOf<Uri>()

                                if (Utils.isAtLeastSdk(Build.VERSION_CODES.N)) {
                                    sdcardFiles.forEach {
                                        urls.add(
                                            FileProvider.getUriForFile(
                                                pActivity,
                                                pActivity.packageName,
                                                File(it.mAbsolute_path!!)
                                            )
                                        )
                                    }
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                                    intent.putExtra(
                                        Intent.EXTRA_SUBJECT,
                                        pActivity.getString(R.string.app_name)
                                    )

                                    val shareMessage =
                                        pActivity.getString(R.string.text_app_download_text)
                                    val shareLink = pActivity.getString(R.string.app_share_link)

                                    intent.putExtra(Intent.EXTRA_TEXT, "$shareMessage \n $shareLink")
                                } else {
                                    // Below API 24 plain file URIs are sent, with no subject or
                                    // text extras.
                                    sdcardFiles.forEach {
                                        urls.add(Uri.fromFile(File(it.mAbsolute_path!!)))
                                    }
                                }

                                // EXTRA_STREAM carries the whole URI list, as ACTION_SEND_MULTIPLE
                                // expects.
                                intent.putExtra(Intent.EXTRA_STREAM, urls)

                                pActivity.startActivity(
                                    Intent.createChooser(
                                        intent,
                                        pActivity.getString(R.string.text_share_file)
                                    )
                                )
                                // The host's loading state is cleared once the chooser has been
                                // started.
                                pActivity.setLoadingState(false)
                            } catch (ex: TransactionTooLargeException) {
                                Logger.d("ShareLogs", "exception: ${ex.message}")
                            }
                        }

                        else -> {}
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Empties the list, swaps the recycler and spinner for the empty layout with a message for the
     * host's current tab, and stops the refresh indicator; the work runs in a main-thread
     * coroutine, so callers on any thread may use it.
     */
    fun showNoFilesLayout(binding: FragmentFileListingBinding) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (activity == null || !isAdded || isDetached) return@launch
            try {
                if(requireActivity().isFinishing || requireActivity().isDestroyed) return@launch
                val pActivity = (activity as? HomeActivity) ?: return@launch
                adapter.submitList(null)
                Utils.gone(binding.rvFiles)
                Utils.gone(binding.layoutProgress.root)
                Utils.visible(binding.layoutNoFiles.root)

                binding.layoutNoFiles.tvNoItemFound.text = when (pActivity.currentTabId()) {
                    R.id.bottomNavMenuDocs -> getString(R.string.error_no_files_found)
                    R.id.bottomNavMenuRecent -> getString(R.string.no_recent)
                    R.id.bottomNavMenuBookmarks -> getString(R.string.no_bookmark)
                    else -> getString(R.string.error_no_files_found)
                }

                binding.srlFiles.isRefreshing = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getViewModel(): FileListingViewModel {
        return viewModel2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun updatePdfPreview(data: Boolean) {
        // notifyDataSetChanged rebinds every row so the new flag reaches rows already on screen.
        adapter.isPdfPreviewEnabled = data
        adapter.notifyDataSetChanged()
    }

}
