/*
 * Handles the result of removing a PDF password. A non-blank output path is passed to the
 * activity's renameFile through launchIO, while a blank path logs a failure and shows an error
 * toast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import app.res.StringResources

internal class UnlockPdfCoroutine(
    private val outputFilePath: String,
    private val activity: ListenPdfActivity,
    private val readPdfFileActivity: ReadPdfFileActivity
) {
    operator fun invoke() {
        // A blank path, including an empty one, is treated as a failed unlock.
        if (outputFilePath.isNotBlank()) {
            activity.launchIO {
                activity.renameFile(readPdfFileActivity, outputFilePath)
            }
        } else {
            log("LockLogs", "failed to unlock file")
            log("LockLogs", "---------------------")
            activity.customErrorToast(activity.getString(StringResources.failed_to_remove_password))
        }
    }
}
