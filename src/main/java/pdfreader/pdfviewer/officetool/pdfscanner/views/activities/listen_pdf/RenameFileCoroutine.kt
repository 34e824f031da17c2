/*
 * Repoints the activity's model at an unlocked file's new path and keeps the old name, path and
 * parent in its old* fields. It renames the database entry, updates a shortcut if one exists and
 * deletes the old file through a separate model. It also refreshes bookmarks on the main thread
 * and moves references from the old path. Only if every step succeeds is onUnlockSuccess launched
 * on IO.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import android.util.Log
import com.brateRen.core.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import java.io.File

suspend fun ListenPdfActivity.renameFile(readPdfFileActivity: ReadPdfFileActivity, outputFilePath: String) {
    val oldFilePath = pdfModel.mAbsolute_path ?: ""
    log(
        "LockLogs", "unlocked file successfully"
    )
    // Any exception, including those from !!, is caught here; steps already done are not undone.
    val result = runCatching {
        val oldFile = pdfModel.mFile_name!!
        Log.i(
            "LockLogs",
            "onDialogCallback: runCatching oldFilePath $oldFilePath newPath $outputFilePath"
        )
        val oldFileParentFile = pdfModel.mParent_file
        val newFileName = outputFilePath.getLast()
        // For "/a/b/new.pdf" the parent is "/a/b"; a bare name with no directory makes parent null
        // and fails the block.
        val newParentFile = File(outputFilePath).parent!!
        // Checked before the model is rewritten, so the check sees the old path.
        val isShortCutUpdate = readPdfFileActivity.checkIfFileShortcutExists(pdfModel)
        pdfModel.apply {
            oldFileName = oldFile
            this.oldFilePath = oldFilePath
            oldFileParentFileh = oldFileParentFile
            mFile_name = newFileName
            mAbsolute_path = outputFilePath
            mParent_file = newParentFile
        }
        readPdfViewModel.renameFileInDB(pdfModel)
        if (isShortCutUpdate) {
            readPdfFileActivity.updateFileShortcut(pdfModel)
        }
        // A fresh model holds the old values so the deletion targets the old file, not the updated
        // pdfModel.
        val rxFileModel = PdfModel().apply {
            this.mFile_name = oldFile
            this.mAbsolute_path = oldFilePath
            this.mParent_file = oldFileParentFile
        }
        readPdfViewModel.deleteFile(readPdfFileActivity, rxFileModel)
        withContext(Dispatchers.Main) {
            showBookmark(outputFilePath)
        }
        readPdfViewModel.updateOldFilePath(oldFilePath, outputFilePath)
    }
    if (result.isSuccess) launchIO(block = { onUnlockSuccess(outputFilePath) })

    // A failure is only logged, and onUnlockSuccess is not run.
    result.exceptionOrNull()?.let {
        log(
            "LockLogs", "failed deleted: " + pdfModel.mAbsolute_path!!
        )
    }
}
