/*
 * Shows the password dialog for the activity's file, but only while the weakly held activity is
 * neither finishing nor destroyed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.brateRen.core.utils.isLandscape
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog

class ShowPasswordDialogCoroutine(private val activity: ReadPdfFileActivity) {

    operator fun invoke() = activity.apply {
        // A cleared reference or a dying activity shows nothing; apply still returns the activity.
        weakActivity?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }?.run {
            if (isLandscape())
            // Only this call depends on isLandscape, and the dialog below is shown in either
            // orientation.
            binding.updateViewOrientation()
            PasswordDialog.getInstance(
                "PDF", pdfModel = pdfModel
            ).show(supportFragmentManager, "reader_dialog")
        }
    }
}
