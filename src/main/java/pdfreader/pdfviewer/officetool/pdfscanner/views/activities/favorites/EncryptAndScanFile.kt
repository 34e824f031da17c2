/*
 * Encrypts a PDF with the password stored on FavoritesActivity, has the media scanner index the
 * encrypted output, and then repoints the app's records at the new file. EncryptAndScanFile runs
 * the encryption and registers a scan callback. That callback calls launchLockedFileScan, which
 * either reports a failed lock or, on an IO coroutine, rewrites the PdfModel, renames it in the
 * database, refreshes any shortcut, deletes the old entry and swaps the model into the cached
 * device list. When the job started by launchMain completes, the dialog is dismissed and the saved
 * password is cleared, provided the activity is still alive.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import app.res.StringResources
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.log
import dialogs.DialogResults.DialogResultWithType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.doEncryption
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchDefault
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import com.brateRen.core.utils.toast

/**
 * Dismissal runs only inside isActivityAlive, which passes its activity on to
 * dismissDialogAndClearPassword.
 */
private fun reportIfActivityAlive(
    favoritesActivity: FavoritesActivity,
    result: DialogResultWithType,
    e: Throwable?
) {
    favoritesActivity.isActivityAlive {
        dismissDialogAndClearPassword(result, favoritesActivity, it)
    }
}

/**
 * Clearing savePassword here means the next protect request must collect a password again.
 */
fun dismissDialogAndClearPassword(
    result: DialogResultWithType,
    favoritesActivity: FavoritesActivity,
    activity: Activity
) {
    result.dialog.dismiss()
    // Reset the saved password
    favoritesActivity.savePassword = ""
}

/**
 * savePassword must be set before this runs, and mAbsolute_path must be non-null or the !! throws.
 * The function returns once the scan is requested, so all database and list updates happen later
 * in the scan callback.
 */
suspend fun EncryptAndScanFile(
    activity: Activity,
    pdfModel: PdfModel,
    favoritesActivity: FavoritesActivity,
    result: DialogResultWithType
) {
    val outputFilePath = doEncryption(
        activity,
        pdfModel.mAbsolute_path!!,
        favoritesActivity.savePassword
    )
    // The scanner's reported path and uri are forwarded, but the follow-up logic works from
    // outputFilePath and the model's own fields.
    MediaScannerConnection.scanFile(
        activity, arrayOf(
            outputFilePath
        ), null
    ) { oldPath, uri ->
        launchLockedFileScan(
            favoritesActivity,
            outputFilePath,
            pdfModel,
            activity,
            result,
            oldPath,
            uri
        )
    }
}

private fun launchLockedFileScan(
    favoritesActivity: FavoritesActivity,
    outputFilePath: String,
    pdfModel: PdfModel,
    activity: Activity,
    result: DialogResultWithType,
    oldPath: String?,
    uri: Uri?
) {
    favoritesActivity.launchMain {
        // A blank path from doEncryption counts as a failed encryption, so only a log and a toast
        // result and the model is left untouched.
        if (outputFilePath.isBlank()) {
            log("LockLogs",
                "failed to lock file")
            log("LockLogs",
                "---------------------")
            favoritesActivity.toast(StringResources.failed_to_lock_file)
        } else {
            log("LockLogs",
                "file is locked")
            favoritesActivity.launchIO {
                runCatching {
                    // The old name, path and parent are captured before apply overwrites them,
                    // because they are needed for the old* fields and for building oldPdfFile.
                    val oldName = pdfModel.mFile_name!!
                    val oldPath = pdfModel.mAbsolute_path!!
                    val oldParent = pdfModel.mParent_file
                    val newName = outputFilePath.getLast()
                    // For an output of "/sdcard/Docs/x.pdf" this gives "/sdcard/Docs". A path with
                    // no parent makes the !! throw, which ends in onFailure.
                    val newParent = File(outputFilePath).parent!!
                    log("LockLogs",
                        "scanFile: $pdfModel")
                    // This is evaluated while pdfModel still carries its original name and path.
                    val shortcutExists =
                        activity.checkIfFileShortcutExists(pdfModel)
                    // Point the model at the encrypted file and remember where it was before
                    pdfModel.apply {
                        this.oldFileName = oldName
                        this.oldFilePath = oldPath
                        this.oldFileParentFileh = oldParent
                        this.mFile_name = newName
                        this.mAbsolute_path = outputFilePath
                        this.mParent_file = newParent
                    }.also {
                        log("LockLogs",
                            "inApply: $it")
                    }.also {
                        log("LockLogs",
                            "afterApply: $it")
                        // The database rename receives the already rewritten model, whose old*
                        // fields hold its prior location.
                        favoritesActivity.listingViewModel.renameFileInDB(it)
                        if (shortcutExists) {
                            activity.updateFileShortcut(
                                it
                            )
                        }
                    }.also {
                        log("LockLogs",
                            "beforeRun: $it")
                    }.also {
                        // A separate model built from the saved old values identifies the
                        // pre-encryption entry for deletion, because pdfModel now describes the
                        // encrypted file.
                        val oldPdfFile = PdfModel().apply {
                            mFile_name = oldName
                            mAbsolute_path = oldPath
                            mParent_file = oldParent
                        }
                        favoritesActivity.listingViewModel.deleteFile(
                            activity,
                            oldPdfFile
                        )
                    }.also {
                        log("LockLogs",
                            "afterRun: $it")
                    }
                    val allPdf =
                        favoritesActivity.listingViewModel.deviceAllFiles
                    (allPdf.value as? DataStates.Success)?.data
                        ?.let { currentPdfList ->
                            val index =
                                currentPdfList.indexOfFirst { pdf ->
                                    pdf.mAbsolute_path == oldPath
                                }
                            // indexOfFirst gives -1 when no cached entry has the old path. In that
                            // case nothing is replaced, but the list is still re-emitted.
                            if (index > -1 && index < currentPdfList.size) {
                                // The replacement happens in place on the cached list, and the
                                // same list is then wrapped in a new Success.
                                currentPdfList[index] =
                                    pdfModel
                            }
                            favoritesActivity.launchDefault {
                                allPdf.emit(DataStates.Success(currentPdfList))
                            }
                        }
                    // The value returned here is not used. runCatching only separates a normal
                    // finish from a throw by any !! or view-model call above.
                    allPdf
                }.onSuccess {
                    favoritesActivity.launchIO {
                        // The protection flag is set only after the updates succeed, on the same
                        // object just placed in the list.
                        pdfModel.isProtected = ProtectionType.PASSWORD_PROTECTED to 0
                        log("LockLogs",
                            "onSuccess: $pdfModel")
                        withContext(Dispatchers.Main) {
                            favoritesActivity.toast(
                                StringResources.file_is_now_password_protected
                            )
                        }
                    }
                }.onFailure { throwable ->
                    log("LockLogs",
                        "failed: ${throwable.message} for file: ${pdfModel.mAbsolute_path!!}")
                    // This handler runs in the IO coroutine, so the toast is switched to the main
                    // dispatcher.
                    withContext(Dispatchers.Main) { favoritesActivity.toast(StringResources.failed_to_lock_file) }
                }
            }
        }
    }.invokeOnCompletion { e ->
        reportIfActivityAlive(
            favoritesActivity,
            result,
            e
        )
    }
}
