/*
 * Closes the listen-PDF activity through exitActivity, but only when the shared
 * ignoreAdClosingAction flag is false at the moment run is called.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import com.brateRen.core.utils.ignoreAdClosingAction

class ExitIfNotIgnoringAdCoroutine(
    private val activity: ListenPdfActivity
) {
    suspend fun run() {
        if (!ignoreAdClosingAction) {
            activity.exitActivity()
        }
    }
}
