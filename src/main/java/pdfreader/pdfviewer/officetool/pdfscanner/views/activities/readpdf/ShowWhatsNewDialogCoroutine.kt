/*
 * Shows the what's-new bottom sheet under the tag "reader_dialog".
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.util.Log
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.whats_new.WhatsNewBottomSheet

internal class ShowWhatsNewDialogCoroutine(private val activity: ReadPdfFileActivity) : Function0<Unit> {
    override fun invoke() {
        // A fragment manager whose state is already saved would throw on show, so the sheet is
        // skipped; any IllegalStateException that still occurs is logged instead.
        if (activity.supportFragmentManager.isStateSaved) {
            return
        }
        try {
            WhatsNewBottomSheet.Companion.getInstance().show(this.activity.supportFragmentManager, "reader_dialog")
        } catch (e: IllegalStateException) {
            Log.e("DialogError", "Failed to show dialog", e)
        }
    }
}
