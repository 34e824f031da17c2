/*
 * Acts on the result of encryption. A non-blank output path counts as success: it sets the rating
 * flag and hands the file on. A blank path shows an error toast and hides the progress overlay.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import app.res.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast

/**
 * Coroutine: file lock check
 * Runs after the encrypted file has been scanned. A blank output path means the encryption failed.
 */
class FileLockCheckCoroutine(
    private val outputFilePath: String,
    private val activity: ChooseFileActivity,
    private val pdfModel: PdfModel
) {

    suspend operator fun invoke() {
        // For example, an empty or all-whitespace path such as "  " takes the failure branch.
        if (!outputFilePath.isNullOrBlank()) {
            log("LockLogs", "file is locked")
            activity.pdfToolsViewModel.shouldShowRating(true)
            // renameFileAndRun runs on the IO dispatcher, and this call suspends until it returns.
            withContext(Dispatchers.IO) {
                renameFileAndRun(activity, pdfModel, outputFilePath)
            }
        } else {
            log("LockLogs", "failed to lock file")
            log("LockLogs", "-------------------")

            customErrorToast(
                activity,
                StringResources.failed_to_lock_file
            )
            activity.binding.includedProgressLayout.progressParent.hide()
        }
    }
}
