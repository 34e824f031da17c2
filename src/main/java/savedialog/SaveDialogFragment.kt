package savedialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback

/**
 * Asks whether to save or discard the changes before leaving a screen, and hands a
 * SaveDialogResult to the parent fragment or the activity that showed it (as its DialogCallback).
 * With isDiscard the question is worded as discarding ("Discard changes?").
 */
class SaveDialogFragment : DialogFragment() {

    companion object {
        private const val KEY_DISCARD = "isDiscard"
        private const val KEY_FROM = "from"

        @JvmStatic
        fun getInstance(isDiscard: Boolean = false, from: String = ""): SaveDialogFragment =
            SaveDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_DISCARD, isDiscard)
                    putString(KEY_FROM, from)
                }
            }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val isDiscard = arguments?.getBoolean(KEY_DISCARD) ?: false
        val from = arguments?.getString(KEY_FROM).orEmpty()
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(if (isDiscard) R.string.discard_changes else R.string.save_changes)
            .setPositiveButton(R.string.text_save) { _, _ -> report(SaveDialogResult(true, from)) }
            .setNegativeButton(R.string.text_discard) { _, _ -> report(SaveDialogResult(false, from)) }
        if (isDiscard) builder.setMessage(R.string.discard_changes_description)
        return builder.create()
    }

    private fun report(result: SaveDialogResult) {
        (parentFragment as? DialogCallback ?: activity as? DialogCallback)?.onDialogCallback(result)
    }
}
