/*
 * Adds the given PdfModel to the repository's list through the sheet's context, and does nothing
 * when that context is null.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

suspend fun PromoteToolsBottomSheet.AddPdfToListCoroutine(pdfModel: PdfModel) {
    context?.let {
        repository.addItemToList(it, pdfModel)
    }
}
