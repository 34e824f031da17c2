/*
 * Converts a Uri into a PdfModel through the activity's uriToPDFModel. For the resulting model, it
 * records the absolute path as the file to summarize and then runs HandleToolTypeCoroutine through
 * launchMain.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.net.Uri
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class LoadUriPdfCoroutine(private val activity: ChooseFileActivity, private val uri: Uri) {
    private fun prepareSummaryFile(
        activity: ChooseFileActivity,
        model: PdfModel
    ) {
        // A null path is stored as an empty string.
        activity.fileToSummarize = model.mAbsolute_path?:""
        activity.launchMain {
            HandleToolTypeCoroutine(activity, model)()
        }
    }

    suspend operator fun invoke() {
        activity.uriToPDFModel(uri, true) { model: PdfModel ->
            prepareSummaryFile(activity, model)
        }
    }
}
