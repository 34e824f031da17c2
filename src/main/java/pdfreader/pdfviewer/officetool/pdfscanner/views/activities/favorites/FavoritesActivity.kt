package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import app.res.StringResources
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.delete_file_dialog.DeleteFileAction
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchDefault
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toast

class FavoritesActivity : BaseMainActivity() {

    override fun onLockFileObserver() {
        invokeLockFile = null
        // The observer is attached once per LiveData; calling this again only resets
        // invokeLockFile.
        if (!listingViewModel.lockedFileStateFlow.hasObservers()) {
            listingViewModel.lockedFileStateFlow.observe(this) {
                when (it) {
                    is DataStates.Success -> invokeUnLockFile?.unlockFileBtnSuccessCallback?.invoke(
                        CreateAppPasswordBottomSheetAction.Operation(
                            it.data?.first,
                            it.data?.second
                        )
                    )

                    is DataStates.Error -> CreateAppPasswordBottomSheetAction.Operation(null, null)
                    is DataStates.Loading -> invokeUnLockFile?.removePassLoadingCallback?.invoke()
                }
            }
        }
    }

    override fun refreshLockFile(currentFile: PdfModel) {
    }

    override fun onUnLockFileObserver() {
        invokeUnLockFile = null
        // Same one-time registration as the lock observer; a later call only clears
        // invokeUnLockFile.
        if (!listingViewModel.unLockedFileStateFlow.hasObservers()) {
            listingViewModel.unLockedFileStateFlow.observe(this) {
                when (it) {
                    is DataStates.Success -> invokeUnLockFile?.removePassLoadingCallback?.invoke()
                    is DataStates.Error -> invokeUnLockFile?.unlockFileBtnErrorCallback?.invoke(
                        CreateAppPasswordBottomSheetAction.Operation(
                            it.data?.first,
                            it.data?.second
                        )
                    )

                    is DataStates.Loading -> invokeUnLockFile?.removePassLoadingCallback?.invoke()
                }
            }
        }
    }

    override fun refreshUnLockFile(currentFile: PdfModel) {
    }

    override fun unlockFileAndSave(outputFilePath: String, pdfModel: PdfModel) {
        lifecycleScope.launch {
            UnlockFile(
                outputFilePath,
                this@FavoritesActivity,
                this@FavoritesActivity,
                pdfModel,
            ).invoke()
        }
    }

    class UnlockFile(
        private val outputFilePath: String,
        private val owner: FavoritesActivity,
        private val activity: Activity,
        private val pdfModel: PdfModel,
    ) {
        suspend operator fun invoke() {
            // A blank output path is treated as a failed unlock, and nothing is renamed or
            // deleted.
            if (outputFilePath.isNotBlank()) {
                AdsUtils.log("LockLogs", "unlocked file successfully")
                // The save runs on the IO dispatcher because it touches the database and deletes a
                // file.
                owner.launchIO {
                    SaveUnlockedFile(
                        pdfModel,
                        outputFilePath,
                        activity,
                        owner,
                    ).invoke()
                }
            } else {
                AdsUtils.log("LockLogs", "failed to unlock file")
                AdsUtils.log("LockLogs", "---------------------")
                customErrorToast(activity, owner.getString(StringResources.failed_to_remove_password))
            }
        }

    }

