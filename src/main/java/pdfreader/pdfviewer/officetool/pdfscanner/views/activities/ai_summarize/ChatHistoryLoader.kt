/*
 * Loads a document's saved chat into ChatAiActivity by its file path, replaying stored Q&A entries
 * in stored order and, when a summary exists, rebuilding the FAQ list before the placeholder step
 * runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.network.FaqsModel
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class ChatHistoryLoader(
    private val activity: ChatAiActivity,
    private val isSummaryGenerated: Boolean
) {
    suspend fun run() {
        val result = activity.chatViewModel.getChatHistory(activity.mIntentData.filePath)
        result?.let {
            AdsUtils.log("getQnAnsFromlocalDb", "getQnAnsFromlocalDb:$it && ${activity.regenerate}")
            // Replaying is skipped while regenerate is set. For example, with three stored entries
            // and regenerate true, none are added and the flag is cleared, so the next run adds
            // all three.
            if (it.qnas.isNotEmpty() && !activity.regenerate) {
                activity.launchMain { UpdateEditTextCoroutine(activity)() }
                it.qnas.forEach { entity ->
                    AdsUtils.log("chatdata", "===== ${entity.type}---${entity.qa}")
                    activity.addItemToList(entity.qa, entity.type, "BB")
                }
            } else {
                activity.regenerate = false
            }

            AdsUtils.log("sessionIdTest", "$isSummaryGenerated--${activity.faqList?.isEmpty()}")
            if (isSummaryGenerated) {
                // The FAQ list is replaced rather than merged. It becomes empty when no FAQs are
                // stored, and addFaqsToList runs only after the replacement.
                activity.faqList = ArrayList(it.faqs.map { faqEntity ->
                    FaqsModel(faqEntity.question, faqEntity.answer, faqEntity.id)
                })
                activity.addFaqsToList()
            }
        }
        // This runs even when no history was found for the path.
        activity.launchMain { PlaceholderVisibilityCoroutine(activity)() }
    }
}
