/*
 * Wraps ChatAiActivity.setSuggestionToText as a function taking a FaqsModel and an Int, bound to
 * the receiver given at construction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.network.FaqsModel
import kotlin.jvm.internal.FunctionReference

class SuggestionItemCallback(receiver: Any) : FunctionReference(2, receiver,
        ChatAiActivity::class.java,
        "setSuggestionToText",
        "setSuggestionToText(Lcom/network/FaqsModel;I)V",
        0),
    Function2<FaqsModel, Int, Any?> {


    override fun invoke(p1: FaqsModel, p2: Int) {
        // The cast fails if the receiver is not a ChatAiActivity.
        return (receiver as ChatAiActivity).setSuggestionToText(p1, p2)
    }
}
