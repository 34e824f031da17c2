/*
 * Shows a summary in the chat activity, preferring a stored SummaryEntity. That path sets the
 * session id, refreshes the views and adds the document tagged FF.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity

class ShowSummaryBlock(
    private val model: SummaryEntity?,
    private val activity: ChatAiActivity
) {
    suspend fun run() {
        if (model != null) {
            AdsUtils.log("getSummaryFromLocalDb", "=== presnt in db")
            activity.sessionId = model.sessionId
            activity.updateViews()
            activity.addItemToList(model.summaryDoc, "RESPONSE", "FF")
        } else {
            // Used when no stored entity exists; if the activity also has no summary, nothing is
            // added.
            activity.summaryResponseModel?.summary?.let {
                activity.addItemToList(it, "RESPONSE", "LL")
            }
        }
    }
}
