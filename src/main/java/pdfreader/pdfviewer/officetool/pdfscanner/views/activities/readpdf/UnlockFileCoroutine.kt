package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO

/**
 * Runs after an unlock attempt. If an output file path was produced, the follow-up work is
 * launched on IO. Otherwise the failure is logged and an error toast is shown.
 */
class UnlockFileCoroutine(
    private val context: ReadPdfFileActivity,
    private val outputFilePath: String,
    private val activity: ReadPdfFileActivity,
) {

    fun run() {
        // A blank path (empty or whitespace only) counts as a failed unlock, so the rename step
        // never runs on it.
        if (!outputFilePath.isBlank()) {
            context.launchIO {
                RenameFileCoroutine(context, outputFilePath, activity).run()
            }
        } else {
            log("LockLogs", "failed to unlock file")
            log("LockLogs", "---------------------")
            // The two log lines come before the toast and run on whatever thread called run.
            customErrorToast(context, context.getString(R.string.failed_to_remove_password))
        }
    }
}
