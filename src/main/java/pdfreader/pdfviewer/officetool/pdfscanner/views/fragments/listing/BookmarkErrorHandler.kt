/*
 * Reports a throwable to the repository as a Failed bookmark-list state, tagged with a fixed
 * source label, but only while the view model shows favourites.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class BookmarkErrorHandler(
    private val viewModel: FileListingViewModel
) {
   /**
    * A null exception message is reported as the text Unknown.
    */
   suspend fun invoke(collector : FlowCollector<*>, e : Throwable){
        if (viewModel.filesCollectionType.value == FileCollectionType.FAV) {
            viewModel.repository.submitBookmarkFileList(
                DataStates.Failed(
                    e.message ?: "Unknown"
                ), "fetchBookmarkFiles fileListingViewModel"
            )
        }
    }
}
