/*
 * Asks the view model for an answer to the question and passes each emitted response to
 * setQueryDataOnView.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.brateRen.core.utils.AdsUtils
import kotlinx.coroutines.flow.collectLatest
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getUniqueIdForUser

suspend fun fetchQueryResponseCoroutine(activity: AiAssistantActivity, question: String){
    // The file password falls back to an empty string when null, and the session id is sent as
    // text. Because of collectLatest, a newer emission cancels any unfinished handling of an older
    // one.
    activity.chatViewModel.getQueryResponse(
        activity. getUniqueIdForUser(activity.chatViewModel),
        activity.mIntentData.filePath,
        question,
        activity.convertArrayToJsonElement(),
        "${activity.sessionId}",
        activity.responseCount,
        activity.totalFreeHits,
        activity.mIntentData.password ?: "",
        // stores the session id returned by the server
        { newSessionId -> activity.sessionId = newSessionId }
    ).collectLatest { queryResponse ->
        AdsUtils.log("queryResponse", "query===" + queryResponse)
        activity. setQueryDataOnView(queryResponse)
    }
}
