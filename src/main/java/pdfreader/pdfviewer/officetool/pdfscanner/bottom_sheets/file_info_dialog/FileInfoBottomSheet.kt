/*
 * Shows a bottom sheet with the name, path, last-modified date, size and type of one PdfModel.
 * getInstance stores the model in the fragment's arguments under "pdfModel", onCreate reads it
 * back into pdfModel, and onViewBindingCreated fills the text views from it once the binding
 * exists. If no model arrives, the views keep whatever the layout holds. The close icon only
 * dismisses the sheet.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.file_info_dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.Keep
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.DeviceInfo
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import app.ui.binding.FileInfoDialogBinding as LayoutDialogFileInfoBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableSize
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import java.io.File

/**
 *this fragment is a BaseBottomSheetFragment
 *
 * it can get pdfModel:pdfModel ==> PdfModel
 */
@Keep
class FileInfoBottomSheet : BaseBottomSheetFragment<LayoutDialogFileInfoBinding>(
    LayoutDialogFileInfoBinding::inflate
) {


    /**
     * Null until onCreate runs, and it stays null when the arguments hold no PdfModel, so the
     * view-filling block is skipped.
     */
    private var pdfModel: PdfModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pdfModel = arguments?.let {
            // Android 13 and later use the typed getParcelable overload; older versions use the
            // untyped call with a safe cast, which gives null instead of throwing for another
            // Parcelable type.
            if (DeviceInfo.isAndroid13OrTiramisu()) {
                it.getParcelable("pdfModel", PdfModel::class.java)
            } else {
                it.getParcelable<Parcelable>("pdfModel") as? PdfModel
            }
        }

    }


    override fun LayoutDialogFileInfoBinding.bindListeners() {
        ivClose.setSmartClickListener {
            dismiss()
        }
    }


    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        binding?.also {
            pdfModel?.let { model ->

                it.tvTitle.text = model.mFile_name
                it.tvPath.text = model.mAbsolute_path

                // falls back to the stored date when the file cannot be read
                val latestModified = try {
                    // A null path makes !! throw here, and the catch turns that into the stored
                    // date.
                    val file = File(model.mAbsolute_path!!)
                    val modifiedMillis = file.lastModified()
                    // A missing or unreadable file reports 0, so the stored date is used instead.
                    if (modifiedMillis == 0L) model.dateInDigit else modifiedMillis / 1000
                } catch (e: Exception) {
                    model.dateInDigit
                }

                it.tvLastModified.text = getReadableDate(latestModified)
                it.tvSize.text = getReadableSize(model.sizeInDigit)
                // Despite its name, this view shows the file type text, taken from the path only
                // when fileType is blank.
                it.tvNumberOfPages.text = model.fileType.ifBlank {
                    getFileTypeByPath(model.mAbsolute_path!!).name
                }




            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(pdfModel: PdfModel): FileInfoBottomSheet {
            // Arguments are kept by the fragment across recreation, so onCreate can read the model
            // again after a restore.
            return FileInfoBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("pdfModel", pdfModel)
                }

            }

        }
    }

}
