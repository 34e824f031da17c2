/*
 * Marks the recent-files list as loading by submitting a Loading state to the repository, but only
 * when RECENT is the currently selected collection type.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class RecentFilesRefresher(
    private val viewModel: FileListingViewModel
) {
    suspend fun invoke(collector: FlowCollector<*>) {
        // When any other type is selected, the call does nothing.
        if (viewModel.filesCollectionType.value == FileCollectionType.RECENT) {
            viewModel.repository.submitRecentFileList(
                DataStates.Loading,"fetchRecentFiles fileListingViewModel"
            )
        }
    }
}
