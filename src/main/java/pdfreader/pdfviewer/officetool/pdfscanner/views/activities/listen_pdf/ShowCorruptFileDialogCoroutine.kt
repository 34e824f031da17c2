/*
 * Shows the corrupt-file dialog for the activity's current PDF, returning early once the fragment
 * manager has saved state and logging rather than crashing if showing throws
 * IllegalStateException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import android.util.Log
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog

class ShowCorruptFileDialogCoroutine(
    private val activity: ListenPdfActivity
) {
    suspend fun run() {
        // Showing a dialog fragment after state is saved throws IllegalStateException.
        if (activity.supportFragmentManager.isStateSaved) return
        try {
            // A null path is passed on as an empty string.
            val corruptFileDialog = CorruptFileDialog.getInstance(activity.pdfModel.mAbsolute_path ?: "")
            corruptFileDialog.show(activity.supportFragmentManager, "reader_dialog")
        } catch (e: IllegalStateException) {
            Log.e("DialogError", "Failed to show dialog", e)
        }
    }
}
