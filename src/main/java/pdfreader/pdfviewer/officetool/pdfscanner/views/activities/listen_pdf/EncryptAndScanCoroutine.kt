/*
 * Encrypts the current PDF with the activity's save password, has the media scanner index the
 * encrypted output, then builds a LockStartAction for that path and invokes it in a main-thread
 * coroutine. When the coroutine ends, the open dialog is dismissed and the save password is
 * cleared. The scan callback is what starts the coroutine, so nothing else runs until scanning
 * completes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import android.media.MediaScannerConnection
import android.net.Uri
import dialogs.DialogResults
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.doEncryption
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

// Only touches the dialog while the host activity is still alive
fun hideDialogOnCompletion(activity: ListenPdfActivity,result: Any,error: Throwable?) {
    val safeContext = activity.weakActivity?.get() ?: return
    if (safeContext.isFinishing || safeContext.isDestroyed) return
    activity.hideNavigation()
    // The cast throws ClassCastException if result is not a DialogResultWithType.
    result as DialogResults.DialogResultWithType
    result.dialog.dismiss()

    activity.setSavePassword("")
}

fun launchEncryptCoroutine(activity: ListenPdfActivity,outputFilePath: String,                                                readPdfFileActivity: ReadPdfFileActivity,result: Any,                                                scannedPath: String?,                                                uri: Uri?) {
    // The completion handler runs on success, failure or cancellation alike, and the error is not
    // inspected.
    activity.launchMain(block = { LockStartAction(outputFilePath, activity, readPdfFileActivity)() }
    ).invokeOnCompletion { error -> hideDialogOnCompletion(activity, result, error) }
}

suspend fun ListenPdfActivity.EncryptAndScan(readPdfFileActivity: ReadPdfFileActivity, result: Any) {
    // The !! throws if the model has no absolute path, before any scan is started.
    val outputFilePath =
        doEncryption(
            readPdfFileActivity,
            pdfModel.mAbsolute_path!!,
            savePassword
        )
    MediaScannerConnection.scanFile(readPdfFileActivity, arrayOf(outputFilePath), null) { scannedPath, uri ->
        launchEncryptCoroutine(this, outputFilePath, readPdfFileActivity, result, scannedPath, uri)
    }
}
