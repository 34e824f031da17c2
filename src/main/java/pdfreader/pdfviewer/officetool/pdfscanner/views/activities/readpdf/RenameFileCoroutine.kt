/*
 * Moves the open document's model from its old path to a newly written file. The current fields
 * shift into old-path fields, and the database row and any shortcut are updated. The old file is
 * then deleted, bookmarks are reapplied on the main thread and stored old paths are rewritten.
 * renameFileCoroutine does this after locking, then calls lockFileCoroutine. RenameFileCoroutine
 * repeats the steps after unlocking, then marks the model unprotected. Both mutate the activity's
 * shared pdfModel, so its old values are captured first.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.brateRen.core.utils.AdsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut
import android.app.Activity
import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.log
import app.model2.IntentExtra
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getIntentBoolean
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import com.brateRen.core.utils.toast
import app.res.StringResources

suspend fun ReadPdfFileActivity.renameFileCoroutine(outputFilePath: String,activity: ReadPdfFileActivity,oldFilePath:String) {
    // Any exception inside, such as a null name or parent, becomes a failure result instead of
    // propagating, and the remaining steps of the block are skipped.
    val result = runCatching {
        val mFileName = pdfModel.mFile_name!!
        val mParentFile = pdfModel.mParent_file
        val last = outputFilePath.getLast()
        // For "/docs/a.pdf" the parent is "/docs"; a path with no separator, like "a.pdf", has no
        // parent and throws here.
        val mParentFile1 = File(outputFilePath).parent!!
        AdsUtils.log("LockLogs", "scanFile: $pdfModel")
        // Checked before the apply block, while the model still holds the old path.
        val checkIfFileShortcutExists = activity.checkIfFileShortcutExists(pdfModel)
        pdfModel.apply {
            this.oldFileName = mFileName
            this.oldFilePath = oldFilePath
            this.oldFileParentFileh=  mParentFile
            this.mFile_name = last
            this.mAbsolute_path = outputFilePath
            this.mParent_file = mParentFile1
        }
        AdsUtils.log("LockLogs", "inApply: $pdfModel")
        AdsUtils.log("LockLogs", "afterApply: $pdfModel")
        readPdfViewModel.renameFileInDB(pdfModel)
        if (checkIfFileShortcutExists){
            activity.updateFileShortcut(pdfModel)
        }
        AdsUtils.log("LockLogs", "beforeRun: $pdfModel")
        // Model pointing at the original, unlocked file so it can be removed
        val oldPdfModel = PdfModel().apply {
            this.mFile_name = mFileName
            this.mAbsolute_path = oldFilePath
            this.mParent_file = mParentFile
        }
        // Uses the copy built from captured values because pdfModel already names the new file.
        readPdfViewModel.deleteFile(activity, oldPdfModel)
        AdsUtils.log("LockLogs", "afterRun: $pdfModel")
        // multipleBookmark takes the view binding, so it runs on the main dispatcher.
        withContext(Dispatchers.Main){
           multipleBookmarkCoroutine(outputFilePath)
        }

        readPdfViewModel.updateOldFilePath(oldFilePath, outputFilePath)
        
    }

    // Only a fully completed block proceeds to lockFileCoroutine; a failure logs the message and
    // shows the failure toast on the main thread.
    if (result.isSuccess) {
        // Success
        withContext(Dispatchers.IO) { lockFileCoroutine(outputFilePath) }
    } else {
        // Failure
        val error = result.exceptionOrNull()
        val message = error?.message
        AdsUtils.log("LockLogs", "failed: $message for file: ${pdfModel.mAbsolute_path!!}")
        withContext(Dispatchers.Main) { toast(StringResources.failed_to_lock_file) }
    }
}

/**
 * Unlock counterpart of renameFileCoroutine. context supplies pdfModel, the view model and UI
 * helpers, while activity is used for the shortcut and delete calls.
 */
internal class RenameFileCoroutine(
    private val context: ReadPdfFileActivity,
    private val outputFilePath: String,
    private val activity: ReadPdfFileActivity
) {

    /**
     * Captures the current path before runCatching rewrites pdfModel. On success it hands result
     * and UI updates to launchIO; on failure it only logs.
     */
    suspend fun run() = with(context) { // outputFilePath is the path of the unlocked file
        val oldFilePath = pdfModel.mAbsolute_path ?: ""
        log("LockLogs", "unlocked file successfully")
        val newPath = outputFilePath
        runCatching {

            val fileName = pdfModel.mFile_name!!
            Log.i("LockLogs", "onDialogCallback: runCatching oldFilePath $oldFilePath newPath $newPath")
            val parentFolder = pdfModel.mParent_file
            val newFileName = newPath.getLast()
            val newParentFolder = File(newPath).parent!!
            val checkFileShortcutExists =
                activity.checkIfFileShortcutExists(pdfModel)
            pdfModel.oldFileName = fileName
            pdfModel.oldFilePath = oldFilePath
            pdfModel.oldFileParentFileh = parentFolder
            pdfModel.mFile_name = newFileName
            pdfModel.mAbsolute_path = newPath
            pdfModel.mParent_file = newParentFolder
            readPdfViewModel.renameFileInDB(pdfModel)
            if (checkFileShortcutExists) {
                activity.updateFileShortcut(pdfModel)
            }
            // Separate model so deletion targets the original file, not the updated pdfModel.
            val deleteModel = PdfModel()
            deleteModel.mFile_name = fileName
            deleteModel.mAbsolute_path = oldFilePath
            deleteModel.mParent_file = parentFolder
            readPdfViewModel.deleteFile(activity, deleteModel)

            withContext(Dispatchers.Main) {
                multipleBookmark(binding, newPath)

            }
            readPdfViewModel.updateOldFilePath(oldFilePath, newPath)
        }.onSuccess {
            launchIO {
                log("LockLogs", "success deleted: ${pdfModel.oldFileName}")
                // Set before the extras below, so IS_LOCKED carries NOT_PROTECTED.
                pdfModel.isProtected = Pair(ProtectionType.NOT_PROTECTED, 0)
                // Only callers that set FROM_FILE_READY get the new path and lock state back as
                // the activity result.
                if (getIntentBoolean(IntentExtra.FROM_FILE_READY)) {
                    val resultIntent: Intent? = intent?.apply {
                        putExtra("FILE_PATH", newPath)
                        putExtra("PASSWORD", pdfModel.filePassword)
                        putExtra("IS_LOCKED", (pdfModel.isProtected?.first as? ProtectionType)?.name)
                    }
                    setResult(Activity.RESULT_OK, resultIntent)
                }
                log("LockLogs", "onSuccess: ${pdfModel}")
                log(
                    "LockLogs",
                    "onSuccess:unlock=> ${pdfModel.oldFilePath}----newpath:${pdfModel.mAbsolute_path}"
                )
                // Reads oldFilePath and mAbsolute_path as set by the rename block; string
                // templates turn a null into "null".
                launchIO {
                    readPdfViewModel.updateChatPath(
                        "${pdfModel.oldFilePath}",
                        "${pdfModel.mAbsolute_path}"
                    )
                }
                // Lock state, intent extras and the toast are updated on the main dispatcher.
                withContext(Dispatchers.Main) {
                    setLockState(false)
                    intent?.data = null
                    context.intent?.putExtra("PDF_MODEL", Gson().toJson(context.pdfModel))

                    toast(StringResources.file_is_unlocked)
                    pdfModel.filePassword = ""
                }
            }
        }.onFailure {
            // Failure only logs; unlike the lock path, no toast is shown.
            log("LockLogs", "failed deleted: ${pdfModel.mAbsolute_path!!}")
        }
    }
}
