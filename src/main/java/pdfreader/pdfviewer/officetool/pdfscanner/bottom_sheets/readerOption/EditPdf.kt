package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * Data class holding the PDF file to be edited.
 *
 * @property pdfFile The PDF file model.
 */
data class EditPdf(
    val pdfFile: PdfModel?
)
