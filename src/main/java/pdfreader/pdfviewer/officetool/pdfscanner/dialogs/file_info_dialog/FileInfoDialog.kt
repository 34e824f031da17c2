/*
 * Shows a dialog with a PDF's name, path, modification date, size and type. getInstance stores the
 * model in the arguments bundle under the key "pdfModel". onCreate reads it back into pdfModel,
 * and onViewBindingCreated copies its fields into the bound views. The dialog must be built
 * through getInstance, since one made any other way has no arguments and leaves every field empty.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs.file_info_dialog

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle

import androidx.annotation.Keep

import pdfreader.pdfviewer.officetool.pdfscanner.databinding.DialogFileInfoBinding as FileInfoBinding

import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseBindingDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableSize
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener

@Keep
class FileInfoDialog : BaseBindingDialog<FileInfoBinding>(FileInfoBinding::inflate) {

    private var pdfModel: PdfModel? = null

    companion object {
        @JvmStatic
        fun getInstance(model: PdfModel): FileInfoDialog {
            val dialog = FileInfoDialog()
            Bundle().apply {
                putParcelable("pdfModel", model)
                dialog.arguments = this
            }
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // On API 33 and up the typed getParcelable overload is used; older releases use the
            // untyped one with a safe cast, so a value of the wrong type becomes null.
            pdfModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(
                    "pdfModel",
                    PdfModel::class.java
                )
            } else {
                (getParcelable("pdfModel") as? PdfModel)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        
        binding?.apply {
            pdfModel?.let {
                tvTitle.text = it.mFile_name
                tvPath.text = it.mAbsolute_path
                tvLastModified.text = getReadableDate(it.dateInDigit)
                tvSize.text = getReadableSize(it.sizeInDigit)

                // The view named for page count shows the file type: the stored fileType, or, when
                // that is blank, the enum name worked out from the path.
                tvNumberOfPages.text =
                    it.fileType.ifBlank { getFileTypeByPath(it.mAbsolute_path!!).name }
            }
        }
    }

    override fun FileInfoBinding.bindListeners() {
        tvOK.setSmartClickListener {
            dismiss()
        }
    }
}
