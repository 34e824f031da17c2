/*
 * Shows the default rating dialog when its preference is set and this is not a back-stack return,
 * then clears that preference; otherwise it marks wasInBackStack.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

internal fun ListenPdfActivity.checkRatingOnResume() {
    if (readPdfViewModel.sharedPreferences.isDefaultRatingShow && !wasInBackStack) {
        readPdfViewModel.sharedPreferences.setDefaultRatingShow(false)
        openPlayStoreRatingDialog()
    } else {
        wasInBackStack = true
    }
}
