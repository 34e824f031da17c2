/*
 * Waits through delay(500), then decides whether to show a stored summary or the upgrade sheet,
 * based on free-hit counts, premium status and whether a database entry exists.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import com.brateRen.core.utils.delay

internal class SummaryDelayCoroutine(
    private val totalFreeHits: Int,
    private val responseCount: Int,
    private val activity: ListenPdfActivity,
    private val dbData: SummaryEntity?
) {

    fun invoke() {
        delay(500) {
            runDelayedCheck(totalFreeHits, responseCount, activity, dbData)
        }
    }

    companion object {
        private fun runDelayedCheck(
            totalFreeHits: Int,
            responseCount: Int,
            activity: ListenPdfActivity,
            dbData: SummaryEntity?
        ) {
            // The range check holds when 0 ≤ totalFreeHits ≤ responseCount, for example 3 hits
            // with 5 responses. In that case, a non-premium user gets the local summary request
            // even when dbData is null.
            if (totalFreeHits in 0..responseCount && !activity.sharedPreferencesManager.readPremiumStatus()) {
                activity.getSummaryFromLocalDb(dbData)
            } else if (dbData == null) {
                activity.openGetProBottomSheet()
            } else {
                activity.getSummaryFromLocalDb(dbData)
            }
        }
    }
}
