/*
 * Applies a successful summary response. When the server marks the summary as generated, FAQs are
 * fetched and saved on a background launch. The answer counts against the free quota, one list
 * item is removed, the summary text is appended, and saved Q&A is reloaded.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import android.util.Log

import com.network.NetworkResponse
import com.network.SummaryResponse

import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*

class SummaryFetchLambda(
    private val response: NetworkResponse<SummaryResponse>,
    private val activity: AiAssistantActivity,
    private val fileToSummarize: String
) {
    suspend fun invoke() {

        val data = response.data

        // Null data counts as not generated, so FAQs are fetched only when the flag is exactly
        // true.
        val isGenerated = data?.is_summary_generated == true

        if (isGenerated) {
            launchIO(activity) {
                activity.fetchAndSaveFaqs(fileToSummarize, response.data)
            }
        }

        // Only free users below the cap are counted, and the count is mirrored into the view
        // model. For example, with totalFreeHits 3, a count of 2 becomes 3 and later responses
        // leave it at 3.
        if (activity.responseCount < activity.totalFreeHits && !activity.chatViewModel.readPremiumStatus()) {
            activity.responseCount++
            activity.chatViewModel.responseCount = activity.responseCount
        }

        response.data?.let { summarize ->
            Log.e("SummarizeBsEvents", "== " + summarize.summary)
            activity.adapterSummarize.removeSingleItem()

            activity.addItemToList(
                txtToDisplay = response.data?.summary.toString(),
                type = "RESPONSE",
                from = "nn"
            )

            // reload the saved Q&A shortly after the summary is shown
            delay(100) {
                activity.getQnAnsFromlocalDb()
            }
        }
    }
}
