/*
 * When run, passes a list of PDF models to the repository's duplicateFiles and suspends until that
 * call returns.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.content.Context
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class DuplicateFilesCoroutine(
    private val viewModel: FileListingViewModel,
    private val context: Context,
    private val listDuplicated: ArrayList<PdfModel>
) {
    suspend fun run() {
        viewModel.repository.duplicateFiles(context, listDuplicated)
    }
}
