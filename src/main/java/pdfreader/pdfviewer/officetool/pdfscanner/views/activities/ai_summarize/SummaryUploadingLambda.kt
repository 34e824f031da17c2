/*
 * Holds an uploading-status response; invoke reads its message and changes no state.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.network.NetworkResponse
import com.network.SummaryResponse

class SummaryUploadingLambda(private val response: NetworkResponse<SummaryResponse>) {
    suspend fun invoke() {
        response.message
    }
}
