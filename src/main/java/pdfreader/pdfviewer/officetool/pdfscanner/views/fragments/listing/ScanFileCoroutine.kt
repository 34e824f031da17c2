/*
 * Encrypts a PDF with the password stored on the fragment and registers the encrypted file with
 * the media scanner. The scan callback then runs LockFileCoroutine through the fragment's main
 * launcher. When that launched job completes, cleanup runs inside the fragment's isAliveWeak
 * block: the result's dialog is dismissed and savePassword is reset to empty. savePassword is read
 * before encryption and cleared only after the lock step ends.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import com.brateRen.core.utils.isAliveWeak
import dialogs.DialogResults.DialogResultWithType
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.doEncryption
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class ScanFileCoroutine(
    private val activity: HomeActivity,
    private val pdfModel: PdfModel,
    private val fragment: FileListingFragment,
    private val result: DialogResultWithType
) {
    suspend operator fun invoke() {
        // mAbsolute_path must be non-null; otherwise the !! throws before anything is encrypted or
        // scanned.
        val encryptedFile = doEncryption(activity, pdfModel.mAbsolute_path!!, fragment.savePassword)
        // Register the encrypted copy with the media store, then finish locking once the scan is done.
        MediaScannerConnection.scanFile(
            activity,
            arrayOf(encryptedFile),
            null
        ) { scannedPath, uri ->
            onMediaScanned(
                fragment, encryptedFile, pdfModel, activity, result, scannedPath, uri
            )
        }
    }

    companion object {
        private fun onMediaScanned(
            fragment: FileListingFragment,
            outputFilePath: String,
            model: PdfModel,
            activity: HomeActivity,
            result: DialogResultWithType,
            scannedPath: String?,
            uri: Uri?
        ) {
            fragment.launchMain {
                LockFileCoroutine(
                    outputFilePath, fragment, model, activity
                ).invoke()
            }.invokeOnCompletion {
                // The completion handler runs whether the job finished normally, failed or was
                // cancelled, and the throwable does not change the cleanup.
                onLaunchCompleted(fragment, result, it)
            }
        }

        private fun onLaunchCompleted(
            fragment: FileListingFragment, result: DialogResultWithType, e: Throwable?
        ) {
            fragment.isAliveWeak {
                onDialogDismissed(result, fragment, it)
            }
        }

        private fun onDialogDismissed(
            result: DialogResultWithType, fragment: FileListingFragment, activity: Activity
        ) {
            result.dialog.dismiss()
            // Resetting the stored password here means the next lock request starts without it.
            fragment.savePassword = ""
        }
    }
}
