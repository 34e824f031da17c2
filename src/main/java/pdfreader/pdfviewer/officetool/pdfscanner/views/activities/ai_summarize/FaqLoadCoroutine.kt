/*
 * Asks the activity to add its FAQ entries to the list.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

class FaqLoadCoroutine(private val activity: AiAssistantActivity) {
    operator fun invoke() {
        activity.addFaqsToList()
    }
}
