/*
 * Shows a summary for activity.fileToSummarize. The saved summary is read first, then after 500 ms
 * it is handed on only if the activity is still alive. With no saved summary the get-pro sheet
 * opens; with one, it is loaded from the local database.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import com.brateRen.core.utils.delay

suspend fun summarizeFileCoroutine(activity:ChooseFileActivity,password:String){
    val savedSummary = activity.chatViewModel.getSummary(activity.fileToSummarize)
    delay (500){
        showSummaryWhenAlive(activity,savedSummary,password)
    }
}

private fun showSummaryWhenAlive(activity:ChooseFileActivity,savedSummary:SummaryEntity?,password:String){
    activity.isActivityAlive {
        val currentCount = activity.responseCount
        val totalAllowedCount = activity.totalFreeHits

        // The free limit counts as reached when totalFreeHits is zero or more, responseCount has
        // reached it (for example 3 of 3), and the user isn't premium. Both branches act alike;
        // this one only adds a log line.
        if (totalAllowedCount >= 0 && totalAllowedCount <= currentCount && !activity.sharedPreferencesManager.readPremiumStatus())
        {
            if (savedSummary == null) {
                activity.openGetProBottomSheet(password)
            } else {
                log("pathToTest", "${activity.fileToSummarize}--***")
                activity.getSummaryFromLocalDb(password, savedSummary)
            }
        } else {
            if (savedSummary == null) {
                activity.openGetProBottomSheet(password)
            } else {
                activity.getSummaryFromLocalDb(password, savedSummary)
            }
        }
    }
}
