package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import com.brateRen.core.utils.delay

/**
 * Waits 500 ms, then decides whether to show a summary or open the Get Pro sheet.
 */
class ShowSummaryAfterDelayCoroutine(
    private val totalFreeHits: Int,
    private val responseCount: Int,
    private val activity: ReadPdfFileActivity,
    private val dbData: SummaryEntity?,
) {

    fun run() {
        delay(500L) {
            handleDelayedSummary(totalFreeHits, responseCount, activity, dbData)
        }
    }

    companion object {

        /**
         * Shows the summary while free hits remain for a non-premium user. Otherwise it shows
         * the stored summary if there is one, or opens the Get Pro sheet.
         */
        fun handleDelayedSummary(
            totalFreeHits: Int,
            responseCount: Int,
            activity: ReadPdfFileActivity,
            dbData: SummaryEntity?,
        ) {
            // True only when totalFreeHits lies between 0 and responseCount inclusive. With
            // responseCount 3, a value of 2 passes, but 4 or -1 fail.
            val canShowSummary = totalFreeHits in 0..responseCount
            // A premium user never takes this branch and falls through to the stored-summary or
            // Get Pro check.
            if (canShowSummary && !activity.sharedPreferencesManager.readPremiumStatus()) {
                activity.getSummaryFromLocalDb(dbData)
            } else if (dbData != null) {
                activity.getSummaryFromLocalDb(dbData)
            } else {
                activity.openGetProBottomSheet()
            }
        }
    }
}
