/*
 * Reports the outcome of a PdfReadingSurveyFeedback submission as a toast on the reader activity,
 * checking success first, then an error, then the HTTP code, and calls onDone whatever the
 * outcome.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.widget.Toast
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.AiFeedbackApiRequester.SubmitResult

/**
 * Shows a toast for the result of a PdfReadingSurveyFeedback submit, then calls onDone.
 */
class ShowSubmitResultCoroutine(
    private val result: SubmitResult,
    private val activity: ReadPdfFileActivity,
    private val onDone: () -> Unit,
) {

    fun run() {
        when {
            result.success -> {
                Toast.makeText(activity, activity.getString(R.string.feedback_submitted), Toast.LENGTH_SHORT).show()
            }
            result.error != null -> {
                Toast.makeText(activity, result.error.message ?: "Submit failed", Toast.LENGTH_LONG).show()
            }
            else -> {
                // Reached when success is false and no error is set, so only the HTTP code
                // explains the failure.
                Toast.makeText(activity, "Submit failed (HTTP ${result.httpCode})", Toast.LENGTH_LONG).show()
            }
        }
        onDone()
    }
}
