/*
 * Moves a PdfModel's records to the file now at outputFilePath and marks it password protected.
 * The name, path and parent are saved into the old fields, then overwritten with the new values.
 * The database entry is renamed, an existing shortcut is refreshed, chat paths are repointed, and
 * the entry for the old location is deleted. All of this runs inside runCatching, so a failure,
 * such as a null name or path hitting !!, is only logged. On success the file list is reloaded
 * after a short pause, a toast is shown and the list is sorted again.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import app.res.StringResources
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import java.io.File
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain

suspend fun renameFileAndRun(activity: ChooseFileActivity, pdfModel: PdfModel, outputFilePath: String) {
    // Any exception thrown in this block, including the NullPointerException from !!, becomes a
    // failed Result instead of propagating.
    val result = runCatching {
        var oldAbsPath: String
        var oldFileName: String
        var oldFileParentFile: String?
        var newFileName: String
        var newFilePath: String
        var newFileParent: String

        pdfModel.run {
            oldFileName = mFile_name!!
            oldAbsPath = mAbsolute_path!!
            oldFileParentFile = mParent_file

            newFileName = outputFilePath.getLast()
            newFilePath = outputFilePath
            // File.parent is null for a path with no directory part, such as "a.pdf"; the !! then
            // throws and sends the call to onFailure.
            newFileParent = File(newFilePath).parent!!

            AdsUtils.log("LockLogs", "scanFile: $pdfModel")
            // The shortcut check runs before the fields are overwritten, so it looks up the model
            // under its old name and path.
            val result = activity.checkIfFileShortcutExists(pdfModel)

            pdfModel.oldFileName = oldFileName
            pdfModel.oldFilePath = oldAbsPath
            pdfModel.oldFileParentFileh = oldFileParentFile

            pdfModel.mFile_name = newFileName
            pdfModel.mAbsolute_path = newFilePath
            pdfModel.mParent_file = newFileParent
            AdsUtils.log("LockLogs", "inApply: $pdfModel")

            AdsUtils.log("LockLogs", "afterApply: $pdfModel")

            activity.pdfToolsViewModel.renameFileInDB(pdfModel)
            if (result) {
                // The shortcut is updated only if one existed, and by this point pdfModel already
                // holds the new name and path.
                activity.updateFileShortcut(pdfModel)
            }
            AdsUtils.log("LockLogs", "beforeRun: $pdfModel")
            // Entry describing the file under its old location, removed after the rename
            PdfModel().apply {
                mFile_name = oldFileName
                mAbsolute_path = oldAbsPath
                mParent_file = oldFileParentFile
            }.let {
                activity.launchIO {
                    activity.chatViewModel.updatePathInDb(oldAbsPath, newFilePath)
                }
                // deleteFile receives the temporary model that holds the old location, not
                // pdfModel, which now points at the new file.
                activity.pdfToolsViewModel.deleteFile(activity, it)
            }

            AdsUtils.log("LockLogs", "afterRun: $pdfModel")
        }
    }

    result.onSuccess {
        withContext(IO) {
            // The pair carries 0 as its second value, next to the PASSWORD_PROTECTED type.
            pdfModel.setProtected(Pair(ProtectionType.PASSWORD_PROTECTED, 0))
            AdsUtils.log("LockLogs", "onSuccess: $pdfModel")
            withContext(Main) {
                activity.binding.rvFiles.requestFocus()
                // Focus is requested on the file list, then the code waits 500 ms on the main
                // thread before the reload starts on IO.
                delay(500)
                withContext(IO) {
                    AdsUtils.log("LockLogs", "reloading files")
                    AdsUtils.log("LockLogs", "--------------------")
                    // Files are fetched first, the toast is shown on the main thread, and the list
                    // is re-sorted only after that.
                    activity.pdfToolsViewModel.fetchDeviceFiles()
                    withMain {
                        activity.toast(StringResources.file_is_now_password_protected)
                    }
                    activity.pdfToolsViewModel.sortFilesAgain()
                }
            }
        }
    }

    result.onFailure {
        // This message logs the model's path as it is, even when it is null.
        AdsUtils.log("LockLogs", "failed: ${it.message} for file: ${pdfModel.mAbsolute_path}")
    }


}
