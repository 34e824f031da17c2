/*
 * Routes a summarize request from the reader. If a summary entity exists, it logs a local
 * summarize event and opens a summary screen for the current file. Otherwise it logs a failure
 * with the elapsed seconds and opens the Pro bottom sheet. The remote config flag
 * showSummaryBs.show chooses between the chat and assistant intent handlers, which get the same
 * file path, password, source tag and page count.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import app.model2.AnalyticsEvent as EventKeys
import app.model2.FlowCategory
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatAiIntentHandler

class SummarizeCoroutine(
    private val model: SummaryEntity?,
    private val activity: ListenPdfActivity,
    private val startTime: Long
) {
    fun run() {
        // The entity's fields are never read here; only whether it is null chooses the branch.
        model?.let {
            logEvent(
                underscore(underscore(EventKeys.SUMMARIZE, EventKeys.LOCAL), EventKeys.PDF_READER),
                1,
                FlowCategory.APPS_FLOW
            )
            if (activity.readPdfViewModel.remoteConfig.showSummaryBs.show) {
                ChatAiIntentHandler(
                    activity = activity.weakReference(),
                    filePath = activity.pdfModel.mAbsolute_path ?: "",
                    toolType = "SUMMARIZE",
                    password = activity.pdfModel.filePassword,
                    from = underscore("PDF_READER", "SUMMARIZE"),
                    pages = activity.binding.pdfView.pageCount
                ).startActivity()
            } else {
                AiAssistantIntentHandler(
                    activity = activity.weakReference(),
                    filePath = activity.pdfModel.mAbsolute_path ?: "",
                    toolType = "SUMMARIZE",
                    password = activity.pdfModel.filePassword,
                    from = underscore("PDF_READER", "SUMMARIZE"),
                    pages = activity.binding.pdfView.pageCount
                ).startActivity()
            }
        } ?: run {
            // The elapsed time is truncated to whole seconds by integer division, so a startTime
            // 10,999 ms ago logs "10".
            logEvent(
                underscore(EventKeys.SUMMARIZE_BS, EventKeys.LOCAL_FAILED),
                ((System.currentTimeMillis() - startTime) / 1000).toString(),
                FlowCategory.APPS_FLOW
            )
            activity.openGetProBottomSheet()
        }
    }
}
