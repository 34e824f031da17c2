/*
 * Loads the reader's display ad into the binding, but only while the activity is not closing and
 * the view model reports no premium status.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import app.ui.binding.ReadOfficeFilesBinding

class ShowReaderAdCoroutine(
    val activity: ReadOfficeFilesActivity,
    val viewModel: ReadOfficeViewModel,
    val binding: ReadOfficeFilesBinding,
) {

    fun run() {
        // Both conditions must hold. A closing activity or a premium status skips the ad load
        // entirely.
        if (!activity.isClosingActivity) {
            if (!viewModel.readPremiumStatus()) {
                activity.loadReaderDisplayAd(binding)
            }
        }
    }
}
