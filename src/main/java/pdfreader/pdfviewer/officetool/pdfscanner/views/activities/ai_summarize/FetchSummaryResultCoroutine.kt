/*
 * Stores a fetched summary for the current file and shows it in the summary list. Storage runs in
 * a separately launched IO job. There, an existing summary record is updated in place; otherwise a
 * chat record and a new summary record are inserted, each stamped with the current time. The
 * calling code carries on without waiting for that job. It counts the response against the free
 * quota and, when data is present, replaces one adapter item with the response entry.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import app.observer.Logger
import com.network.NetworkResponse
import com.network.RegenerateSummary
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO

suspend fun AiAssistantActivity.fetchSummaryResultCoroutine(response: NetworkResponse<RegenerateSummary>) {
    launchIO {
        // A null response is not stored; the database work is skipped.
        val summaryResponse = response.data?.summary ?: return@launchIO
        val getSummary = chatViewModel.getSummary(fileToSummarize)

        if (getSummary != null) {
            Logger.log("flowDb", "else")
            getSummary.summaryDoc = summaryResponse
            chatViewModel.updateSummaryInDb(getSummary)
        } else {
            Logger.log("flowDb", "else")
            chatViewModel.addChatDataToDb(
                ChatEntity(
                    System.currentTimeMillis(),
                    fileToSummarize
                )
            )
            chatViewModel.addSummary(
                SummaryEntity(
                    System.currentTimeMillis(),
                    fileToSummarize,
                    summaryResponse,
                    sessionId.toString(),
                    ""
                )
            )
        }
    }

    // Counting stops at the limit, and premium users are not counted. With totalFreeHits 3 and
    // responseCount 2, the count becomes 3 and later responses leave it there.
    if (responseCount < totalFreeHits) {
        if (!chatViewModel.readPremiumStatus()) {
            responseCount += 1
            // A regenerated summary raises the local count but is not written back to the view
            // model.
            if (!isRegenerate)
                chatViewModel.responseCount = responseCount
        }
    }
    response.data?.let {
        adapterSummarize.removeSingleItem()
        addItemToList(response.data?.summary.toString(), "RESPONSE", "nn")
        // Reload the stored questions and answers shortly after the response is shown
        delay(100L, AiAssistantRunnable(this, 7))
    }
}


fun AiAssistantActivity.loadQnAnsFromLocalDb() {
    getQnAnsFromlocalDb()
}
