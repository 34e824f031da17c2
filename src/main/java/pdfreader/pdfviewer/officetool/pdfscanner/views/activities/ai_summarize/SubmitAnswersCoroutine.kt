/*
 * Submits answers from the chat screen and reports the outcome with a toast on the main
 * dispatcher. onDone is called after the toast in each of the three branches.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import app.res.StringResources
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FeedbackFormSubmitter

suspend fun ChatAiActivity.submitAnswersCoroutine(
    answers: Map<Int, String>,
    onDone: () -> Unit
) {
    val result = FeedbackFormSubmitter.submitBlocking(answers)
    withContext(Dispatchers.Main) {
        if (result.success) {
            Toast.makeText(
                this@submitAnswersCoroutine,
                getString(StringResources.feedback_submitted),
                Toast.LENGTH_SHORT
            ).show()
        } else if (result.error != null) {
            // Reached only when the submission failed with an error object. A null message from it
            // falls back to "Submit failed".
            val message = result.error.message
            Toast.makeText(this@submitAnswersCoroutine, message ?: "Submit failed", Toast.LENGTH_LONG)
                .show()
        } else {
            // A failure with no error object shows the HTTP code, so 404 gives "Submit failed
            // (HTTP 404)".
            Toast.makeText(
                this@submitAnswersCoroutine,
                "Submit failed (HTTP ${result.httpCode})",
                Toast.LENGTH_LONG
            ).show()
        }
        onDone()
    }
}
