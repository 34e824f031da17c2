/*
 * Runs the activity's updateEditTxtParams and hands back the same activity as result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

class UpdateEditTextCoroutine(private val activity: ChatAiActivity) {

    operator fun invoke() =
        activity.apply {
            updateEditTxtParams()
        }
}
