/*
 * Completes an unlock by moving a PDF record onto its new unlocked file. The model saves its old
 * name, path and parent in its old* fields, then takes the new ones. The database row and any file
 * shortcut are updated, saved chats follow the file to its new path, and the original file is
 * deleted. Any failure hides the progress overlay and stops; success goes on to
 * logDeleteSuccessCoroutine.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO

suspend fun renameFileCoroutine(pdfModel: PdfModel, outputFilePath:String, activity:ChooseFileActivity){

    try {
        val oldFileName = pdfModel.mFile_name!!
        val oldFilePath = pdfModel.mAbsolute_path!!
        val oldFileParentFile = pdfModel.mParent_file

        val newFileNameString = outputFilePath.getLast()
        val newFilePathString = outputFilePath
        // File.parent is null for a bare name such as "x.pdf", so !! throws here and the catch
        // below takes over.
        val newFileParentFileh = File(outputFilePath).parent!!


        // Checked before the fields change, so the lookup runs while the model still holds the old
        // name and path.
        val doesFileShrotcutExist = activity.checkIfFileShortcutExists(pdfModel)

        pdfModel.oldFileName = oldFileName
        pdfModel.oldFilePath = oldFilePath
        pdfModel.oldFileParentFileh = oldFileParentFile

        pdfModel.mFile_name = newFileNameString
        pdfModel.mAbsolute_path = newFilePathString
        pdfModel.mParent_file = newFileParentFileh

        activity.pdfToolsViewModel.renameFileInDB(pdfModel)
        if (doesFileShrotcutExist) {
            activity.updateFileShortcut(pdfModel)
        }

        launchIO(activity){ renameFileUpdateCoroutine(activity, oldFilePath,newFilePathString)}

        // pdfModel now points at the new file, so a fresh model holding only the old name, path
        // and parent names the original file for deletion.
        PdfModel().apply {
            mFile_name = oldFileName
            mAbsolute_path = oldFilePath
            mParent_file = oldFileParentFile
        }. run {
            activity.pdfToolsViewModel.deleteFile(activity, this)
        }
    } catch (e: Throwable) {
        log("LockLogs", "failed deleted: ${pdfModel.mAbsolute_path}")
        activity.binding.includedProgressLayout.progressParent.hide()
        return
    }
    launchIO(activity){logDeleteSuccessCoroutine(pdfModel,activity)}

}

/**
 * Chats and summaries kept for the locked file follow it to the unlocked copy.
 */
private fun renameFileUpdateCoroutine(activity: ChooseFileActivity, oldFilePath: String, newFilePath: String) {
    UpdateChatFilePathTask(activity, oldFilePath, newFilePath).run()
}
