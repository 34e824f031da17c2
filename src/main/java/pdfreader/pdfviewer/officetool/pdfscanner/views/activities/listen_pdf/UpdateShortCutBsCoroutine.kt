/*
 * Passes the activity's current pdfModel to its view model's updateShortCutBsShow.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

class UpdateShortCutBsCoroutine(
    private val activity: ListenPdfActivity
) {
    suspend fun run() {
        activity.readPdfViewModel.updateShortCutBsShow(activity.pdfModel)
    }
}
