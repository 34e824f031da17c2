/*
 * Opens ReadPdfFileActivity for the given PdfModel in a new, cleared task and then finishes the
 * calling activity with no transition animation. The intent carries FROM_FILE_MANAGER set to true,
 * the model's filePassword, and the whole model serialized to JSON with Gson under PDF_MODEL. The
 * isFromEditor extra is added only when that property is non-null; apart from that, the two
 * branches build the same intent.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

suspend fun PromoteToolsBottomSheet.OpenReadPdfActivityCoroutine(
    activity: AppCompatActivity,
    pdfModel: PdfModel
) {
    // Copying the property into a local val lets the null check smart-cast it for use in the Pair
    // below.
    val fromEditor = isFromEditor
    activity.apply {
        if (fromEditor != null) {
            startActivity(
                Intent(this, ReadPdfFileActivity::class.java).apply {
                    // NEW_TASK combined with CLEAR_TASK removes the activities already in the
                    // task, so pressing back from the reader does not return to the export
                    // screens.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    fillIntentArguments(
                        Pair("FROM_FILE_MANAGER", true),
                        Pair("FILE_PASSWORD", pdfModel.filePassword),
                        Pair("PDF_MODEL", Gson().toJson(pdfModel)),
                        Pair("isFromEditor", fromEditor)
                    )
                }
            )
            finish()
            animateActivity(animate = false)
        } else {
            startActivity(
                Intent(this, ReadPdfFileActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    fillIntentArguments(
                        Pair("FROM_FILE_MANAGER", true),
                        Pair("FILE_PASSWORD", pdfModel.filePassword),
                        Pair("PDF_MODEL", Gson().toJson(pdfModel))
                    )
                }
            )
            finish()
            animateActivity(animate = false)
        }
    }
}
