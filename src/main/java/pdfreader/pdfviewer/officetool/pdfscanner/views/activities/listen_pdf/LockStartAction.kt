/*
 * Starts a lock. With a non-blank output path, it copies the activity's saved password into the
 * model and runs LockFileAction on IO, using the model's current path as the old path. With a
 * blank path, it only logs and shows the failure toast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import com.brateRen.core.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import app.res.StringResources

internal class LockStartAction(
    private val outputFilePath: String,
    private val activity: ListenPdfActivity,
    private val readPdfFileActivity: ReadPdfFileActivity,
) {
    suspend operator fun invoke() {
        if (outputFilePath.isNotBlank()) {
            activity.pdfModel.filePassword = activity.savePassword
            // A null path becomes "", which LockFileAction then stores as oldFilePath and deletes
            // by.
            val inPath = activity.pdfModel.mAbsolute_path ?: ""
            withContext(Dispatchers.IO) { LockFileAction(activity, outputFilePath, readPdfFileActivity, inPath).invoke() }
        } else {
            log("LockLogs", "failed to lock file")
            log("LockLogs", "---------------------")
            // There is no dispatcher switch here, so the toast runs on the caller's dispatcher.
            activity.toast(StringResources.failed_to_lock_file)
        }
    }
}
