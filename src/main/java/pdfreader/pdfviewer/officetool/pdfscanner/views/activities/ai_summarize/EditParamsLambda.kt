/*
 * Wraps one suspend call to the activity's updateEditTxtParams so it can be launched as a block.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

class EditParamsLambda(private val activity: AiAssistantActivity) {
    suspend fun invoke() {
        activity.updateEditTxtParams()
    }
}
