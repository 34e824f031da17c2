/*
 * Wraps a deferred request for the reader display ad, passing the stored binding to the activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import app.ui.binding.ActivityReadPdfFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel

internal class LoadReaderAdCoroutine(
    private val activity: ListenPdfActivity,
    private val readPdfViewModel: ReadPdfViewModel,
    private val binding: ActivityReadPdfFileBinding
) {
    operator fun invoke() {
        // The ad is loaded only while the activity is not closing and the view model reports no
        // premium status.
        if (!activity.isClosingActivity && !readPdfViewModel.readPremiumStatus()) {
            activity.loadReaderDisplayAd(binding)
        }
    }
}
