/*
 * Deletes each entry directly inside one folder under the activity's files directory, logging any
 * failure instead of throwing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import android.util.Log
import java.io.File

class CleanTempFilesAction(private val activity: ImageEditorActivity) {

    operator fun invoke() {
        try {
            val action = "app_pdf_reader"
            // A missing folder makes listFiles return null, so nothing is deleted.
            File(activity.filesDir, action).listFiles()?.forEach { it.delete() }
        } catch (e: Exception) {
            Log.e("ImageEditorActivity", "Failed to clean temp files", e)
        }
    }
}
