/*
 * Calls the activity view model's updateShortCutBsShow with a PdfModel supplied at construction,
 * instead of the activity's own pdfModel.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class UpdateShortCutBsWithModelCoroutine(
    private val activity: ListenPdfActivity,
    private val pdfModel: PdfModel
) {
    suspend fun run() {
        activity.readPdfViewModel.updateShortCutBsShow(pdfModel)
    }
}
