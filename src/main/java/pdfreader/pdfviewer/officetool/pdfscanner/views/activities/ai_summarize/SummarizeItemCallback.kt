/*
 * Wraps ChatAiActivity.performOperation as a function taking a String and an Int, bound to a
 * receiver that may be null.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import kotlin.jvm.internal.FunctionReference

/**
 * The name and JVM signature strings are reflection metadata, so they must be updated whenever
 * performOperation changes.
 */
class SummarizeItemCallback(receiver: Any?) : FunctionReference(2, receiver,
                                                                ChatAiActivity::class.java,
                                                                "performOperation",
                                                                "performOperation(Ljava/lang/String;I)V",
                                                                0),
    Function2<String, Int, Any?> {


    override fun invoke(p1: String, p2: Int) {
        // A null receiver or a non-ChatAiActivity receiver makes this cast fail at call time, not
        // at construction.
        return (receiver as ChatAiActivity).performOperation(p1, p2)
    }
}
