/*
 * Finishes a plain, unencrypted export. It dismisses the dialog and clears isProcessing on both
 * branches. If there is a path, it opens the next screen with that path and the password field
 * text. If the path is empty, the export failed: it attempts a delete, shows a failure toast, and
 * either restarts HomeActivity in a cleared task, when this activity is the task root, or just
 * finishes it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import java.io.File

suspend fun PromoteToolsBottomSheet.PlainExportResultCoroutine(
    filePath: String,
    activity: AppCompatActivity,
) {

    dialog?.dismiss()
    if (filePath.isNotEmpty()) {
        isProcessing = false
        openNextActivity(
            filePath, binding?.etTypePassword?.textString().toString()
        )
    } else {
        isProcessing = false
        runCatching {
            val file = File(filePath)
            file.delete()
        }.onFailure {
            it.printStackTrace()
        }
        activity.toast(activity.getString(StringResources.failed_to_fetch_file_details))
        // Starting HomeActivity before finishing keeps the app from closing when this activity is
        // the only one in its task.
        if (activity.isTaskRoot) {
            val intent =
                Intent(activity, HomeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            activity.startActivity(intent)
            activity.finish()
            activity.animateActivity(animate = false)
        } else {
            activity.finish()
        }
    }
}
