/*
 * Starts a summary request by logging page count and file size and sending the adjust event
 * through chatViewModel. It then either calls generateSummary for a fresh summary or, when
 * regenerating, fills progress on the main thread and collects the regenerate flow into
 * SummaryStatusCollector. The file, password, session id and isRegenerate values are read from
 * SummarizeBottomSheet's companion fields, so they must be set before invoke runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

import app.model2.AnalyticsEvent.REQUEST_PAGES
import app.model2.AnalyticsEvent.REQUEST_SIZE
import app.model2.AnalyticsEvent.SUMMARIZE_BS
import app.model2.FlowCategory.APPS_FLOW
import com.brateRen.core.utils.AdsUtils.logEvent
import com.brateRen.core.utils.AdsUtils.underscore
import kotlinx.coroutines.CoroutineScope
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getUniqueIdForUser
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class SummaryRequestContinuation(private val sheet: SummarizeBottomSheet) {

    suspend operator fun invoke(it: CoroutineScope) {
        // Passed on to both branches so that later durations are measured from the start of the
        // request.
        val startTime = System.currentTimeMillis()
        logEvent(underscore(SUMMARIZE_BS, REQUEST_PAGES), SummarizeBottomSheet.filePages,APPS_FLOW)
        logEvent(underscore(SUMMARIZE_BS, REQUEST_SIZE), sheet.fileSize,APPS_FLOW)
        sheet.chatViewModel.sendConvertToPdfAdjustEvent()
        if (!SummarizeBottomSheet.isRegenerate) {
            sheet.generateSummary(SummarizeBottomSheet.fileToSummarize, SummarizeBottomSheet.password,startTime)
        } else {
            sheet.launchMain { SetProgressFullCoroutine(sheet).run() }
            val deviceIdentifier = sheet.activity?.getUniqueIdForUser(sheet.chatViewModel).toString()
            sheet.chatViewModel.regenerateSummary(SummarizeBottomSheet.sessionId, deviceIdentifier).collect(
                SummaryStatusCollector(sheet, startTime)
            )
        }
    }
}
