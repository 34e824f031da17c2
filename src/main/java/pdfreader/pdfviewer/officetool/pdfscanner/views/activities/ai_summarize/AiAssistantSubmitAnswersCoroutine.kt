/*
 * Submits answers keyed by integer from the assistant screen and reports the outcome with a toast.
 * On the main dispatcher, success gets a short toast and failure gets a long one. onDone runs last
 * in both cases.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FeedbackFormSubmitter

suspend inline fun AiAssistantActivity.submitAnswersCoroutine(
    answers: Map<Int, String>,
    crossinline onDone: () -> Unit
) {
    val result = FeedbackFormSubmitter.submitBlocking(answers)

    withContext(Dispatchers.Main) {
        // This runs on the Main thread once the background job is done
        if (result.success) {
            Toast.makeText(this@submitAnswersCoroutine, getString(StringResources.feedback_submitted), Toast.LENGTH_SHORT).show()
        } else {
            // Picks the failure text. An error whose message is null gives "Submit failed". No
            // error at all shows the code, so 500 gives "Submit failed (HTTP 500)".
            val msg = result.error?.let { it.message ?: "Submit failed" } ?: "Submit failed (HTTP ${result.httpCode})"
            Toast.makeText(this@submitAnswersCoroutine, msg, Toast.LENGTH_LONG).show()
        }
        onDone()
    }
}
