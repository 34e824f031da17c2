/*
 * Function object of type (FaqsModel, Int) -> Unit that passes a FAQ and its position to
 * setSuggestionToText.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.network.FaqsModel

class SuggestionFunctionRef(private val receiver: AiAssistantActivity) : (FaqsModel, Int) -> Unit {
    override fun invoke(faq: FaqsModel, position: Int) {
        receiver.setSuggestionToText(faq, position)
    }
}