    class SaveUnlockedFile(
        private val pdfModel: PdfModel,
        private val outputFilePath: String,
        private val activity: Activity,
        private val owner: FavoritesActivity,
    ) {
        suspend operator fun invoke() {
            val runCatching = runCatching {
                // remember the old location of the file
                val oldFileName = pdfModel.mFile_name!!
                val oldFilePath = pdfModel.mAbsolute_path!!
                val oldFileParentFilePath = pdfModel.mParent_file

                val newFilePath = outputFilePath
                //getting new updated file name
                val newFileName = outputFilePath.getLast()
                // This throws when the output path has no parent directory, which runCatching
                // turns into the failure branch below.
                val newParentFile = File(outputFilePath).parent!!

                //checking if shortcut exists on launcher
                val shortcutExist = checkIfFileShortcutExists(activity, pdfModel)

                // The old name, path and parent are copied onto the model before being
                // overwritten, so later steps such as the success log can still read the previous
                // name.
                pdfModel.oldFileName = oldFileName
                pdfModel.oldFilePath = oldFilePath
                pdfModel.oldFileParentFileh = oldFileParentFilePath

                pdfModel.mFile_name = newFileName
                pdfModel.mAbsolute_path = newFilePath
                pdfModel.mParent_file = newParentFile

                // The DB row is renamed only after all three old* fields are set, so the record
                // carries both the new and the previous location.
                owner.listingViewModel.renameFileInDB(pdfModel)

                //locally update shortcut if exists
                if (shortcutExist) {
                    updateFileShortcut(activity, pdfModel)
                }

                //delete  old file from device
                val oldPdfModel = PdfModel().apply {
                    mFile_name = oldFileName
                    mAbsolute_path = oldFilePath
                    mParent_file = oldFileParentFilePath
                }
                owner.listingViewModel.deleteFile(activity, oldPdfModel)

                var newArrayList = owner.listingViewModel.deviceAllFiles
                if (newArrayList.value is DataStates.Success) {
                    val project = (newArrayList.value as DataStates.Success).data
                    if (project != null) {
                        val index =
                            project.indexOfFirst { it.mAbsolute_path == oldFilePath }
                        // The bounds check only guards against indexOfFirst returning -1 when no
                        // entry has the old path; the entry is replaced in place so list order is
                        // kept.
                        if (index > -1 && index < project.size) project[index] = pdfModel
                        // The list object is the same instance already held by the flow, so
                        // emitting it may not count as a new value for a StateFlow that compares
                        // by equality; observers rely on this emit to see the renamed entry.
                        owner.launchDefault { EmitFiles(newArrayList, project).invoke() }
                    }
                }
                newArrayList
            }
            // Protection is cleared and the toast is shown only when every step above finished
            // without throwing.
            if (runCatching.isSuccess) owner.launchIO {
                UpdateProtection(pdfModel, owner = owner).invoke()
            }
            // On failure pdfModel may already hold the new path, so this log can show the output
            // path rather than the original one.
            if (runCatching.isFailure) AdsUtils.log(
                "LockLogs",
                "failed deleted: ${pdfModel.mAbsolute_path!!}"
            )
        }
    }

    class UpdateProtection(private val pdfModel: PdfModel, private val owner: FavoritesActivity) {
        suspend operator fun invoke() {
            AdsUtils.log("LockLogs", "success deleted: ${pdfModel.oldFileName}")
            // The pair marks the file as not protected; the second value is passed as 0 here.
            pdfModel.setProtected(Pair(ProtectionType.NOT_PROTECTED, 0))
            AdsUtils.log("LockLogs", "onSuccess: ${pdfModel}")
            // Toasts must be shown on the main thread, while this class is launched from an IO
            // coroutine.
            withContext(Dispatchers.Main) { ShowUnlockedToast(owner).invoke() }
        }
    }

    class ShowUnlockedToast(private val owner: FavoritesActivity) {
        suspend operator fun invoke() {
            owner.toast(StringResources.file_is_unlocked)
        }

    }

    override fun onChangeActivityTheme() {
    }

    class DeleteFile(
        private val operation: DeleteFileAction.Operation,
        private val owner: FavoritesActivity,
    ) {
        suspend operator fun invoke() {
            val pdfModel = operation.pdfModel
            owner.listingViewModel.removeFileFromDB(pdfModel)
            val flow = owner.listingViewModel.deviceAllFiles
            val list =
                (if (flow.value is DataStates.Success) (flow.value as DataStates.Success).data else null) ?: return
            // remove relies on PdfModel equality; if no equal entry exists the list is emitted
            // unchanged.
            list.remove(pdfModel)
            withContext(Dispatchers.Default) { EmitFiles(flow, list).invoke() }
            withContext(Dispatchers.Main) { ShowDeleteToast(owner).invoke() }
        }

    }

    class EmitFiles(
        private val flow: MutableStateFlow<DataStates>,
        private val list: ArrayList<PdfModel>,
    ) {
        suspend operator fun invoke() {
            flow.emit(DataStates.Success(list))
        }

    }

    class ShowDeleteToast(private val owner: FavoritesActivity) {
        suspend operator fun invoke() {
            owner.toast(StringResources.text_delete_success)
        }
    }
}
