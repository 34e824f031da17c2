/*
 * Locks a PDF with the password stored on RecentlyAddedActivity, then brings the app's records in
 * line with the encrypted copy. encryptAndScan encrypts the file and asks the media scanner to
 * index the output, and the scan callback hands off to onMediaScanned. That method checks the
 * output path on the main side, then on an IO coroutine renames the database entry, refreshes any
 * shortcut, deletes the old entry and patches the device file list. When the main-side job
 * completes, onLockCompleted dismisses the dialog and clears the stored password.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added

import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import dialogs.DialogResults
import app.res.StringResources
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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

object RecentlyAddedActivityHelper {
    suspend fun encryptAndScan(
        file: Activity,
        pdfModel: PdfModel,
        activity: RecentlyAddedActivity,
        result: DialogResults.DialogResultWithType
    ) {
        // A blank result is what onMediaScanned treats as a failed lock. The scan is still
        // requested in that case. The !! on the path throws before any scan if the model has no
        // path.
        val outputFilePath =
            doEncryption(file, pdfModel.mAbsolute_path!!, activity.savePassword)
        MediaScannerConnection.scanFile(
            file,
            arrayOf(outputFilePath),
            null
        ) { path, uri ->
            onMediaScanned(
                activity,
                outputFilePath,
                pdfModel,
                file,
                result,
                path,
                uri
            )
        }
    }

    /**
     * Clearing savePassword means a later encryptAndScan call reads an empty password unless the
     * activity sets it again.
     */
    fun dismissDialogAndClearPassword(
        result: DialogResults.DialogResultWithType,
        activity: RecentlyAddedActivity,
        file: Activity
    ) {
        result.dialog.dismiss()
        activity.savePassword = ""
    }

    fun onLockCompleted(
        recentlyAddedActivity: RecentlyAddedActivity,
        pair: DialogResults.DialogResultWithType,
        it: Throwable?
    ) {
        // The dialog is dismissed whether the lock worked or not, but only if isActivityAlive runs
        // this block.
        AdsUtils.isActivityAlive(recentlyAddedActivity) { aliveActivity ->
            dismissDialogAndClearPassword(pair, recentlyAddedActivity, aliveActivity)
        }
    }

    fun onMediaScanned(
        activity: RecentlyAddedActivity,
        outputFilePath: String,
        model: PdfModel,
        file: Activity,
        dialogResult: DialogResults.DialogResultWithType,
        scannedPath: String?,
        uri: Uri?
    ) {
        // This job only decides which branch runs. The database and list work happens in the
        // separate launchIO coroutine below.
        activity.launchMain {
            if (outputFilePath.isNotBlank()) {
                AdsUtils.log(
                    "LockLogs",
                    "file is locked"
                )
                activity.launchIO {
                    runCatching {
                        val oldFileName = model.mFile_name!!
                        val oldFilePath = model.mAbsolute_path!!
                        val oldFileParent = model.mParent_file
                        val newFileName = outputFilePath.getLast()
                        val newParentFileh = File(outputFilePath).parent!!

                        AdsUtils.log(
                            "LockLogs",
                            "scanFile: $model"
                        )
                        // The shortcut check runs while the model still holds the old name and
                        // path.
                        val doesExists = file.checkIfFileShortcutExists(model)

                        model.oldFileName = oldFileName
                        model.oldFilePath = oldFilePath
                        model.oldFileParentFileh = oldFileParent
                        model.mFile_name = newFileName
                        model.mAbsolute_path = outputFilePath
                        model.mParent_file = newParentFileh

                        AdsUtils.log(
                            "LockLogs",
                            "inApply: $model"
                        )
                        AdsUtils.log(
                            "LockLogs",
                            "afterApply: $model"
                        )

                        // The model passed here carries both the new fields and the old* fields
                        // set just above.
                        activity.listingViewModel.renameFileInDB(model)

                        if (doesExists) {
                            file.updateFileShortcut(model)
                        }

                        AdsUtils.log(
                            "LockLogs",
                            "beforeRun: $model"
                        )

                        // Removes the entry that still points at the unlocked original
                        activity.listingViewModel.deleteFile(
                            file,
                            PdfModel().apply {
                                mFile_name = oldFileName
                                mAbsolute_path = oldFilePath
                                mParent_file = oldFileParent
                            })

                        AdsUtils.log(
                            "LockLogs",
                            "afterRun: $model"
                        )

                        val liveData = activity.listingViewModel.deviceAllFiles

                        val dataStates = liveData.value
                        if (dataStates is DataStates.Success) {
                            dataStates.data?.let { list ->
                                val pos =
                                    list.indexOfFirst { item ->
                                        item.mAbsolute_path == oldFilePath
                                    }
                                // For example, if no entry has oldFilePath, indexOfFirst gives -1,
                                // so nothing is replaced, but the unchanged list is still
                                // re-emitted.
                                if (pos > -1 && pos < list.size) {
                                    list[pos] = model
                                }
                                activity.launchDefault {
                                    // The same list instance is wrapped in a new Success and
                                    // emitted from a Default-dispatcher coroutine.
                                    liveData.emit(DataStates.Success(list))
                                }
                            }
                        }

                        // Any exception thrown above, including the !! checks on a null name, path
                        // or parent, is routed to onFailure, logged and shown as a failed lock.
                        liveData
                    }.onSuccess {
                        activity.launchIO {
                            // The protection flag is set on the in-memory model only after the
                            // rename, the delete and the list update, in yet another IO coroutine.
                            model.isProtected = (
                                Pair(
                                    ProtectionType.PASSWORD_PROTECTED,
                                    0
                                )
                            )
                            AdsUtils.log(
                                "LockLogs",
                                "onSuccess: $model"
                            )
                            // The enclosing block runs on IO, so it switches to Main for the
                            // toast.
                            withContext(Dispatchers.Main) {
                                activity.toast(
                                    StringResources.file_is_now_password_protected
                                )
                            }
                        }
                    }.onFailure {
                        AdsUtils.log(
                            "LockLogs",
                            "failed: ${it.message} for file: ${model.mAbsolute_path!!}"
                        )
                        // A failure here only logs and shows a toast. Model changes already made
                        // before the exception are not rolled back.
                        withContext(Dispatchers.Main) { activity.toast(StringResources.failed_to_lock_file) }
                    }
                }
            } else {
                // A blank output path from doEncryption ends up here. It is already on the main
                // side, so the toast is shown directly.
                AdsUtils.log(
                    "LockLogs",
                    "failed to lock file"
                )
                AdsUtils.log(
                    "LockLogs",
                    "---------------------"
                )
                activity.toast(StringResources.failed_to_lock_file)
            }
        }.invokeOnCompletion {
            // The completion handler runs on success, failure or cancellation. The throwable is
            // passed on, but onLockCompleted does not act on it.
            onLockCompleted(
                activity,
                dialogResult,
                it
            )
        }
    }
}
