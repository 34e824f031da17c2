/*
 * Stores a fetched summary for a file. If a summary row exists, only its text is replaced.
 * Otherwise a chat row and a new summary row are added, the response's FAQs are saved, and the FAQ
 * list load is posted to the main thread. It suspends on view model calls, so it must run in a
 * coroutine.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import app.observer.Logger
import com.network.NetworkResponse
import com.network.SummaryResponse
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class SummaryFetchCoroutine(private val activity: AiAssistantActivity,private val fileToSummarize:String,private val response: NetworkResponse<SummaryResponse>) {
    suspend operator fun invoke() {
        // A null response is not stored; the database work is skipped.
        val summaryText = response.data?.summary ?: return
        val s = activity.chatViewModel.getSummary(fileToSummarize)

        if (s != null) {
            Logger.log("flowDb", "else")
            s.summaryDoc=summaryText
            activity.chatViewModel.updateSummaryInDb(s)
        } else {
            Logger.log("flowDb", "else")
            activity.chatViewModel.addChatDataToDb(
                ChatEntity(System.currentTimeMillis(), fileToSummarize)
            )
            // A missing session id is stored as the text "null", since toString is called on a
            // nullable value.
            val summaryEntity =
                SummaryEntity(
                    System.currentTimeMillis(),
                    fileToSummarize,
                    summaryText,
                    response.data?.session_id.toString(),
                    ""
                )
            activity.chatViewModel.addSummary(summaryEntity)
            response.data?.let { activity.addFaqsToDb(it) }
            // The list is loaded only after the FAQs have been added to the database.
            activity.launchMain {
                FaqLoadCoroutine( activity).invoke()
            }

        }
    }

}
