/*
 * Creates a PdfModel with its default constructor values.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

internal fun buildNewPdfModel(): PdfModel {
    return PdfModel()
}
