/*
 * Submits a map of answers through PdfReadingSurveyFeedback, then switches to the Main dispatcher
 * so ShowSubmitResultCoroutine can report the result and fire onDone.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.PdfReadingSurveyFeedback

/**
 * Submits the answers through PdfReadingSurveyFeedback.submitBlocking and shows the result
 * on the Main dispatcher.
 */
class SubmitAnswersCoroutine(
    private val answers: Map<Int, String>,
    private val context: ReadPdfFileActivity,
    private val onDone: () -> Unit,
) {

    suspend fun run() {
        val result = PdfReadingSurveyFeedback.submitBlocking(answers)
        // The switch keeps the Toast calls and onDone on the main thread, whichever dispatcher run
        // was started on.
        withContext(Dispatchers.Main) {
            ShowSubmitResultCoroutine(result, context, onDone).run()
        }
    }
}
