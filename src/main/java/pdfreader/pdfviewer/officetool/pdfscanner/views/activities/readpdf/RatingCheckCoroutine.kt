/*
 * Opens the rating dialog only if the stored flag is set and wasInBackStack is false, clearing the
 * flag first; in all other cases it sets wasInBackStack.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

internal fun ReadPdfFileActivity.ratingCheckCoroutine() {
    // Should Show Default Review Dialog for Rating.
    if (readPdfViewModel.sharedPreferences.isDefaultRatingShow && !wasInBackStack){
        readPdfViewModel.sharedPreferences.setDefaultRatingShow(false)

        openPlayStoreRatingDialog()
    } else {
        wasInBackStack = true
    }
}
