/*
 * Logs a send-query analytics event and, unless a response is already in progress, adds the query
 * and a loading row to the activity's list. It then emits the query on the shared flow, clears the
 * input, sets the in-progress flag and hides both placeholders.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showKeyboard

suspend fun sendQueryCoroutine(activity: AiAssistantActivity, query: String) {
    AdsUtils.logEvent(
        AdsUtils.underscore(activity.toolType, AnalyticsEvent.SEND_QUERY),
        1,
        FlowCategory.APPS_FLOW
    );
    activity.binding.root.setSmartClickListener(onClick = ::showKeyboard)
    // The analytics event and the click listener above still run when this returns early.
    if (activity.isResponseInProgress) return
    activity.addItemToList(query, "QUERY", "CC")
    activity.addItemToList(query, "LOADING_RESPONSE", "QQ")
    activity.isFirstTime = true
    activity._sharedFlow.emit(query)
    activity.binding.etQuery.text?.clear()
    activity.isResponseInProgress = true
    AdsUtils.hide(activity.binding. noSummaryPlaceholder.root)
    AdsUtils.hide(activity.binding.noSummaryFilePlaceholder.root)

}
