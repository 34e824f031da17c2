/*
 * Handles each regenerate-summary response emitted into this collector. emit reaches handleStatus
 * only through the AdsUtils.isAlive block, which supplies the Activity. Every status first marks
 * the sheet as answered and stops its text updates. Success and error each log duration, pages and
 * size; success then either restarts generation or shows the result, and error shows the error
 * screen. The display steps wait until the sheet resumes. The startTime given at construction is
 * the reference for every logged duration.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

import app.model2.AnalyticsEvent.ERROR_IN_SUMMARY
import app.model2.AnalyticsEvent.FAILED
import app.model2.AnalyticsEvent.FAILED_PAGES
import app.model2.AnalyticsEvent.FAILED_SIZES
import app.model2.AnalyticsEvent.REGENERATE_SUMMARY
import app.model2.AnalyticsEvent.SUCCESS
import app.model2.AnalyticsEvent.SUCCESS_PAGES
import app.model2.AnalyticsEvent.SUCCESS_SIZES
import app.model2.AnalyticsEvent.SUMMARIZE_BS
import app.model2.FlowCategory.APPS_FLOW
import android.app.Activity
import com.network.NetworkResponse
import com.network.RegenerateSummary
import com.network.ResponseStatus
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.AdsUtils.logEvent
import com.brateRen.core.utils.AdsUtils.underscore
import kotlinx.coroutines.flow.FlowCollector
import app.observer.Logger
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume

class SummaryStatusCollector(
    private val sheet: SummarizeBottomSheet,
    private val startTime: Long
) : FlowCollector<NetworkResponse<RegenerateSummary>> {

    companion object {
        @JvmStatic
        fun handleStatus(sheet: SummarizeBottomSheet, it: NetworkResponse<RegenerateSummary>, startTime: Long, activity: Activity) {
            // Set before the status check, so LOADING and UPLOADING responses also count as
            // received and stop the text updates.
            sheet.isResponseReceived = true
            sheet.stopUpdatingText()
            when (it.status) {
                ResponseStatus.LOADING -> {
                }

                ResponseStatus.SUCCESS -> {
                    val endTime = System.currentTimeMillis()
                    // Whole seconds by integer division: a start 2500 ms earlier gives 2, which is
                    // logged as "2".
                    val duration = (endTime - startTime) / 1000
                    logEvent(
                        underscore(underscore(SUMMARIZE_BS, REGENERATE_SUMMARY), SUCCESS),
                        duration.toString(),
                        APPS_FLOW
                    )
                    logEvent(
                        underscore(underscore(SUMMARIZE_BS, REGENERATE_SUMMARY), SUCCESS_PAGES),
                        SummarizeBottomSheet.filePages,
                        APPS_FLOW
                    )
                    logEvent(underscore(underscore(SUMMARIZE_BS, REGENERATE_SUMMARY), SUCCESS_SIZES), sheet.fileSize, APPS_FLOW)
                    val result = it.data as RegenerateSummary?
                    // No stored summary yet: generate a fresh one instead of showing the result
                    if (result != null && !result.exists) {
                        // ResetProgressCoroutine runs on the main thread, and generateSummary is
                        // handed the original startTime rather than a new one.
                        sheet.launchMain { ResetProgressCoroutine(sheet).run() }
                        sheet.generateSummary(SummarizeBottomSheet.fileToSummarize, SummarizeBottomSheet.password, startTime)
                    } else {
                        // Reached for a null result or one whose exists is true, and deferred
                        // until the sheet is resumed.
                        sheet.launchOnResume { OnSummaryResultCoroutine(sheet, it).run() }
                    }
                }

                ResponseStatus.ERROR -> {
                    val endTime = System.currentTimeMillis()
                    val duration = (endTime - startTime) / 1000
                    val sourceScreen = SUMMARIZE_BS
                    val motive = REGENERATE_SUMMARY
                    logEvent(
                        underscore(underscore(sourceScreen, motive), FAILED),
                        duration.toString(),
                        APPS_FLOW
                    )
                    logEvent(
                        underscore(underscore(sourceScreen, motive), FAILED_PAGES),
                        SummarizeBottomSheet.filePages,
                        APPS_FLOW
                    )
                    logEvent(
                        underscore(underscore(sourceScreen, motive), FAILED_SIZES),
                        sheet.fileSize,
                        APPS_FLOW
                    )
                    // This fourth event carries the response message as text, after the three
                    // events that mirror the success branch.
                    logEvent(underscore(underscore(sourceScreen, motive), ERROR_IN_SUMMARY), it.message.toString(), APPS_FLOW)
                    sheet.launchOnResume { OnSummaryErrorCoroutine(sheet).run() }
                }

                ResponseStatus.UPLOADING -> {
                    // Only logged; the sheet gets no change beyond the shared steps at the top.
                    Logger.log("uploading", "abc" + it.message)
                }
            }
        }
    }

    override suspend fun emit(it: NetworkResponse<RegenerateSummary>) {
        AdsUtils.isAlive(sheet) { activity -> handleStatus(sheet, it, startTime, activity) }
    }
}
