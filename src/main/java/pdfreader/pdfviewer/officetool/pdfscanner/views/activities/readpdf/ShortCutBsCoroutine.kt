/*
 * Passes the activity's current pdfModel to the reading view model's updateShortCutBsShow.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

class ShortCutBsCoroutine(private val activity: ReadPdfFileActivity) {

    operator fun invoke() = with(activity) {
        readPdfViewModel.updateShortCutBsShow(pdfModel)
    }
}
