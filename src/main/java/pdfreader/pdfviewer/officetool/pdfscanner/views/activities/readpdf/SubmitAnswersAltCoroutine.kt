/*
 * Sends a map of survey answers through SurveyFeedbackSubmitter, then hands the result to
 * ShowSubmitResultAltCoroutine on the main thread.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.SurveyFeedbackSubmitter

/**
 * Submits the answers through SurveyFeedbackSubmitter.submitBlocking and shows the result
 * on the Main dispatcher.
 */
class SubmitAnswersAltCoroutine(
    private val answers: Map<Int, String>,
    private val context: ReadPdfFileActivity,
    private val onDone: () -> Unit,
) {

    suspend fun run() {
        val result = SurveyFeedbackSubmitter.submitBlocking(answers)
        // The switch to the Main dispatcher keeps the Toast calls and onDone on the main thread,
        // whichever dispatcher started run.
        withContext(Dispatchers.Main) {
            ShowSubmitResultAltCoroutine(result, context, onDone).run()
        }
    }
}
