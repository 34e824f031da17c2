/*
 * Turns each summary network status into screen work and analytics. Emissions are ignored once the
 * activity is finishing or destroyed; otherwise responseReceived is set and the status is
 * dispatched. SUCCESS and ERROR log analytics events carrying the elapsed seconds since startTime,
 * page count and file size, then hand off to SummaryFetchLambda or SummaryErrorLambda through
 * launchOnResume. UPLOADING goes to SummaryUploadingLambda through launchMain, and LOADING does
 * nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import app.observer.Logger

import app.model2.AnalyticsEvent
import app.model2.FlowCategory

import com.network.NetworkResponse
import com.network.ResponseStatus
import com.network.SummaryResponse
import com.brateRen.core.utils.AdsUtils

import kotlinx.coroutines.flow.FlowCollector

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*

class SummaryStatusCollector(
    private val activity: AiAssistantActivity,
    private val startTime: Long,
    private val fileToSummarize: String
) : FlowCollector<NetworkResponse<SummaryResponse>?> {
    override suspend fun emit(response: NetworkResponse<SummaryResponse>?) {
        try {
            // This is checked first, so a closed screen neither marks a response received nor
            // starts any work.
            if (activity.isFinishing || activity.isDestroyed)
                return

            // Set for every status that gets this far, LOADING included.
            activity.responseReceived = true
            // A null response throws here and is caught below, so it is dropped without effect.
            when (response!!.status) {
                ResponseStatus.LOADING -> {}

                ResponseStatus.SUCCESS -> {
                    Logger.log("fetchSummary", "success")

                    val endTime = System.currentTimeMillis()
                    // Integer division truncates to whole seconds: 2,900 ms after startTime logs
                    // 2. This assumes startTime is a currentTimeMillis value.
                    val duration = (endTime - startTime) / 1000
                    // The event name nests AdsUtils.underscore: OVERALL joined with the tool type,
                    // then SUCCESS. The label is the intent's from value.
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AdsUtils.underscore(
                                AnalyticsEvent.OVERALL,
                                activity.mIntentData.toolType.toString()
                            ),
                            AnalyticsEvent.SUCCESS
                        ),
                        activity.mIntentData.from.toString(),
                        FlowCategory.APPS_FLOW
                    )
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AnalyticsEvent.SUMMARIZE_BS,
                            AnalyticsEvent.SUCCESS
                        ), duration.toString(), FlowCategory.APPS_FLOW
                    )
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AnalyticsEvent.SUMMARIZE_BS,
                            AnalyticsEvent.SUCCESS_PAGES
                        ), activity.filePages, FlowCategory.APPS_FLOW
                    )
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AnalyticsEvent.SUMMARIZE_BS,
                            AnalyticsEvent.SUCCESS_SIZES
                        ), activity.fileSize, FlowCategory.APPS_FLOW
                    )

                    // The success events are logged at once, and applying the response is handed
                    // to launchOnResume.
                    launchOnResume(activity) {
                        SummaryFetchLambda(response, activity, fileToSummarize).invoke()
                    }
                }

                ResponseStatus.ERROR -> {
                    val endTime = System.currentTimeMillis()
                    val duration = (endTime - startTime) / 1000
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AdsUtils.underscore(
                                AnalyticsEvent.OVERALL,
                                activity.mIntentData.toolType.toString()
                            ),
                            AnalyticsEvent.FAILED
                        ),
                        activity.mIntentData.from.toString(),
                        FlowCategory.APPS_FLOW
                    )
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AnalyticsEvent.SUMMARIZE_BS,
                            AnalyticsEvent.FAILED
                        ), duration.toString(), FlowCategory.APPS_FLOW
                    )
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AnalyticsEvent.SUMMARIZE_BS,
                            AnalyticsEvent.FAILED_PAGES
                        ), activity.filePages, FlowCategory.APPS_FLOW
                    )
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AnalyticsEvent.SUMMARIZE_BS,
                            AnalyticsEvent.FAILED_SIZES
                        ), activity.fileSize, FlowCategory.APPS_FLOW
                    )
                    // Only the error path logs this event, carrying the server message; toString
                    // turns an absent message into the text null.
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AnalyticsEvent.SUMMARIZE_BS,
                            AnalyticsEvent.ERROR_IN_SUMMARY
                        ), response.message.toString(), FlowCategory.APPS_FLOW
                    )

                    // Error handling mirrors success: analytics first, then SummaryErrorLambda
                    // through launchOnResume.
                    launchOnResume(activity) {
                        SummaryErrorLambda(activity).invoke()
                    }
                }

                ResponseStatus.UPLOADING -> {
                    launchMain(activity) {
                        SummaryUploadingLambda(response).invoke()
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception in this emission is only printed, so collection of later statuses
            // continues.
            e.printStackTrace()
        }
    }
}
