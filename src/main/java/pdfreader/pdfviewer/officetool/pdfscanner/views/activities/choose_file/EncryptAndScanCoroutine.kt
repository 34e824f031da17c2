/*
 * Encrypts the chosen PDF with the password and asks the media scanner to index the output file.
 * When the scan reports back, a lock check starts through launchMain, and the progress dialog is
 * dismissed once that check completes. The companion functions are reached only from the scan
 * callback, so the check and the dismissal always follow the scan.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.app.Dialog
import android.media.MediaScannerConnection
import android.net.Uri
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.doEncryption
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

/**
 * Coroutine: encrypt file into output path and scan it
 */
class EncryptAndScanCoroutine(
    private val activity: ChooseFileActivity,
    private val pdfModel: PdfModel,
    private val password: String,
    private val dialog: Dialog
) {

    suspend operator fun invoke() {
        // pdfModel.mAbsolute_path must be non-null, or the !! throws before any encryption starts.
        val outputFileName = doEncryption(
            activity,
            pdfModel.mAbsolute_path!!,
            password
        )
        val paths = arrayOf<String>(outputFileName)
        // Null MIME types are passed. The callback's path and uri are forwarded, but the later
        // check reads only outputFileName.
        MediaScannerConnection.scanFile(
            activity,
            paths,
            null
        ) { path, uri ->
            launchEncryptionAndScan(activity, outputFileName, pdfModel, dialog, path, uri)
        }
    }

    companion object {
        /**
         * Scan completion: checks the lock result on the main thread and dismisses the dialog afterwards.
         */
        fun launchEncryptionAndScan(
            activity: ChooseFileActivity,
            outputFilePath: String,
            pdfModel: PdfModel,
            dialog: Dialog,
            path: String?,
            uri: Uri?
        ) {
            activity.launchMain {
                FileLockCheckCoroutine(outputFilePath, activity, pdfModel).invoke()
            }.apply {
                // The throwable is never inspected, so the dialog is dismissed whether the check
                // finished, failed or was cancelled.
                invokeOnCompletion { throwable ->
                    dismissDialogOnError(activity, dialog, throwable)
                }
            }
        }

        /**
         * Dismisses the dialog when the activity is still alive.
         */
        fun dismissDialogOnError(activity: ChooseFileActivity, dialog: Dialog, throwable: Throwable?) {
            try {
                // Nothing is dismissed once the activity is finishing or destroyed, and an
                // exception from dismiss is only printed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
