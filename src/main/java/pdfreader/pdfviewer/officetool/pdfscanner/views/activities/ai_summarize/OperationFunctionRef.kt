/*
 * Function object of type (String, Int) -> Unit that forwards each call to performOperation.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

class OperationFunctionRef(private val receiver: AiAssistantActivity) : (String, Int) -> Unit {
    override fun invoke(operation: String, logo: Int) {
        receiver.performOperation(operation,logo)
    }
}
