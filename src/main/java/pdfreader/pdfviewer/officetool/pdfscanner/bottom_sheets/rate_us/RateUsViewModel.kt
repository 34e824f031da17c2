/*
 * Persists rate-us state through SharedPreferencesManager: the time the sheet was shown, the star
 * count and a status flag.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us

import com.brateRen.core.SharedPreferencesManager

import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel

class RateUsViewModel(
    private val sharedPreferencesManager: SharedPreferencesManager
) : BaseViewModel() {
    fun setRatingTime() {
        sharedPreferencesManager.setRatingTime()
    }

    fun updateRatingStatus(value: Boolean, rating: Float) {
        // toInt truncates, so a rating of 3f is stored as 3.
        sharedPreferencesManager.saveRatingStars(rating.toInt())
        sharedPreferencesManager.saveRatingStatus(value)
    }
}
