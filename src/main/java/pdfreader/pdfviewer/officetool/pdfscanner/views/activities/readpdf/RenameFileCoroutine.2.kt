package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.log
import java.io.File
import app.model2.IntentExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getIntentBoolean
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toast
import app.res.StringResources

internal object RenameFileCoroutine {

    suspend fun ReadPdfFileActivity.run(
        outputFilePath: String,
        activity: ReadPdfFileActivity
    ) { // outputFilePath is the path of the unlocked file
        val oldFilePath = pdfModel.mAbsolute_path ?: ""
        log("LockLogs", "unlocked file successfully")
        val newPath = outputFilePath
        // Any throw inside, including the null-asserts on name and parent, skips every later step
        // and only logs in onFailure.
        runCatching {

            val fileName = pdfModel.mFile_name!!
            Log.i("LockLogs", "onDialogCallback: runCatching oldFilePath $oldFilePath newPath $newPath")
            val parentFolder = pdfModel.mParent_file
            val newFileName = newPath.getLast()
            val newParentFolder = File(newPath).parent!!
            // Checked before the model is renamed, so the lookup still uses the old path.
            val checkFileShortcutExists =
                checkIfFileShortcutExists(activity, pdfModel)
            // The old name, path and parent are stored before the new values overwrite them, so
            // the path updates below can still find the old records.
            pdfModel.oldFileName = fileName
            pdfModel.oldFilePath = oldFilePath
            pdfModel.oldFileParentFileh = parentFolder
            pdfModel.mFile_name = newFileName
            pdfModel.mAbsolute_path = newPath
            pdfModel.mParent_file = newParentFolder
            readPdfViewModel.renameFileInDB(pdfModel)
            if (checkFileShortcutExists) {
                updateFileShortcut(activity, pdfModel)
            }
            // A separate model describes the old file, because pdfModel already holds the new
            // path.
            val deleteModel = PdfModel()
            deleteModel.mFile_name = fileName
            deleteModel.mAbsolute_path = oldFilePath
            deleteModel.mParent_file = parentFolder
            readPdfViewModel.deleteFile(activity, deleteModel)

            withContext(Dispatchers.Main) {
                multipleBookmark(binding, newPath)

            }
            // Runs after the bookmarks are rebuilt for the new path.
            readPdfViewModel.updateOldFilePath(oldFilePath, newPath)
        }.onSuccess {
            launchIO {
                log("LockLogs", "success deleted: ${pdfModel.oldFileName}")
                // Set before the result extras, so IS_LOCKED reports the unprotected state.
                pdfModel.isProtected = Pair(ProtectionType.NOT_PROTECTED, 0)
                if (getIntentBoolean(IntentExtra.FROM_FILE_READY)) {
                    val resultIntent: Intent? = intent?.apply {
                        putExtra("FILE_PATH", newPath)
                        putExtra("PASSWORD", pdfModel.filePassword)
                        putExtra("IS_LOCKED", pdfModel.isProtected?.first?.name)
                    }
                    setResult(Activity.RESULT_OK, resultIntent)
                }
                log("LockLogs", "onSuccess: ${pdfModel}")
                log(
                    "LockLogs",
                    "onSuccess:unlock=> ${pdfModel.oldFilePath}----newpath:${pdfModel.mAbsolute_path}"
                )
                // Launched on its own, so the result and toast below do not wait for the chat path
                // update.
                launchIO {
                    readPdfViewModel.updateChatPath(
                        "${pdfModel.oldFilePath}",
                        "${pdfModel.mAbsolute_path}"
                    )
                }
                withContext(Dispatchers.Main) {
                    lockState = false
                    intent?.data = null
                    // The model is stored in the intent as JSON so a recreated activity reads the
                    // unlocked path, and this happens before the password is cleared.
                    this@run.intent?.putExtra("PDF_MODEL", Gson().toJson(this@run.pdfModel))

                    toast(StringResources.file_is_unlocked)
                    pdfModel.filePassword = ""
                }
            }
        }.onFailure {
            log("LockLogs", "failed deleted: ${pdfModel.mAbsolute_path!!}")
        }
    }
}
