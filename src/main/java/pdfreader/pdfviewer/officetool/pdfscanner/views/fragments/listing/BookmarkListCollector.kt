/*
 * Receives lists of bookmarked PDFs and submits them to the repository as data states with a fixed
 * source label, while the view model's collection type is FAV. Lists that arrive under any other
 * type are ignored.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class BookmarkListCollector(
    private val viewModel: FileListingViewModel
) :
    FlowCollector<List<PdfModel>> {
    override suspend fun emit(value: List<PdfModel>) {
        if (viewModel.filesCollectionType.value == FileCollectionType.FAV) {
            // An empty list is submitted as Empty rather than as a Success holding no items.
            if (value.isEmpty()) {
                viewModel.repository.submitBookmarkFileList(
                    DataStates.Empty,
                    "fetchBookmarkFiles fileListingViewModel"
                )
            } else {
                // An ArrayList is submitted as is; any other List type is copied into a new ArrayList.
                viewModel.repository.submitBookmarkFileList(
                    DataStates.Success(value as? ArrayList<PdfModel> ?: ArrayList(value)),
                    "fetchBookmarkFiles fileListingViewModel"
                )
            }
        }
    }
}
