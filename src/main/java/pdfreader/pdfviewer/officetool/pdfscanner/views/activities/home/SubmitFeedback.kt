/*
 * Submits survey answers, shows the outcome in a toast and then calls onDone.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.RemoteSurveyFeedback
import app.res.StringResources

internal suspend fun HomeActivity.submitFeedback(
    answers: Map<Int, String>,
    onDone: () -> Unit
) {
    // The submission runs on the caller's coroutine context, and only the toast and onDone switch
    // to the main thread.
    val result = RemoteSurveyFeedback.submitBlocking(answers)
    withContext(Dispatchers.Main) {
        // Success is checked first. Otherwise the error's message is shown, or a fixed text if it
        // has none, and with no error the HTTP code is shown.
        if (result.success) {
            Toast.makeText(
                this@submitFeedback,
                getString(StringResources.feedback_submitted),
                Toast.LENGTH_SHORT
            ).show()
        } else if (result.error != null) {
            Toast.makeText(
                this@submitFeedback,
                result.error?.message ?: "Submit failed",
                Toast.LENGTH_LONG
            ).show()
        } else {
            Toast.makeText(
                this@submitFeedback,
                "Submit failed (HTTP ${result.httpCode})",
                Toast.LENGTH_LONG
            ).show()
        }
        // onDone runs on the main thread after every outcome.
        onDone()
    }
}
