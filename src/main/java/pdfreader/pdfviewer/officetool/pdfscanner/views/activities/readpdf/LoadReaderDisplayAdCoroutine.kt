package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.ui.binding.ActivityReadPdfFileBinding

/**
 * Loads the reader display ad unless the activity is closing or the user is premium.
 */
class LoadReaderDisplayAdCoroutine(
    private val activity: ReadPdfFileActivity,
    private val readerViewModel: ReadPdfViewModel,
    private val binding: ActivityReadPdfFileBinding,
) {

    fun run() {
        // Both checks are made at call time, so a closing activity or a premium user skips the ad.
        if (!activity.isClosingActivity && !readerViewModel.readPremiumStatus()) {
            activity.loadReaderDisplayAd(binding)
        }
    }
}
