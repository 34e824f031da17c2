/*
 * Turns the sheet's received images into a PDF and then hands the outcome to one of two result
 * handlers on the main dispatcher. If there are no images, it shows a no-files toast and stops. It
 * returns without any message when the host activity is not an AppCompatActivity or when file is
 * null. When a path was produced and the password field holds non-blank text, the PDF is encrypted
 * with doEncryption, and EncryptedExportResultCoroutine receives both paths. Otherwise
 * PlainExportResultCoroutine receives the plain path.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.brateRen.core.utils.AdsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.ImagesToPdf
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.doEncryption
import pdfreader.pdfviewer.officetool.pdfscanner.other.notification.NotificationHelper
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString

suspend fun PromoteToolsBottomSheet.ConvertImagesToPdfCoroutine() {

    val imagesList = imagesListReceived

    if (imagesList.isNullOrEmpty()) {
        AdsUtils.isAlive(this) {
            showNoFilesToast()
        }
        return
    }

    val activity = activity  as? AppCompatActivity ?: return

    val password = binding?.etTypePassword?.textString()
    val file = file  ?: return

    NotificationHelper.shouldShowNotification = false

    val filePath = ImagesToPdf(
        imagesList, file, activity, selectedQuality
    ).startCreatingPdfWithPdfDocument()

    Log.i("PromoteToolsBottomSheetNew", "convertImagesToFile: $filePath")

    // A blank path goes to the plain handler even when a password was typed, because that handler
    // treats an empty path as a failed export.
    if (filePath.isBlank() || password.isNullOrBlank()) {
        withContext(Dispatchers.Main) {
            PlainExportResultCoroutine(filePath, activity)
        }
    } else {
        val doEncryptionFilePath = doEncryption(activity, filePath, password)

        withContext(Dispatchers.Main) {
            EncryptedExportResultCoroutine(doEncryptionFilePath, filePath, activity)
        }
    }

}

/**
 * launchMain moves the dialog dismissal and toast onto the main thread.
 */
private fun PromoteToolsBottomSheet.showNoFilesToast(){
    launchMain {
        NoFilesToastCoroutine()
    }
}
