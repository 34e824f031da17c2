package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.net.Uri
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

/**
 * Coroutine: handleSelectedUri -> uriToPDFModel (for summarize)
 */
class ProcessUriForSummaryCoroutine(
    private val activity: ChooseFileActivity,
    private val uri: Uri
) {

    suspend operator fun invoke() {
        // The callback may run off the main thread, so setting the summary file is relaunched on
        // the main thread.
        activity.uriToPDFModel(uri) { pdfModel ->
            launchSetSummarizeFile(activity, pdfModel)
        }
    }

    companion object {
        /**
         * Sets the file to summarize on the main thread once the model is ready.
         */
        fun launchSetSummarizeFile(
            activity: ChooseFileActivity,
            pdfModel: PdfModel
        ) {
            // Activity fields are written inside this job, so it is kept on the main thread.
            activity.launchMain {
                SetSummarizeFileCoroutine(activity, pdfModel).invoke()
            }
        }
    }
}
