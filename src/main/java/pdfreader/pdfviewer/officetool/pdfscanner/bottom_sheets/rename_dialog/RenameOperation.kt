/*
 * Models two kinds of rename result: one wrapping a whole PdfModel, one holding an old-to-new path
 * pair.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

sealed class RenameOperation {
    data class PdfModelOperation(val pdfModel: PdfModel) : RenameOperation()
    /**
     * Carries only the two path strings, without a PdfModel.
     */
    data class RenameInList(val oldPath: String, val newPath: String) : RenameOperation()
}
