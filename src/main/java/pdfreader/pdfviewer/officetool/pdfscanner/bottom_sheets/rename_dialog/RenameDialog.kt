/*
 * Renames one file from a bottom sheet. getInstance puts the model into the arguments and onCreate
 * reads it back. bindViews prefills the field and installs a character filter. OK sends the text
 * to renameTo, which checks it, renames on disk in a coroutine, rewrites the model's path and name
 * fields, reports the model to the listener and dismisses.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import app.res.StringResources
import app.ui.binding.LayoutDialogInputBinding
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.DeviceInfo
import com.brateRen.core.utils.toast
import java.io.File
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

/**
 * Asks for a new name for a file and renames it on disk, keeping its extension. On success the model
 * carries the old and the new path and name, and the host hears of it as a
 * [RenameOperation.PdfModelOperation]; it updates the database and its lists from there.
 */
class RenameDialog : BaseBottomSheetFragment<LayoutDialogInputBinding>(LayoutDialogInputBinding::inflate) {

    /**
     * Null when the arguments carry no model; renameTo then only dismisses.
     */
    private var pdfModel: PdfModel? = null

    companion object {
        private const val KEY_PDF_MODEL = "pdf_model"

        /** Characters a file name may not hold. */
        private const val FORBIDDEN_CHARACTERS = "'\"<>:;\\|#%@!/?*"

        @JvmStatic
        fun getInstance(pdfModel: PdfModel): RenameDialog = RenameDialog().apply {
            arguments = Bundle().apply { putParcelable(KEY_PDF_MODEL, pdfModel) }
        }

        /** Drops typed characters that a file name may not hold. */
        @JvmStatic
        fun filterInputChars(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // Returning null keeps the typed text as it is; returning the filtered copy replaces
            // it, so pasting "a/b?c" inserts "abc".
            val typed = source?.subSequence(start, end) ?: return null
            return if (typed.any { FORBIDDEN_CHARACTERS.contains(it) }) typed.filterNot { FORBIDDEN_CHARACTERS.contains(it) } else null
        }

        @JvmStatic
        fun onOkClicked(binding: LayoutDialogInputBinding, dialog: RenameDialog, view: View) = dialog.renameTo(binding.etInput.text?.toString().orEmpty())
    }

    override fun getTheme() = StyleResources.AppBottomSheetDialogTransparentTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 33 the typed getParcelable overload is used; older releases only have the
        // untyped, deprecated one.
        pdfModel = if (DeviceInfo.isAndroid13OrTiramisu()) {
            arguments?.getParcelable(KEY_PDF_MODEL, PdfModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable(KEY_PDF_MODEL)
        }
    }

    override fun LayoutDialogInputBinding.bindViews() {
        tvDialogTitle.setText(StringResources.text_rename_file)
        etInput.setHint(StringResources.text_enter_filename)
        etInput.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            filterInputChars(source, start, end, dest, dstart, dend)
        })
        // Prefers the path's base name, so "/docs/report.pdf" shows "report"; mFile_name is used
        // only when there is no path.
        etInput.setText(pdfModel?.mAbsolute_path?.let { File(it).nameWithoutExtension } ?: pdfModel?.mFile_name)
        etInput.setSelection(etInput.text?.length ?: 0)
    }

    override fun LayoutDialogInputBinding.bindListeners() {
        btnCancel.setSmartClickListener { dismiss() }
        btnOk.setSmartClickListener { onOkClicked(this, this@RenameDialog, it) }
    }

    /**
     * A blank name, a name taken by another file in the folder or a failed rename leave the file as it
     * is and say why; the dialog stays open so the name can be corrected.
     */
    private fun renameTo(input: String) {
        val model = pdfModel ?: return dismiss()
        val oldPath = model.mAbsolute_path ?: return dismiss()
        val newName = input.trim()
        val oldFile = File(oldPath)
        when {
            newName.isEmpty() -> context?.toast(StringResources.error_empty_file_name)
            // The comparison uses the trimmed input and is case-sensitive, so " report " for
            // report.pdf closes the sheet without touching the disk.
            newName == oldFile.nameWithoutExtension -> dismiss()
            // The target keeps the old extension: for "/docs/report.pdf" and the input "final", it
            // checks "/docs/final.pdf".
            File(oldFile.parentFile, "$newName.${oldFile.extension}").exists() -> context?.toast(StringResources.filename_already_exists)
            else -> launch {
                // By the time the coroutine runs, the sheet may have lost its context; the rename
                // is then skipped.
                val context = context ?: return@launch
                val (renamed, newPath) = DocumentRenamer(context).renameFile(oldPath, newName)
                if (!renamed || newPath == null) {
                    context.toast(StringResources.text_rename_error)
                    return@launch
                }
                // The old path and name are saved before the new ones overwrite them, so the
                // listener can still match existing database rows by the old path.
                model.oldFilePath = oldPath
                model.oldFileName = model.mFile_name
                model.mAbsolute_path = newPath
                model.mFile_name = File(newPath).name
                listener?.onBottomSheetCallback(RenameOperation.PdfModelOperation(model))
                dismiss()
            }
        }
    }
}
