/*
 * Extension on ChatAiActivity that logs a send-query event and makes a root click show the
 * keyboard. When no response is pending, it appends the query and a loading row, publishes the
 * query on _sharedFlow, clears the input and hides both empty-state placeholders.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.view.View
import com.brateRen.core.utils.AdsUtils
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showKeyboard

suspend fun ChatAiActivity.sendQueryCoroutine(query: String) {
    AdsUtils.logEvent(AdsUtils.underscore(toolType, AnalyticsEvent.SEND_QUERY),
        1,
        FlowCategory.APPS_FLOW)
    binding.root.setSmartClickListener { view: View -> showKeyboard(view) }
    AdsUtils.log("regenerateResponse", "askQuery==== $isResponseInProgress")
    if (isResponseInProgress) {

        return
    }

    addItemToList(query, "QUERY", from = "CC")

    addItemToList(query, "LOADING_RESPONSE", from = "QQ")

    isFirstTime = true
    _sharedFlow.emit(query)
    binding.etQuery.text?.clear()
    // Set after the emit, so the guard above rejects further sends once this call has finished.
    isResponseInProgress = true
    AdsUtils.hide(binding.noSummaryPlaceholder.root)
    AdsUtils.hide(binding.noSummaryFilePlaceholder.root)


}
