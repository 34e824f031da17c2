/*
 * Saves a summary's FAQs to the database, one entity per FAQ, tied to the file being summarized.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.network.SummaryResponse
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity

suspend fun saveFaqsCoroutine(activity: AiAssistantActivity, data: SummaryResponse) {
    // The list index becomes the counter, so the entities carry the server's order as 0, 1, 2 and
    // so on. An empty list saves nothing.
    data.faqs.forEachIndexed { index, faq ->
        val entity = FaqsEntity(
            question = faq.question,
            answer = faq.answer,
            chatPath = activity.fileToSummarize,
            type = "",
            counter = index.toLong()
        )
        // Each FAQ is stored through its own call, in list order.
        activity.chatViewModel.addSummaryFaqsToDb(entity)
    }
}
