/*
 * Finishes removing a password from a PDF. A non-blank output path counts as success and starts a
 * background rename, while a blank path logs and shows an error toast. RenamePdfFileCoroutine
 * moves the shared PdfModel from the old locked file to the output file in the adapter, the
 * database, the shortcut and the stored paths, and then deletes the old entry.
 * RenamedFileRefreshCoroutine marks the model unprotected and shows the unlocked toast on the main
 * thread, and it runs only if all of that succeeds.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import app.res.StringResources
import java.io.File

class UnlockFileCoroutine(
    private val outputFilePath: String,
    private val fragment: FileListingFragment,
    private val activity: HomeActivity,
    private val pdfModel: PdfModel
) {
    suspend operator fun invoke() {

        // Only blankness decides the outcome; any non-blank text is taken as the path of the
        // unlocked file.
        if (outputFilePath.isNotBlank()) {
            log("LockLogs", "unlocked file successfully")
            // The rename runs in its own coroutine through launchIO, so invoke returns without
            // waiting for it.
            fragment.launchIO {
                RenamePdfFileCoroutine(pdfModel, outputFilePath, fragment, activity)()
            }
        } else {
            log("LockLogs", "failed to unlock file")
            log("LockLogs", "---------------------")
            customErrorToast(
                activity,
                fragment.getString(StringResources.failed_to_remove_password)
            )
        }
    }

}

class RenamePdfFileCoroutine(
    private val pdfModel: PdfModel,
    private val outputFilePath: String,
    private val fragment: FileListingFragment,
    private val activity: HomeActivity
) {
    suspend operator fun invoke() {
        runCatching {
            // A null name or path throws here and runCatching catches it, so nothing is renamed
            // and only the failure log runs.
            val oldFileName = pdfModel.mFile_name!!
            val oldFilePath = pdfModel.mAbsolute_path!!
            val oldParentFile = pdfModel.mParent_file
            val newFileName = outputFilePath.getLast()
            val newParentFile = File(outputFilePath).parent!!
            fragment.renameFileInAdapter(oldFilePath, outputFilePath)
            // This check runs before the model's fields are overwritten, so the lookup still sees
            // the old name and path.
            val shortcutExists = activity.checkIfFileShortcutExists(pdfModel)
            // The old name, path and parent stay on the model next to the new ones when it is
            // passed to renameFileInDB.
            pdfModel.oldFileName = oldFileName
            pdfModel.oldFilePath = oldFilePath
            pdfModel.setOldFileParentFileh(oldParentFile.toString())
            pdfModel.mFile_name = newFileName
            pdfModel.mAbsolute_path = outputFilePath
            pdfModel.mParent_file = newParentFile
            fragment.listingViewModel.renameFileInDB(pdfModel)
            if (shortcutExists) {
                activity.updateFileShortcut(pdfModel)
            }
            // Remove the entry that still points at the old, locked file
            val oldModel = PdfModel()
            oldModel.mFile_name = oldFileName
            oldModel.mAbsolute_path = oldFilePath
            oldModel.mParent_file = oldParentFile
            fragment.listingViewModel.deleteFile(activity, oldModel)
            fragment.listingViewModel.repository.updateOldFilePath(oldFilePath, outputFilePath)
        }.onSuccess {
            fragment.launchIO {
                RenamedFileRefreshCoroutine(pdfModel, fragment)()
            }
        }.onFailure {
            log("LockLogs", "failed deleted: " + pdfModel.mAbsolute_path!!)
        }
    }

}

/**
 * The renamed, unlocked file is marked not protected and the user is told it is unlocked.
 */
class RenamedFileRefreshCoroutine(
    private val pdfModel: PdfModel,
    private val fragment: FileListingFragment
) {
    suspend operator fun invoke() {
        // The protection state is replaced on the same model instance that was renamed above.
        pdfModel.isProtected = Pair(ProtectionType.NOT_PROTECTED, 0)
        withMain { FileUnlockedToastAction(fragment).invoke() }
    }
}
