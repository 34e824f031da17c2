package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added

import androidx.lifecycle.lifecycleScope
import com.brateRen.core.utils.AdsUtils
import listing.ListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.databinding.FragmentFileListingBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkPermissionRationale
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getThresholdTime
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toast
import app.res.StringResources
import java.io.File

class RecentlyAddedActivity {
    fun handleData(
        binding: FragmentFileListingBinding,
        states: DataStates<PdfModel>
    ) {
        // LOADING runs on the main dispatcher because it touches views; Success moves to IO
        // because filtering reads each file's modification time from disk. Error leaves the
        // current layout unchanged.
        when (states) {
            is DataStates.LOADING -> lifecycleScope.launch { UpdateListingUiState(binding).invoke() }
            is DataStates.Success -> lifecycleScope.launch(Dispatchers.IO) {
                FilterDataStates(states, type, binding).invoke()
            }
            is DataStates.Error -> Unit
        }
    }

    fun showNoFilesLayout(binding: FragmentFileListingBinding) {
        AdsUtils.show(binding.layoutNoFiles.root)
        AdsUtils.hide(binding.layoutProgress.root)
        AdsUtils.hide(binding.layoutPermission.root)
        AdsUtils.hide(binding.rvFiles)
    }

    private inner class FilterDataStates(
        private val states: DataStates<PdfModel>,
        private val type: String,
        private val binding: FragmentFileListingBinding
    ) {
        suspend operator fun invoke() {
            // The cast holds because this class is only built from the Success branch of
            // handleData.
            val data = (states as DataStates.Success<PdfModel>).data

            // A null payload shows the no-files layout and skips filtering.
            if (data == null) {
                showNoFilesLayout(binding)
                return
            }

            AdsUtils.log("type", "type $type")
            // Keeps only files modified at or after the threshold time; outside the OTHER and ALL
            // cases the file type must also equal type.
            val filteredList = if (type == "OTHER" || type == "ALL") {
                if (arrayTypes.contains(type)) {
                    data.filter {
                        (File(it.mAbsolute_path.toString()).lastModified() >= getThresholdTime())
                    }
                } else {
                    data.filter {
                        (File(it.mAbsolute_path.toString()).lastModified() >= getThresholdTime()) && it.fileType == type
                    }
                }
            } else {
                data.filter {
                    (File(it.mAbsolute_path.toString()).lastModified() >= getThresholdTime()) && it.fileType == type
                }
            }

            AdsUtils.log("filteredList", "===final  : ${filteredList.size}")

            // Newest files first
            val listingModels = filteredList
                .sortedByDescending { listModel ->
                    File(listModel.mAbsolute_path.toString()).lastModified()
                }
                .map { ListItem(it) }

            // Switches back to main before touching the adapter, and the post queues the submit
            // behind any pending layout pass of the list.
            withContext(Dispatchers.Main) {
                binding.rvFiles.post {
                    submitListOnUi(
                        listingModels,
                        filteredList,
                        binding
                    )
                }
            }
        }

        private fun submitListOnUi(
            list: List<ListItem>,
            originalList: List<PdfModel>,
            binding: FragmentFileListingBinding
        ) {
            // The empty state is chosen in the commit callback, so the views only switch after the
            // new list is applied.
            adapter.submitList(list) {
                binding.updateEmptyState(
                    originalList
                )
            }
            adapter.notifyDataSetChanged()
        }

        private fun FragmentFileListingBinding.updateEmptyState(
            originalList: List<PdfModel>
        ) {
            // Decided by the filtered PdfModel list; an empty result shows the no-files layout.
            if (originalList.isNotEmpty()) {
                AdsUtils.show(rvFiles)
                AdsUtils.hide(layoutProgress.root)
                AdsUtils.hide(layoutNoFiles.root)
                AdsUtils.hide(layoutPermission.root)
            } else {
                showNoFilesLayout(this)
            }
        }

    }

    private inner class DataStatesCollector(
        private val binding: FragmentFileListingBinding
    ) : FlowCollector<DataStates<PdfModel>> {

        /**
         * Forwards every emitted state to handleData in order.
         */
        override suspend fun emit(states: DataStates<PdfModel>) {
            handleData(binding, states)
        }
    }

    private inner class PermissionTextUpdater(
        private val binding: FragmentFileListingBinding
    ) {
        suspend operator fun invoke() {
            // The text changes to the settings wording only when access is missing, no rationale
            // is shown and a request was already made.
            if (!areStoragePermissionsGranted() && !checkPermissionRationale() && listingViewModel.requestedStoragePermission()) {
                binding.layoutPermission.run {
                    tvPermissionDescription.text =
                        getString(StringResources.allow_pdf_to_access_your_files_from_settings)
                    tvAllowPermission.text = getString(StringResources.action_settings)
                }
            }
        }
    }

    private inner class UpdateListingUiState(
        private val binding: FragmentFileListingBinding
    ) {
        /**
         * Clearing the adapter with null stops stale rows from showing under the progress layout.
         */
        suspend operator fun invoke() {
            binding.run {
                AdsUtils.hide(rvFiles)
                srlFiles.isEnabled = true
                AdsUtils.show(layoutProgress.root)
                AdsUtils.hide(layoutNoFiles.root)
                AdsUtils.hide(layoutPermission.root)
                adapter.submitList(null)
            }
        }
    }

    private inner class ToggleBookmarkAction(
        private val isBookmark: Boolean,
        private val model: PdfModel
    ) {
        suspend operator fun invoke() {
            // isBookmark is the state before the toggle, so the toast names the new state.
            if (!isBookmark) {
                toast(this@RecentlyAddedActivity, StringResources.text_added_favourite)
            } else {
                toast(
                    this@RecentlyAddedActivity,
                    StringResources.text_removed_favourite
                )
            }
            model.bookmarked = !isBookmark
            AdsUtils.log(
                "BookmarkIssue",
                "changeBookmarkStatus: bookmark ${model.bookmarked}"
            )
        }
    }

    private inner class DuplicateFileAction(
        private val model: PdfModel
    ) {
        suspend operator fun invoke() {
            AdsUtils.log("DuplicateLogs", "duplicating: ${model.mAbsolute_path}")
            // Wraps the single model in a list; the completion callback is empty.
            listingViewModel.duplicateFiles(this@RecentlyAddedActivity, arrayListOf(model)) {}
        }
    }

    companion object {
        val BindingInflater = FragmentFileListingBinding::inflate
    }
}
