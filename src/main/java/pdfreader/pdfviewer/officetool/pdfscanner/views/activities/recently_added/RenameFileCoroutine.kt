package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added

import kotlinx.coroutines.CoroutineScope
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameOperation

/**
 * The click payload is untyped, and invoke casts it to RenameOperation.PdfModelOperation, so any other type
 * throws ClassCastException.
 */
class RenameFileCoroutine(
    private val click: Any,
    private val activity: RecentlyAddedActivity
) {
    suspend fun invoke(scope: CoroutineScope) {
        (click as RenameOperation.PdfModelOperation).pdfModel.let {
            activity.listingViewModel.renameFile(renamedModel = it)
        }
    }
}
