package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.net.Uri
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

/**
 * Coroutine: handleSelectedUri -> uriToPDFModel, then start conversion
 */
class ProcessUriCoroutine(
    private val activity: ChooseFileActivity,
    private val uri: Uri
) {

    suspend operator fun invoke() {
        // The callback may run off the main thread, so the conversion is relaunched on the main
        // thread.
        activity.uriToPDFModel(uri) { pdfModel ->
            launchStartConversion(activity, pdfModel)
        }
    }

    companion object {
        /**
         * Starts the conversion on the main thread once the model is ready.
         */
        fun launchStartConversion(
            activity: ChooseFileActivity,
            pdfModel: PdfModel
        ) {
            // Each selected model starts its own main-thread job; nothing here cancels an earlier
            // one.
            activity.launchMain {
                StartConversionCoroutine(activity, pdfModel).invoke()
            }
        }
    }
}
