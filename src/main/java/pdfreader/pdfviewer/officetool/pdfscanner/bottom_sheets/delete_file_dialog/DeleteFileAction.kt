/*
 * Sealed delete action; its one case, Operation, pairs a type string with the target PdfModel.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.delete_file_dialog

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

sealed class DeleteFileAction {
    data class Operation(val type: String, val pdfModel: PdfModel) : DeleteFileAction()

}
