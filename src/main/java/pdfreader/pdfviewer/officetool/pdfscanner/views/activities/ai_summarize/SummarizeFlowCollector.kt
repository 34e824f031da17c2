/*
 * Handles each query text from a flow. It applies the free-response allowance, then launches the
 * query fetch in the activity's lifecycle scope. When the adapter's file list is empty, it instead
 * refetches through the view model and shows each result through RequeryCollector.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getUniqueIdForUser

class SummarizeFlowCollector(private val activity: AiAssistantActivity): FlowCollector<String> {
    override suspend fun emit(query: String) {

        // Premium users have the counter reset to 0. For others, with totalFreeHits 3 and
        // responseCount 3, the query is dropped; a negative totalFreeHits never blocks it.
        if(activity.sharedPreferencesManager.readPremiumStatus()){
            activity.responseCount=0
        }
        // Non-premium users get no answer once the free responses are used up
        if (query.isNotEmpty() && !(activity.totalFreeHits>=0 && activity.totalFreeHits<=activity.responseCount &&
                    !activity.sharedPreferencesManager.readPremiumStatus())
        ) {
            if (activity.adapterSummarize.fileList.isNotEmpty()) {
                activity.lifecycleScope.launch(
                    block = { fetchQueryResponseCoroutine(activity, query) }
                )
            } else {
                // A missing password is sent as an empty string, and the session id given back is
                // stored on the activity.
                val data1 = activity.chatViewModel.getReFetchQueryResponse(
                    activity.getUniqueIdForUser(activity.chatViewModel),
                    activity.mIntentData.filePath,
                    query,
                    activity.convertArrayToJsonElement(),
                    activity.mIntentData.password ?: "",
                    true
                ) { activity.sessionId = it }
                data1.collectLatest { RequeryCollector(activity).emit(it) }
            }
        }
    }


}
