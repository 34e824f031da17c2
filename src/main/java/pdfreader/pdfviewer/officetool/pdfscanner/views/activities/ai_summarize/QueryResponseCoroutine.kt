/*
 * Logs each query response and passes it unchanged to setQueryDataOnView.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.network.NetworkResponse
import com.network.QueryResponse
import com.brateRen.core.utils.AdsUtils

suspend fun ChatAiActivity.queryResponseCoroutine(query: NetworkResponse<QueryResponse?>) {
    AdsUtils.log("queryResponse","query==="+query)
    setQueryDataOnView(query)
}
