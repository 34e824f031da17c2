package pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import app.res.StringResources
import app.ui.binding.CorruptFileDialogBinding
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.toast
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback

/**
 * Tells the user that a file could not be opened. OK closes it and reports
 * [CorruptFileDialog.CorruptFileDialogResult] to the host (the parent fragment or the activity, when it
 * is a [DialogCallback]), which then leaves the screen; "open" hands the file to another app.
 */
class CorruptFileDialog : DialogFragment() {

    /** The one result this dialog reports, under each name the screens check it by. */
    object CorruptFileDialogResult :
        pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialogResult,
        CorruptFileDialogEvents.CorruptFileDialogResult,
        CorruptFileDialogOutcome.CorruptFileDialogResult

    private var binding: CorruptFileDialogBinding? = null

    companion object {
        private const val KEY_FILE_PATH = "file_path"

        /**
         * Whatever protection check led here, the file could not be opened, so the dialog says the same.
         */
        @JvmStatic
        @JvmOverloads
        fun getInstance(filePath: String, protectionType: ProtectionType? = null): CorruptFileDialog =
            CorruptFileDialog().apply {
                arguments = Bundle().apply { putString(KEY_FILE_PATH, filePath) }
            }
    }

    private val filePath: String get() = arguments?.getString(KEY_FILE_PATH).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        return CorruptFileDialogBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            tvFilename.text = File(filePath).name
            tvFileCorrupted.setText(StringResources.error_desc_corruptfile)
            tvOK.setOnClickListener {
                dismiss()
                ((parentFragment ?: activity) as? DialogCallback)?.onDialogCallback(CorruptFileDialogResult)
            }
            tvOpenPdf.visibility = if (File(filePath).exists()) View.VISIBLE else View.GONE
            tvOpenPdf.setOnClickListener { openWithAnotherApp() }
        }
    }

    /** Offers the file to the other apps that view its type, through the app's FileProvider. */
    private fun openWithAnotherApp() {
        val context = context ?: return
        val file = File(filePath)
        val uri = FileProvider.getUriForFile(context, context.packageName, file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, context.contentResolver.getType(uri) ?: "application/pdf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            startActivity(Intent.createChooser(intent, file.name))
        } catch (e: ActivityNotFoundException) {
            context.toast(StringResources.file_corrupted)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
