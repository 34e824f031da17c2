/*
 * Passes a caller-supplied PdfModel, not the activity's own, to the reading view model's
 * updateShortCutBsShow.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class PdfModelShortCutCoroutine(private val activity: ReadPdfFileActivity, private val pdfModel: PdfModel) {

    operator fun invoke() = with(activity) {
        readPdfViewModel.updateShortCutBsShow(pdfModel)
    }
}
