package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.network.FaqsModel
import com.brateRen.core.utils.AdsUtils

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatWithSummaryAndQnA

/**
 * Fills the assistant chat from the saved history of its file. Saved questions and answers are
 * replayed into the list, the stored FAQs replace faqList when a summary exists, and the
 * placeholder step runs at the end in every case. load must be called from a coroutine because
 * getChatHistory is a suspend read; the view steps it starts go through launchMain, while list
 * items are added from the caller's context.
 */
class AiAssistantChatHistoryLoader(
    private val activity: AiAssistantActivity,
    private val isSummaryGenerated: Boolean
) {
    suspend fun load() {
        val chatSummaryAndQnAs: ChatWithSummaryAndQnA? =
            activity.chatViewModel.getChatHistory(activity.mIntentData.filePath)
        if (chatSummaryAndQnAs != null) {
            AdsUtils.log(
                "getQnAnsFromlocalDb",
                "getQnAnsFromlocalDb:$chatSummaryAndQnAs && " + activity.regenerate
            )
            // Saved Q&A is replayed only when not regenerating. The else branch clears regenerate,
            // so the flag affects a single load.
            if (chatSummaryAndQnAs.qnas.isNotEmpty() && !activity.regenerate) {
                launchMain(activity) {
                    EditParamsLambda(activity).invoke()
                }

                // Each saved entry becomes one list item, in stored order and with its stored
                // type.
                for (i in chatSummaryAndQnAs.qnas) {
                    activity.addItemToList(i.qa, i.type, "BB")
                }
            } else {
                activity.regenerate = false
            }
            // FAQs are replaced from the database only when a summary exists. Otherwise faqList
            // keeps its current value.
            if (isSummaryGenerated) {
                // Example: three stored FAQs become three FaqsModel entries in a new list, and
                // addFaqsToList then shows them.
                activity.faqList =
                    chatSummaryAndQnAs.faqs.map { FaqsModel(it.question, it.answer, it.id) }
                        .toCollection(
                            ArrayList()
                        )
                activity.addFaqsToList()
            }
        }
        // This also runs when there is no saved history, so an empty chat can still show its
        // placeholders.
        launchMain(activity) {
            PlaceholderVisibilityLambda(activity).invoke()
        }
    }
}
