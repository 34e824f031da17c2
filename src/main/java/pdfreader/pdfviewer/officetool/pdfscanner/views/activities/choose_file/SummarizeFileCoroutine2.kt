/*
 * Finishes a summarize request given a SummaryEntity that may be null. With a model, it opens
 * either the chat screen or the AI assistant screen, chosen by the remote config showSummaryBs
 * flag, and passes the file path, tool type and password. It then hands success timing to
 * SummaryTimeLogCoroutine. With null, it shows a limit exceeded toast and logs a local failure
 * event carrying the elapsed seconds.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.AdsUtils
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatAiIntentHandler

class SummarizeFileCoroutine2(
    private val model: SummaryEntity?,
    private val activity: ChooseFileActivity,
    private val password: String,
    private val startTime: Long
) {

    suspend operator fun invoke() {
        // A null model is the only route to the limit exceeded branch.
        if (model != null) {
            if (activity.chatViewModel.remoteConfig.showSummaryBs.show) {
                ChatAiIntentHandler(
                    activity.weakReference(),
                    filePath = activity.fileToSummarize,
                    from = AdsUtils.underscore(
                        "CHOOSE_FILE",
                        "SUMMARIZE"
                    ),
                    toolType = activity.mIntentData.toolType,
                    password = password,
                ).startActivity()
            } else {
                // Only the assistant screen also receives the activity's pageNumber.
                AiAssistantIntentHandler(
                    activity.weakReference(),
                    filePath = activity.fileToSummarize,
                    from = AdsUtils.underscore(
                        "CHOOSE_FILE",
                        "SUMMARIZE"
                    ),
                    toolType = activity.mIntentData.toolType,
                    password = password,
                    pages = activity.pageNumber,
                ).startActivity()
            }
            // Success timing and the response count reload are handed to SummaryTimeLogCoroutine
            // through launchMain, using the startTime given by the caller.
            activity.launchMain {
                SummaryTimeLogCoroutine(activity, startTime).invoke()
            }
        } else {
            activity.customErrorToast(StringResources.limit_exceeded)
            val endTime = System.currentTimeMillis()
            val elapsedTime = endTime - startTime
            // Integer division drops the fraction: 2500 ms elapsed logs as 2, and anything under
            // 1000 ms logs 0.
            val timeInSeconds = elapsedTime / 1000
            logEvent(
                AdsUtils.underscore(AnalyticsEvent.SUMMARIZE_BS, AnalyticsEvent.LOCAL_FAILED),
                timeInSeconds.toString(),
                eventType = FlowCategory.APPS_FLOW
            )
        }
    }
}
