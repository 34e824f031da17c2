/*
 * Shows a CorruptFileDialog for the open file's absolute path under the tag reader_dialog, without
 * crashing when fragment state forbids it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.util.Log
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog

class ShowCorruptFileDialogCoroutine(private val activity: ReadPdfFileActivity) {

    operator fun invoke() : Unit = activity.run {
        // After the state is saved, a fragment transaction would throw, so the dialog is skipped
        // outright; any other IllegalStateException from show is only logged.
        if (!supportFragmentManager.isStateSaved) {
            try {
                CorruptFileDialog.getInstance(pdfModel.mAbsolute_path ?: "")
                    .show(supportFragmentManager, "reader_dialog")
            } catch (e: IllegalStateException) {
                Log.e("DialogError", "Failed to show dialog", e)
            }
        }
    }
}
