/*
 * When run, deletes the file of one PDF model through the view model's repository as a suspending
 * call.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.content.Context
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class DeleteFileCoroutine(
    private val viewModel: FileListingViewModel,
    private val context: Context,
    private val model: PdfModel
) {
    suspend fun run() {
        // The deletion result is not used here
        viewModel.repository.confirmDeleteFile(context, model) { }
    }
}
