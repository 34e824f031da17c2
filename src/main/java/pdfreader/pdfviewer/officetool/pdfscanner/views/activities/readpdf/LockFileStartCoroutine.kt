/*
 * Starts the rename step after a lock attempt. A non-blank output path stores the password on the
 * model and renames on the IO dispatcher. A blank path only logs and shows a failure toast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.brateRen.core.utils.AdsUtils
import app.res.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.brateRen.core.utils.toast

suspend fun ReadPdfFileActivity.lockFileStartCoroutine(outputFilePath: String, activity: ReadPdfFileActivity) {

    if (outputFilePath.isNotBlank()) {
        pdfModel.filePassword = savePassword
        val oldFilePath = pdfModel.mAbsolute_path ?: ""
        withContext(Dispatchers.IO) {
            renameFileCoroutine(outputFilePath,activity,oldFilePath)
        }
    } else {
        AdsUtils.log("LockLogs", "failed to lock file")
        AdsUtils.log("LockLogs", "---------------------")
        toast(StringResources.failed_to_lock_file)
    }
}
