/*
 * Receives each network result of a repeated query, logs it, and hands it to the activity to show
 * on screen.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.network.NetworkResponse
import com.network.QueryResponse
import com.brateRen.core.utils.log
import kotlinx.coroutines.flow.FlowCollector

class RequeryCollector(private val activity: AiAssistantActivity): FlowCollector<NetworkResponse<QueryResponse>> {
    override suspend fun emit(queryResponse: NetworkResponse<QueryResponse>) {
        log("queryResponse","Requery==="+queryResponse.toString())
        activity.setQueryDataOnView(queryResponse)
    }
}
