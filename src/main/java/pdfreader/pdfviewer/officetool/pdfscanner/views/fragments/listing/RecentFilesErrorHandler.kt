/*
 * Handles a failure of the recent-files stream. It always logs the message under a fixed tag. Only
 * while RECENT is the selected type does it also submit a Failed state to the repository.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.utils.AdsUtils
import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class RecentFilesErrorHandler(
    private val viewModel: FileListingViewModel
) {
    suspend fun handle(collector: FlowCollector<*>, e: Throwable) {
        AdsUtils.log("FetchFilesVM", "deviceRecentFiles ex: ${e.message}")
        if (viewModel.filesCollectionType.value == FileCollectionType.RECENT) {
            // A throwable with a null message is reported as Failed("Unknown").
            viewModel.repository.submitRecentFileList(
                DataStates.Failed(e.message ?: "Unknown"),"fetchRecentFiles fileListingViewModel"
            )
        }
    }
}
