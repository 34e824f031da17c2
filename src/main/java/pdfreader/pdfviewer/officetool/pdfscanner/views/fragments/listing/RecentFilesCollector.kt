/*
 * Turns each list of recent PdfModel items into a DataStates value and submits it to the
 * repository. This happens only while the view model's selected collection type is RECENT; at
 * other times the list is dropped.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class RecentFilesCollector(private val viewModel: FileListingViewModel) : FlowCollector<List<PdfModel>> {
    override suspend fun emit(value: List<PdfModel>) {
        // The check runs on every emission, so lists that arrive after another type is chosen are
        // ignored.
        if (viewModel.filesCollectionType.value == FileCollectionType.RECENT) {
            // An empty list is reported as Empty, not as a Success with no items.
            if (value.isEmpty()) {
                viewModel.repository.submitRecentFileList(
                    DataStates.Empty,
                    "fetchRecentFiles fileListingViewModel"
                )
            } else {
                // The incoming list must be an ArrayList at runtime, because it is cast before
                // being wrapped.
                viewModel.repository.submitRecentFileList(
                    DataStates.Success(value as ArrayList<PdfModel>),
                    "fetchRecentFiles fileListingViewModel"
                )
            }
        }
    }
}
