/*
 * Duplicates the selected PDF files through a context extension. In its callback, it logs the
 * duplicated count against the selected count and launches a coroutine in the given scope that
 * hands the duplicates to the repository. The caller's handler learns when that coroutine ends.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.duplicateFiles

class DuplicateSelectedFilesCoroutine(
    private val context: Context,
    private val selectedItems: ArrayList<PdfModel>,
    private val viewModel: FileListingViewModel,
    private val handler: (Throwable?) -> Unit
) {
    fun run(scope: CoroutineScope) {
        context.duplicateFiles(selectedItems) { listDuplicated ->
            Log.i(
                "FileListingViewModel",
                "duplicateFiles: ${listDuplicated.size} == ${selectedItems.size}"
            )
            // The handler receives null when the launched job completes normally, and the cause
            // when the job fails or is cancelled.
            scope.launch {
                DuplicateFilesCoroutine(
                    viewModel = viewModel,
                    context = context,
                    listDuplicated = listDuplicated
                ).run()
            }.invokeOnCompletion(handler = handler)
        }
        // This runs after duplicateFiles returns, not inside its callback, so it does not wait for
        // the repository coroutine launched there.
        viewModel.fetchDeviceFiles("duplicateFiles")
    }
}
