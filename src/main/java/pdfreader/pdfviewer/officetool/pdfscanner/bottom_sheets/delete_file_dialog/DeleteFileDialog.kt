/*
 * Confirms and carries out deleting one or more PDF entries, or only their chat data, from a
 * bottom sheet. getInstance packs the list, mode flag and message into the fragment arguments, and
 * onCreate reads them back. bindViews then picks the title and message texts from them. The delete
 * button runs confirmDeleteList inside launchIO, which removes the MediaStore row and the file,
 * then clears chat data and shortcuts for each item. Afterwards it reports to the listener, shows
 * a toast and dismisses through withMain. An exception stops the loop, so items handled before it
 * stay processed and an error toast is shown instead.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.delete_file_dialog

import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import app.observer.Logger
import app.res.StringResources
import app.ui.binding.DeleteFileDialogBinding as LayoutDialogDeleteFileBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.isAlive
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.deleteFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingViewModel

class DeleteFileDialog : BaseBottomSheetFragment<LayoutDialogDeleteFileBinding>(
    LayoutDialogDeleteFileBinding::inflate
) {

    /**
     * Filled from the arguments in onCreate; null is treated as an empty list when deleting.
     */
    var arrayList: ArrayList<PdfModel>? = arrayListOf()
    /**
     * When false, files are kept on disk, but chat data and shortcuts are still cleared for every
     * item.
     */
    var isFileDelete: Boolean = true
    private var updatedMsg: String = ""
    internal val listingViewModel: FileListingViewModel by viewModel()

    companion object {
        @JvmStatic
        fun getInstance(isFileDelete: Boolean = true, arrayList: ArrayList<PdfModel>, updatedMsg: String = ""): DeleteFileDialog {
            // Values go through arguments rather than fields so the fragment can rebuild them
            // after recreation.
            return DeleteFileDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("arrayList", arrayList)
                    putBoolean("isFileDelete", isFileDelete)
                    putString("updatedMsg", updatedMsg)
                }
            }
        }
    }

    override fun getTheme() = StyleResources.AppBottomSheetDialogTransparentTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 added the typed overload; older versions only have the deprecated untyped call.
        if (DeviceInfo.isAndroid13OrTiramisu()) {
            arrayList = arguments?.getParcelableArrayList("arrayList", PdfModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arrayList = arguments?.getParcelableArrayList("arrayList")
        }

        // Bundle.getBoolean returns false for a missing key, so the true fallback applies only
        // when arguments itself is null.
        isFileDelete = arguments?.getBoolean("isFileDelete") ?: true
        updatedMsg = arguments?.getString("updatedMsg") ?: run { "" }
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            // Opening expanded with skipCollapsed set makes the sheet show fully and skip the
            // half-open state on drag-down.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    override fun LayoutDialogDeleteFileBinding.bindViews() {

        Logger.log("LayoutDialogDeleteFileBinding", "===>$isFileDelete")

        // Texts are replaced only in chat mode or for more than one file; with one file the
        // layout's own texts stay, e.g. size 1 keeps the defaults and size 3 uses the plural
        // strings.
        if (isFileDelete.not()) {
            tvDeleteTitle.text = resources.getString(StringResources.delete_this_chat)
            tvMsgDelete.text = resources.getString(StringResources.deleting_this_chat_permanently)
        }
        else {
            val isMultipleFileDelete = arrayList?.size ?: 0
            if (isMultipleFileDelete > 1) {
                tvDeleteTitle.text = resources.getString(StringResources.delete_these_file)
                tvMsgDelete.text = resources.getString(StringResources.deleting_all_files)
            }
        }
    }

    override fun LayoutDialogDeleteFileBinding.bindListeners() {
        tvCancel.setSmartClickListener { dismiss() }
        tvDelete.setSmartClickListener { confirmDeleteList() }
    }

    private fun confirmDeleteList() {
        isAlive { activity ->
            launchIO {
                try {
                    // Copies the list so the loop works on a fixed snapshot.
                    val itemsToDelete = arrayList?.toList() ?: emptyList()
                    // The bundled demo PDF in the app files directory is never removed from disk
                    // and gets no success toast.
                    val demoFilePath = File(activity.filesDir, "Demo PDF.pdf").absolutePath

                    // Process each item
                    for (pdfModel in itemsToDelete) {
                        // A null path becomes an empty string; that File doesn't exist, so nothing
                        // is deleted, yet clearChatData still receives the empty path.
                        val filePath = pdfModel.mAbsolute_path ?: ""
                        val file = File(filePath)
                        Log.d("DeletingFile", "Media delete file ${file.exists()} == $isFileDelete")
                        val isDemoFile = pdfModel.mAbsolute_path == demoFilePath

                        // Only try to delete if it's not a demo file and isFileDelete is true
                        if (isFileDelete && file.exists() && !isDemoFile) {
                            try {
                                // First remove the MediaStore entry, then delete the file itself
                                deleteFromMediaStore(activity, file)
                                // A false result counts as failure only if the file still exists;
                                // error throws an IllegalStateException that the outer catch turns
                                // into the error toast.
                                if (!file.delete() && file.exists()) error("File not deleted: ${file.path}")

                                Log.d("DeletingFile", "Media delete file ${file.exists()} == $isFileDelete")
                            } catch (e: Exception) {
                                Log.w("DeletingFile", "File delete failed: ${e.message}")
                                throw e
                            }
                        }

                        // Always clear associated data
                        listingViewModel.clearChatData(filePath)

                        // Delete shortcuts
                        withMain {
                            activity.deleteFileShortcut(pdfModel)
                        }
                    }

                    // Notify on main thread
                    withMain {
                        val firstItem = itemsToDelete.firstOrNull()
                        if (firstItem != null) {
                            // The callback gets only the first item, plus a flag telling whether
                            // more were deleted.
                            val operationType = if (itemsToDelete.size > 1) "MULTIPLE" else "SINGLE"
                            listener?.onBottomSheetCallback(DeleteFileAction.Operation(operationType, firstItem))
                        }

                        // With an empty list firstItem is null, its path null differs from the
                        // demo path, so the success toast still shows.
                        if (firstItem?.mAbsolute_path != demoFilePath) {
                            activity.toast(StringResources.text_delete_success)
                        }
                        dismiss()
                    }

                } catch (e: Exception) {
                    // The dialog stays open here, since dismiss is reached only on success.
                    Log.e("DeletingFile", "Error deleting: ${e.message}", e)
                    withMain { activity.toast(StringResources.text_delete_error) }
                }
            }
        }
    }

    /**
     * Matches rows whose DATA column equals the exact absolute path and returns true when at least
     * one row was removed.
     */
    internal fun deleteFromMediaStore(context: Context, file: File): Boolean =
        try {
            // Delete from MediaStore for ALL Android versions
            val uri = MediaStore.Files.getContentUri("external")
            val selection = "${MediaStore.Files.FileColumns.DATA}=?"
            val selectionArgs = arrayOf(file.absolutePath)

            val rowsDeleted = context.contentResolver.delete(uri, selection, selectionArgs)
            Log.d("DeletingFile", "Deleted $rowsDeleted rows from MediaStore for ${file.path}")
            rowsDeleted > 0
        } catch (e: Exception) {
            Log.w("DeletingFile", "MediaStore delete failed: ${e.message}")
            // Failures are logged and swallowed, so the caller still goes on to delete the file
            // itself.
            false
        }
}
