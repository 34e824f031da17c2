/*
 * Collects network responses for a summary regeneration request and drives the activity from them.
 * A success logs timing, page-count and file-size analytics, then either starts a new summary
 * generation or shows the returned result. An error logs the same kinds of events plus the
 * message, then starts error handling. Uploading and loading statuses only log or do nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.observer.Logger
import com.network.NetworkResponse
import com.network.RegenerateSummary
import com.network.ResponseStatus
import com.brateRen.core.utils.AdsUtils
import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume

/**
 * startTime is a System.currentTimeMillis value taken by the caller. Each outcome reports its
 * duration against it and passes it on to generateSummary.
 */
class ResponseCollector(private val activity: AiAssistantActivity,
    private val startTime: Long
) : FlowCollector<NetworkResponse<RegenerateSummary>> {
    override suspend fun emit(response: NetworkResponse<RegenerateSummary>) {

        try {
            // Returns before touching any state, so a response that arrives after the screen is
            // closing neither sets responseReceived nor launches UI work.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            // Set for every status that passes the guard, including UPLOADING and LOADING, not
            // only for final results.
            activity.responseReceived = true
            when (response.status) {
                ResponseStatus.SUCCESS -> {
                    val endTime = System.currentTimeMillis()
                    // Whole seconds, because Long division truncates: a start of 10000 ms and an
                    // end of 12750 ms gives 2750 / 1000 = 2.
                    val timeTaken = (endTime - startTime) / 1000
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AdsUtils.underscore(
                                AnalyticsEvent.SUMMARIZE_BS,
                                AnalyticsEvent.REGENERATE_SUMMARY
                            ),
                            AnalyticsEvent.SUCCESS
                        ),
                        timeTaken.toString(),
                        FlowCategory.APPS_FLOW
                    )

                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AdsUtils.underscore(
                                AnalyticsEvent.SUMMARIZE_BS,
                                AnalyticsEvent.REGENERATE_SUMMARY
                            ),
                            AnalyticsEvent.SUCCESS_PAGES
                        ),
                        activity.filePages,
                        FlowCategory.APPS_FLOW
                    )
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AdsUtils.underscore(
                                AnalyticsEvent.SUMMARIZE_BS,
                                AnalyticsEvent.REGENERATE_SUMMARY
                            ),
                            AnalyticsEvent.SUCCESS_SIZES
                        ),
                        activity.fileSize,
                        FlowCategory.APPS_FLOW
                    )
                    // A null data value takes the else branch, as does a summary whose exists flag
                    // is true.
                    val regenerateSummary = response.data as RegenerateSummary?
                    if (regenerateSummary != null && !regenerateSummary.exists) {
                        // A result with exists false starts a fresh generation for the same file
                        // and password. The original startTime is passed along so the timing keeps
                        // counting from the first request.
                        activity.generateSummary(
                            activity.fileToSummarize,
                            activity.mIntentData.password,
                            startTime
                        )
                    } else {
                        // Otherwise the whole response is handed to fetchSummaryResultCoroutine
                        // through launchOnResume rather than being run directly here.
                        activity.launchOnResume { activity.fetchSummaryResultCoroutine(response) }
                    }

                }

                // The failure branch logs duration, pages, size and message under the same event
                // prefix as the success branch.
                ResponseStatus.ERROR -> {
                    val endTime = System.currentTimeMillis()
                    val timeTaken = (endTime - startTime) / 1000

                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AdsUtils.underscore(
                                AnalyticsEvent.SUMMARIZE_BS,
                                AnalyticsEvent.REGENERATE_SUMMARY
                            ),
                            AnalyticsEvent.FAILED
                        ),
                        timeTaken.toString(),
                        FlowCategory.APPS_FLOW
                    )

                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AdsUtils.underscore(
                                AnalyticsEvent.SUMMARIZE_BS,
                                AnalyticsEvent.REGENERATE_SUMMARY
                            ),
                            AnalyticsEvent.FAILED_PAGES
                        ),
                        activity.filePages,
                        FlowCategory.APPS_FLOW
                    )
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AdsUtils.underscore(
                                AnalyticsEvent.SUMMARIZE_BS,
                                AnalyticsEvent.REGENERATE_SUMMARY
                            ),
                            AnalyticsEvent.FAILED_SIZES
                        ),
                        activity.fileSize,
                        FlowCategory.APPS_FLOW
                    )
                    // If the message is null, the nullable toString yields the text "null", so an
                    // event is still logged.
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AdsUtils.underscore(
                                AnalyticsEvent.SUMMARIZE_BS,
                                AnalyticsEvent.REGENERATE_SUMMARY
                            ),
                            AnalyticsEvent.ERROR_IN_SUMMARY
                        ),
                        response.message.toString(),
                        FlowCategory.APPS_FLOW
                    )
                    // Error display is handed to launchOnResume in the same way as the success
                    // result.
                    activity.launchOnResume { activity.fetchSummaryErrorCoroutine() }
                }

                ResponseStatus.UPLOADING -> {
                    Logger.log("uploading", "abc${response.message}")
                }

                ResponseStatus.LOADING -> {}

            }
        } catch (e: Exception) {
            // Any exception in the handling is caught here and printed, so it does not propagate
            // out of emit to the flow being collected.
            e.printStackTrace()
        }
    }
}
