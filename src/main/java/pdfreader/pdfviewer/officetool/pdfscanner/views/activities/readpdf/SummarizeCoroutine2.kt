/*
 * Starts an AI summary from the reader. With a summary entity, it logs a local summarize event and
 * opens the chat screen or the assistant screen, depending on the remote showSummaryBs flag. Both
 * screens receive the same path, password, page count and source tag. With no entity, it logs the
 * elapsed seconds and opens the pro bottom sheet instead.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.model2.AnalyticsEvent as EventKeys
import app.model2.FlowCategory

import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatAiIntentHandler

class SummarizeCoroutine2(
    val model: SummaryEntity?,
    val pdfViewActivity: ReadPdfFileActivity,
    private val startTime: Long
) {
    operator fun invoke() {
        if (model!=null){
            EventKeys.SUMMARIZE.underscore(EventKeys.LOCAL).underscore(EventKeys.PDF_READER)
                .logEvent(1, FlowCategory.APPS_FLOW)
           if (pdfViewActivity.readPdfViewModel.remoteConfig.showSummaryBs.show){
               ChatAiIntentHandler(
                   pdfViewActivity.weakReference(),
                   filePath = pdfViewActivity.pdfModel.mAbsolute_path.orEmpty(),
                   toolType = "SUMMARIZE",
                   password = pdfViewActivity.pdfModel.filePassword,
                   pages = pdfViewActivity.binding.pdfView.pageCount ,
                   from = "PDF_READER".underscore("SUMMARIZE")
               ).startActivity()
           }
            else{
               AiAssistantIntentHandler(
                   pdfViewActivity.weakReference(),
                   filePath = pdfViewActivity.pdfModel.mAbsolute_path.orEmpty(),
                   toolType = "SUMMARIZE",
                   password = pdfViewActivity.pdfModel.filePassword,
                   pages = pdfViewActivity.binding.pdfView.pageCount ,
                   from = "PDF_READER".underscore("SUMMARIZE")
               ).startActivity()
           }

        }
        else{
            // Integer division truncates, so 3_500 ms since startTime logs as 3.
            val time = (System.currentTimeMillis() - startTime) / 1000
            EventKeys.SUMMARIZE_BS.underscore(EventKeys.LOCAL_FAILED).logEvent(time.toString(), FlowCategory.APPS_FLOW)

            pdfViewActivity.openGetProBottomSheet()
        }
    }
}
