package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.media.MediaScannerConnection
import dialogs.DialogResults
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.doEncryption
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

object EncryptAndScanCoroutine {

    fun ReadPdfFileActivity.dismissDialogAndClear(
        dismissDialog: DialogResults.DialogResultWithType,
        throwable: Throwable?
    ) {
        // The activity is reached through the weak reference, so a finished or destroyed activity
        // is skipped and its dialog is never touched.
        weakActivity?.get()?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                hideNavigation()
                dismissDialog.dialog.dismiss()
                // Cleared even when the completion carries a throwable, so the password never
                // outlives the dialog.
                setSavePassword("")
            }
        }
    }

    /**
     * Encrypts the current file with the saved password, lets the media scanner pick up the
     * encrypted copy and then handles it on the main thread, dismissing the dialog afterwards.
     */
    suspend fun ReadPdfFileActivity.launchScanAndNotify(
        activity: ReadPdfFileActivity,
        dismissDialog: DialogResults.DialogResultWithType,
    ) {
        // A null path throws here, before any scan starts, so the dialog stays open.
        val encryptedFile = doEncryption(activity, pdfModel.mAbsolute_path!!, savePassword)
        MediaScannerConnection.scanFile(
            activity, arrayOf(encryptedFile), null
        ) { _, _ ->
            launchMain {
                // The scan callback may arrive off the main thread, hence the hop before handling
                // the encrypted file.
                lockFileStartCoroutine(encryptedFile, activity)
            }.invokeOnCompletion { throwable ->
                dismissDialogAndClear(dismissDialog, throwable)
            }
        }
    }
}
