/*
 * Outcomes of the password dialog: either an Operation carrying type, password, PdfModel and page
 * count, or Cancel.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

sealed class PasswordAction {
    data class Operation(
        val type: String,
        val password: String,
        val pdfModel: PdfModel,
        val pageCount: Int
    ) : PasswordAction()

    data object Cancel : PasswordAction()
}
