package dialogs

import android.app.Dialog
import android.graphics.Bitmap

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * What a progress dialog hands its host once it is showing.
 */
sealed class DialogResults {
    /**
     * The operation to run ("LOCK_PDF", "UNLOCK_PDF", "SPLIT_PDF", "CONVERT" ...), the file it is
     * for, and the dialog, which the host dismisses when the work is done. A lock sets the saved
     * password unless aPassword is false, and stamps fingerprintBitmap on the pages when
     * includeFingerPrint is set.
     */
    data class DialogResultWithType(
        val type: String,
        val pdfModel: PdfModel,
        val dialog: Dialog,
        val aPassword: Boolean = true,
        val includeFingerPrint: Boolean = false,
        val fingerprintBitmap: Bitmap? = null
    ) : DialogResults()
}
