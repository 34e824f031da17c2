/*
 * Closes the reading screen through exitActivity unless the shared ignoreAdClosingAction flag is
 * set.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.brateRen.core.utils.ignoreAdClosingAction

class ExitActivityCoroutine(private val activity: ReadPdfFileActivity) {

    operator fun invoke() : Unit = activity.run {
        if (!ignoreAdClosingAction) {
            exitActivity()
        }
    }
}
