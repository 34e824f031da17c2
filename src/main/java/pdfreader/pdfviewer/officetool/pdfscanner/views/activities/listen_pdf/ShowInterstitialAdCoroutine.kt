/*
 * Shows the reader-open interstitial ad after resetting and incrementing view-model ad counters
 * and logging the ad opportunity, then reacts to its close and click callbacks. Both callbacks log
 * two analytics events and start UserRetainedLoggingWorker with the seconds elapsed since a
 * timestamp taken just before the ad is shown. On close it also asks the binding to load other ads
 * and fetch file details, in the activity's scope.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import app.ui.binding.ActivityReadPdfFileBinding
import com.dorrodex.ad_managers.showInterstitialAd
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel

class ShowInterstitialAdCoroutine(
    private val activity: ListenPdfActivity,
    private val readPdfViewModel: ReadPdfViewModel,
    private val adObject: Any,
    private val loadReaderOpenInterstitialAd: ActivityReadPdfFileBinding
) {
    suspend fun run() {
        // The click counter is reset on the activity's own view model, whereas the two increments
        // below go to the readPdfViewModel passed to the constructor.
        activity.readPdfViewModel.resetReaderOpenClickCounter()
        readPdfViewModel.incrementInterstitialAdCounter()
        readPdfViewModel.incrementReaderInterstitialAdCounter()
        AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.PDF_READER_OPEN_INT, true)
        // Taken once before showing, so every elapsed-seconds value logged by both callbacks is
        // measured from this same instant.
        val currentTimeMillis = System.currentTimeMillis()
        activity.showInterstitialAd(
            adObject,
            {
                // Ad closed
                logEvent(
                    underscore(underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.OPEN), AnalyticsEvent.INTERSTITIAL_CLOSED),
                    1, FlowCategory.APPS_FLOW
                )
                // The event above records a fixed value of 1 under the nested open name; this one
                // records elapsed seconds under the shorter name.
                logEvent(
                    underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.INTERSTITIAL_CLOSED),
                    currentTimeMillis.toCalculateSeconds(), FlowCategory.APPS_FLOW
                )
                // The worker delay comes from remote config's logTimerClosed; the click path uses
                // logTimerClicked and sets clicked = true.
                UserRetainedLoggingWorker.startWorker(
                    activity,
                    tag = "PDF_READER_OPEN_INT",
                    message = currentTimeMillis.toCalculateSeconds(),
                    timer = readPdfViewModel.remoteConfig.readerIntentOpenInt.logTimerClosed
                )
                // Runs only after the ad closes, so further ad loading and file-detail fetching
                // wait until then; the activity is the receiver so these binding calls resolve in
                // its scope.
                with(activity) {
                    loadReaderOpenInterstitialAd.loadOtherAds(false)
                    loadReaderOpenInterstitialAd.fetchFileDetails()
                }
            },
            {
                // Ad clicked
                UserRetainedLoggingWorker.startWorker(
                    activity,
                    tag = "PDF_READER_OPEN_INT",
                    message = currentTimeMillis.toCalculateSeconds(),
                    timer = readPdfViewModel.remoteConfig.readerIntentOpenInt.logTimerClicked,
                    clicked = true
                )
                logEvent(
                    underscore(underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.OPEN), AnalyticsEvent.INTERSTITIAL_CLICKED),
                    1, FlowCategory.APPS_FLOW
                )
                logEvent(
                    underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.INTERSTITIAL_CLICKED),
                    currentTimeMillis.toCalculateSeconds(), FlowCategory.APPS_FLOW
                )
            }
        )
    }
}
