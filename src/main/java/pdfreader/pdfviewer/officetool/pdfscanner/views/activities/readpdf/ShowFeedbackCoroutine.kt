/*
 * Deferred action that opens the remote feedback sheet on the reader activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

internal class ShowFeedbackCoroutine(private val activity: ReadPdfFileActivity) : Function0<Unit> {
    override fun invoke() {
        this.activity.showFeedbackSheetRemote()
    }
}
