/*
 * Stores the chosen file's path as the activity's summarize target, then runs the activity's
 * validity check.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * Coroutine: set up summarization flow (setSummarizeFile)
 */
class SetSummarizeFileCoroutine(
    private val activity: ChooseFileActivity,
    private val pdfModel: PdfModel
) {

    suspend operator fun invoke() {
        // A null path is stored as an empty string.
        activity.fileToSummarize = pdfModel.mAbsolute_path ?: ""
        activity.checkFileValidity()
    }
}
