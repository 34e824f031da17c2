/*
 * Shows the PDF password dialog, but only while the activity reached through weakActivity still
 * exists and is neither finishing nor destroyed, first refreshing the view orientation in
 * landscape.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import com.brateRen.core.utils.isLandscape
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog

class ShowPasswordDialogCoroutine(
    private val activity: ListenPdfActivity
) {
    suspend fun run() {
        // A missing reference or an already collected activity both end the call silently without
        // showing anything.
        val weakRef = activity.weakActivity ?: return
        val currentActivity = weakRef.get() ?: return
        if (currentActivity.isFinishing || currentActivity.isDestroyed) return

        if (isLandscape()) {
            with(activity) { binding.updateViewOrientation() }
        }

        val passwordDialog = PasswordDialog.getInstance("PDF", pdfModel = activity.pdfModel)
        passwordDialog.show(activity.supportFragmentManager, "reader_dialog")
    }
}
