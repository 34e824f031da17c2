/*
 * Rewrites a PDF model to point at an output file the caller has already written, then keeps the
 * listing, database and shortcut in step with it. The model is changed in place: its original
 * name, path and parent are first saved into locals and its old* fields, and then replaced with
 * the new values. The original file is deleted only after the new path reaches the adapter and the
 * database.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.utils.log
import com.brateRen.core.utils.toast
import app.res.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import java.io.File

/**
 * Points the listing, database and shortcut at outputFilePath, then deletes the original. Any
 * failure is logged and shown as a failed lock, and returns before the file is marked protected.
 */
internal suspend fun FileListingFragment.ProtectFileHandler(pdfModel: PdfModel, outputFilePath: String, activity: HomeActivity) {
    try {
        // A null name or path throws here, so the catch block reports a failed lock.
        val mFile_name = pdfModel.mFile_name!!
        val mAbsolute_path = pdfModel.mAbsolute_path!!
        val mParent_file = pdfModel.mParent_file

        val encryptedFileName = outputFilePath.getLast()
        // This throws when outputFilePath has no parent directory, for example a bare "x.pdf",
        // which also ends in the failure toast.
        val parentPath = File(outputFilePath).parent!!
        renameFileInAdapter(mAbsolute_path, outputFilePath)
        log("LockLogs", "scanFile: $pdfModel")
        // Check if the file has a shortcut
        val hasShortcut = pdfModel.let {
            // This runs while pdfModel still holds the original name and path.
            activity.checkIfFileShortcutExists(it)
        }

        pdfModel.oldFileName = mFile_name
        pdfModel.oldFilePath = mAbsolute_path
        pdfModel.setOldFileParentFileh(mParent_file.toString())


        pdfModel.mFile_name = encryptedFileName
        pdfModel.mAbsolute_path = outputFilePath
        pdfModel.mParent_file = parentPath
        log("LockLogs", "inApply: $pdfModel")
        log("LockLogs", "afterApply: $pdfModel")
        listingViewModel.renameFileInDB(pdfModel)

        if (hasShortcut) {
            activity.updateFileShortcut(pdfModel)
        }

        log("LockLogs", "beforeRun: $pdfModel")
        // deleteFile gets a separate model built from the saved original values, because pdfModel
        // now points at outputFilePath.
        val oldFileModel = PdfModel().apply {
            this.mFile_name = mFile_name
            this.mAbsolute_path = mAbsolute_path
            this.mParent_file = mParent_file
        }
        listingViewModel.deleteFile(activity, oldFileModel)
        log("LockLogs", "afterRun: $pdfModel")

        // This runs last, after the rename and the delete, mapping mAbsolute_path to
        // outputFilePath in the repository.
        listingViewModel.repository.updateOldFilePath(mAbsolute_path, outputFilePath)
    } catch (throwable: Throwable) {
        val string = throwable.message
        val mAbsolute_path = pdfModel.mAbsolute_path!!
        log("LockLogs", "failed: $string for file: ${mAbsolute_path}")
        // The toast is switched to the main dispatcher because this suspend function may be
        // running on a background one.
        withContext(Dispatchers.Main) { activity.toast(StringResources.failed_to_lock_file) }
        return
    }
    // The protected flag is set in a new IO coroutine, so the caller does not wait for it or its
    // toast.
    launchIO {
        run {
            SetProtectedAction(pdfModel)
        }
    }
}
