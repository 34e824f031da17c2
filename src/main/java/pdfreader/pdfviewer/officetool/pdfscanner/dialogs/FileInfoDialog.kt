/*
 * Shows a dialog with a PdfModel's name, path, modification date, size and type, and dismisses
 * itself when tvOK is clicked. getInstance stores the model in a companion field before creating
 * the dialog, and onViewBindingCreated reads that shared field to fill the views. So getInstance
 * must run first, and each instance shows whichever model was stored most recently.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs

import android.os.Bundle
import androidx.annotation.Keep
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseBindingDialogFragment as BaseViewBindingDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.databinding.DialogFileInfoBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AppUtils

@Keep
class FileInfoDialog : BaseViewBindingDialog<DialogFileInfoBinding>(DialogFileInfoBinding::inflate) {

    override fun DialogFileInfoBinding.bindViews() {

    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        binding?.apply {
            // When no model has been stored, none of the text views are set.
            pdfModel?.let {
                tvTitle.text = it.mFile_name
                tvPath.text = it.mAbsolute_path
                tvLastModified.text = AppUtils.getReadableDate(it.dateInDigit)
                tvSize.text = AppUtils.getReadableSize(it.sizeInDigit)
                // Falls back to the type derived from the path when none is stored
                tvNumberOfPages.text = if (it.fileType.isBlank()) getFileTypeByPath(
                    it.mAbsolute_path!!
                ).name else it.fileType
            }
        }
    }

    override fun DialogFileInfoBinding.bindListeners() {
        AppUtils.setSmartClickListener(tvOK) {
            dismiss()
        }
    }

    companion object {

        /**
         * Shared by all instances, so a later getInstance call changes what the next
         * onViewBindingCreated displays.
         */
        var pdfModel: PdfModel? = null

        @JvmStatic
        fun getInstance(pdfModel: PdfModel): FileInfoDialog {
            FileInfoDialog.pdfModel = pdfModel
            return FileInfoDialog()
        }
    }

}
