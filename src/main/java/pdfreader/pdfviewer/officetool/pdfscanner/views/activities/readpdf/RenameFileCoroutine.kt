package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.brateRen.core.utils.AdsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut

suspend fun ReadPdfFileActivity.renameFileCoroutine(outputFilePath: String,activity: ReadPdfFileActivity,oldFilePath:String) {
    // Any exception, including the not-null assertions below, is caught here, so the file is then
    // never marked protected.
    val result = runCatching {
        val mFileName = pdfModel.mFile_name!!
        val mParentFile = pdfModel.mParent_file
        val last = outputFilePath.getLast()
        val mParentFile1 = File(outputFilePath).parent!!
        AdsUtils.log("LockLogs", "scanFile: $pdfModel")
        // This must be checked before the model is repointed, because the lookup uses the model's
        // current, pre-rename fields.
        val checkIfFileShortcutExists = checkIfFileShortcutExists(activity, pdfModel)
        // The old name, path and parent are kept on the model so later steps can map the old path
        // to the new one.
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
            updateFileShortcut(activity, pdfModel)
        }
        AdsUtils.log("LockLogs", "beforeRun: $pdfModel")
        // Model pointing at the original, unlocked file so it can be removed
        val oldPdfModel = PdfModel().apply {
            this.mFile_name = mFileName
            this.mAbsolute_path = oldFilePath
            this.mParent_file = mParentFile
        }
        readPdfViewModel.deleteFile(activity, oldPdfModel)
        AdsUtils.log("LockLogs", "afterRun: $pdfModel")
        // The bookmark step goes through binding, so it runs on the main thread.
        withContext(Dispatchers.Main){
           multipleBookmarkCoroutine(outputFilePath)
        }

        readPdfViewModel.updateOldFilePath(oldFilePath, outputFilePath)
        
    }

    if (result.isSuccess) {
        // Success
        withContext(Dispatchers.IO) { lockFileCoroutine(outputFilePath) }
    } else {
        // Failure
        val error = result.exceptionOrNull()
        val message = error?.message
        // After the apply block, this prints the new path if the failure came later.
        AdsUtils.log("LockLogs", "failed: $message for file: ${pdfModel.mAbsolute_path!!}")
    }
}
