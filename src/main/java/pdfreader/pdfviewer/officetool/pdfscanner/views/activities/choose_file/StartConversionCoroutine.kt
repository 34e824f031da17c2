/*
 * Hands the selected PdfModel straight to the activity's startConversion, with no checks or thread
 * switching of its own.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * Coroutine: start conversion for the selected file
 */
class StartConversionCoroutine(
    private val activity: ChooseFileActivity,
    private val pdfModel: PdfModel
) {

    suspend operator fun invoke() {
        activity.startConversion(pdfModel)
    }
}
