/*
 * Opens a file model in a reader activity, then moves the home view pager to the page for the
 * file's type. Both branches pass the same JSON model and external-storage flag as extras, and
 * only the target activity differs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.content.Intent
import com.brateRen.core.utils.log
import kotlinx.coroutines.CoroutineScope
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

class OpenFileCoroutine(
    private val model: PdfModel,
    private val activity: HomeActivity,
    private val params: Pair<String, String>,
    private val from: Pair<String, Boolean>,
    private val intent: Intent,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the exact string "PDF" goes to the PDF reader, while every other type, including an
        // unset one, opens the office reader.
        if (model.fileType == "PDF") {
            activity.startActivity(
                Intent(activity, ReadPdfFileActivity::class.java).let {
                    fillIntentArguments(it, arrayOf(params, from))
                    it
                }
            )
            activity.animateActivity(false)
        } else {
            activity.startActivity(
                Intent(activity, ReadOfficeFilesActivity::class.java).let {
                    fillIntentArguments(it, arrayOf(params, from))
                    it
                }
            )
            activity.animateActivity(false)
        }
        // Clearing the URI on both intents means later reads of the activity's intent no longer
        // find the file just opened.
        intent.data = null
        activity.intent.data = null
        log("fileType", "=== " + model.fileType)
        // Maps type to page, so "EXCEL" selects page 3. "PDF" and any unlisted type select page 1,
        // and page 0 is never chosen here.
        activity.binding.viewPager.currentItem = when (model.fileType) {
            "WORD" -> 2
            "EXCEL" -> 3
            "PPT" -> 4
            "TEXT" -> 5
            "OTHER" -> 6
            else -> 1
        }
    }
}
