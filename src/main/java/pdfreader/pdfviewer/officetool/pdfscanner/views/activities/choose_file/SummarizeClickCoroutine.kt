/*
 * Handles a summarize result click. A response without a generated summary shows an error toast. A
 * generated summary opens the AI assistant screen with the activity's chosen file, its page number
 * and the click's password, then refreshes the stored response count.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import androidx.lifecycle.lifecycleScope
import com.network.SummaryResponse
import com.brateRen.core.utils.AdsUtils
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeState
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantIntentHandler

class SummarizeClickCoroutine(
    private val click: Any,
    private val activity: ChooseFileActivity
) {
    /**
     * The cast throws ClassCastException unless the click is SummarizeState.Operation with a
     * SummaryResponse payload.
     */
    operator fun invoke() {
        click as SummarizeState.Operation
        val summaryResponse = click.summaryResponse as SummaryResponse
        // Logs the generated flag before branching, so both outcomes are traced.
        AdsUtils.log(
            "SummarizeBsEvents",
            "s_Bs=== ${summaryResponse.is_summary_generated}"
        )
        if (!summaryResponse.is_summary_generated) {
            activity.customErrorToast(StringResources.errsummary)
        } else {
            // The from value joins the choose-file screen name and the summarize tool name through
            // AdsUtils.underscore.
            AiAssistantIntentHandler(
                activity = activity.weakReference(),
                filePath = activity.fileToSummarize,
                toolType = "SUMMARIZE",
                password = click.password,
                pages = activity.pageNumber,
                from = AdsUtils.underscore("CHOOSE_FILE", "SUMMARIZE")
            ).startActivity()
            // launchWhenResumed runs the count refresh only while the activity is at least resumed
            // and suspends it otherwise.
            activity.lifecycleScope.launchWhenResumed {
                ResponseCountCoroutine(activity).invoke()
            }
        }
    }
}
