/*
 * Refreshes the reader-mode page counter only while the read-mode toggle is checked, and otherwise
 * does nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule

import app.ui.binding.ActivityReadPdfFileBinding

suspend fun pageProgressUpdateCoroutine(mBinding: ActivityReadPdfFileBinding,
                                        registry: ListenPlayerController,
                                        numCurrentPage: Int,
                                        numTotalPage: Int) {
    if (mBinding.ivReadMode.isChecked) {
        // The `with(registry)` is needed because these helpers are the controller's member
        // extensions on the binding.
        with(registry) { mBinding.ensureReaderModePageProgressVisible() }
        with(registry) { mBinding.updateReaderModePageProgress(numCurrentPage, numTotalPage) }
    }
}
