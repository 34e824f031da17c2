/*
 * Singleton supplier that builds a new default PdfModel on each call.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

object NewPdfModelFactory : () -> PdfModel {
    override fun invoke(): PdfModel = PdfModel()

}
