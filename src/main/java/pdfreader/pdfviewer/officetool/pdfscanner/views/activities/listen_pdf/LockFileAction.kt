/*
 * Moves the activity's shared pdfModel from the original file to the locked output file. It first
 * saves the old name, path and parent on the model, then points the model at the new file. Next it
 * renames the record in the database, refreshes the file shortcut if one exists and deletes the
 * original file. It then re-applies bookmarks on Main and carries the old path's data over to the
 * new path. Any throw ends in a failure toast, and only a run with no throw reaches
 * LockSuccessAction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import com.brateRen.core.utils.log
import com.brateRen.core.utils.toast
import app.res.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import java.io.File

internal class LockFileAction(
    private val activity: ListenPdfActivity,
    private val outputFilePath: String,
    private val readPdfFileActivity: ReadPdfFileActivity,
    private val oldFilePath: String,
) {
    suspend operator fun invoke() {
        try {
            val oldFileName = activity.pdfModel.mFile_name!!
            val parentFileh = activity.pdfModel.mParent_file
            val newFileName = outputFilePath.getLast()
            // A path with no directory part, such as "a.pdf", has a null parent, so the !! throws
            // and the catch below shows the failure toast.
            val newParentFile = File(outputFilePath).parent!!
            log("LockLogs", "scanFile: ${activity.pdfModel}")
            // This check runs before the fields below change, so it sees the model's old name and
            // path.
            val isFileShortcutAdded = readPdfFileActivity.checkIfFileShortcutExists(activity.pdfModel)
            activity.pdfModel.also {
                it.oldFileName = oldFileName
                it.oldFilePath = oldFilePath
                it.oldFileParentFileh = parentFileh
                it.mFile_name = newFileName
                it.mAbsolute_path = outputFilePath
                it.mParent_file = newParentFile
            }
            log("LockLogs", "inApply: ${activity.pdfModel}")
            log("LockLogs", "afterApply: ${activity.pdfModel}")
            activity.readPdfViewModel.renameFileInDB(activity.pdfModel)
            if (isFileShortcutAdded)
                readPdfFileActivity.updateFileShortcut(activity.pdfModel)

            log("LockLogs", "beforeRun: ${activity.pdfModel}")
            // This is a separate model holding only the old name, path and parent. Deletion hits
            // the original file while activity.pdfModel keeps the new values.
            val deletedModel = PdfModel().also {
                it.mFile_name = oldFileName
                it.mAbsolute_path = oldFilePath
                it.mParent_file = parentFileh
            }
            activity.readPdfViewModel.deleteFile(readPdfFileActivity, deletedModel)
            log("LockLogs", "afterRun: ${activity.pdfModel}")

            withContext(Dispatchers.Main) {
                MultipleBookmarkAction(activity, outputFilePath).invoke()
            }
            activity.readPdfViewModel.updateOldFilePath(oldFilePath, outputFilePath)
        } catch (error: Throwable) {
            // Fields already reassigned on activity.pdfModel stay changed when a later step
            // throws.
            log("LockLogs", "failed: ${error.message} for file: ${activity.pdfModel.mAbsolute_path!!}")
            withContext(Dispatchers.Main) { activity.toast(StringResources.failed_to_lock_file) }
            return
        }
        // This runs outside the try, so exceptions from the success path are not turned into the
        // failure toast.
        withContext(Dispatchers.IO) {
            LockSuccessAction(activity, outputFilePath).invoke()
        }
    }
}
