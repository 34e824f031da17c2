/*
 * Swaps a locked PDF's model over to its unlocked copy at outputFilePath. The old name, path and
 * parent are saved into the old* fields before the model is repointed. The database row and any
 * shortcut are then updated, the old file is deleted through a throwaway model, and the cached
 * device list is patched and re-emitted. Everything runs inside runCatching, so any exception,
 * including a failed !!, skips the remaining steps and only logs. ClearProtectionCoroutine runs
 * only on success.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added

import android.app.Activity
import com.brateRen.core.utils.log
import kotlinx.coroutines.CoroutineScope
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchDefault
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import java.io.File

class RemovePasswordFileCoroutine(
    private val pdfModel: PdfModel,
    private val outputFilePath: String,
    private val activityContext: Activity,
    private val activity: RecentlyAddedActivity
) {
    suspend fun invoke(scope: CoroutineScope) {
        val pdfModel = pdfModel
        val outputFilePath = outputFilePath
        // All file and model steps share this one try block; a failure partway leaves the earlier
        // steps in place.
        val result = runCatching {
            val oldFileName = pdfModel.mFile_name!!
            val oldFilePath = pdfModel.mAbsolute_path!!
            val oldFileParentFile = pdfModel.mParent_file
            val newFileName = outputFilePath.getLast()
            // For "/storage/Docs/a.pdf" the parent is "/storage/Docs"; a bare file name with no
            // separator has a null parent, and !! then throws into the failure path.
            val newParentFile = File(outputFilePath).parent!!
            // Checked before the model is repointed, so the lookup still sees the locked file's
            // details.
            val isFileShortcutExists = activityContext.checkIfFileShortcutExists(pdfModel)

            // These old* fields are read again later: ClearProtectionCoroutine logs oldFileName.
            pdfModel.oldFileName = oldFileName
            pdfModel.oldFilePath = oldFilePath
            pdfModel.oldFileParentFileh = oldFileParentFile

            pdfModel.mFile_name = newFileName
            pdfModel.mAbsolute_path = outputFilePath
            pdfModel.mParent_file = newParentFile
            activity.listingViewModel.renameFileInDB(fileToUpdate = pdfModel)
            if (isFileShortcutExists) {

                activityContext.updateFileShortcut(pdfModel)
            }
            // Describes the original (still locked) file so it can be deleted
            val tempPdfModel = PdfModel()
            tempPdfModel.mFile_name = oldFileName
            tempPdfModel.mAbsolute_path = oldFilePath
            tempPdfModel.mParent_file = oldFileParentFile

            // The throwaway model carries only the old name, path and parent, so the delete
            // targets the locked original and not the model that now points at the new file.
            activity.listingViewModel.deleteFile(activityContext, model = tempPdfModel)
            activity.listingViewModel.deviceAllFiles.let { allDeviceFiles ->
                val deviceFiles = (allDeviceFiles.value as? DataStates.Success<PdfModel>)?.data

                // Replace the old entry in the cached list with the unlocked file
                val index = deviceFiles?.indexOfFirst { it.mAbsolute_path == oldFilePath }
                if (deviceFiles != null && index != null) {
                    // indexOfFirst gives -1 when no cached entry has the old path, and the list is
                    // then left unchanged.
                    if (index > -1 && index < (deviceFiles.size)) {
                        deviceFiles[index] = pdfModel
                    }
                }
                if (deviceFiles != null) {
                    // The same list instance, already changed in place, is emitted again as a
                    // fresh Success.
                    activity.launchDefault { EmitDeviceFilesCoroutine(allDeviceFiles, deviceFiles).invoke(this@launchDefault) }
                }
            }
        }
        // Only a fully successful swap clears the protection flag and shows the unlocked toast.
        if (result.isSuccess) {
            activity.launchIO {
                ClearProtectionCoroutine(pdfModel, activity).invoke(this@launchIO)
            }
        }
        if (result.isFailure) log("LockLogs", "failed deleted: ${pdfModel.mAbsolute_path!!}")

    }
}
