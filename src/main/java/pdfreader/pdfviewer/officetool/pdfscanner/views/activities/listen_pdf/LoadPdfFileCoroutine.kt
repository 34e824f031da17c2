/*
 * Holds an activity and its binding so that loading the PDF can be started later as a plain call.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import app.ui.binding.ActivityReadPdfFileBinding

internal class LoadPdfFileCoroutine(private val activity: ListenPdfActivity, private val binding: ActivityReadPdfFileBinding) {
    operator fun invoke() {
        activity.loadPdfFile(binding)
    }
}
