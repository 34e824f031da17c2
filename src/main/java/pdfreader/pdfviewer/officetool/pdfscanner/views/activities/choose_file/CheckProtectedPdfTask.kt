/*
 * Checks whether the model's file is a protected PDF, passing its path as text together with its
 * stored password.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedPdfFile

internal class CheckProtectedPdfTask(private val item: PdfModel) {
    fun run(): Any {
        return isProtectedPdfFile(item.mAbsolute_path.toString(), item.filePassword)
    }
}
