/*
 * Shows the reader-open interstitial ad and wires its close and click callbacks to analytics
 * events and a retention logging worker. Before the ad is shown, it resets the reader open-click
 * counter, increments both interstitial counters on the injected view model and records an ad
 * opportunity. In this path, loading the other ads and fetching file details happen only from the
 * close callback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.ui.binding.ActivityReadPdfFileBinding
import com.dorrodex.ad_managers.showInterstitialAd
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker

class ShowInterstitialCoroutine(
    private val activity: ReadPdfFileActivity,
    private val viewModel: ReadPdfViewModel,
    private val ad: Any,
    private val binding: ActivityReadPdfFileBinding
) {
    /**
     * The click counter is reset through the activity's readPdfViewModel, while the two increments
     * go to the viewModel passed to the constructor.
     */
    operator fun invoke() : Unit = activity.run {
        readPdfViewModel.resetReaderOpenClickCounter()
        viewModel.incrementInterstitialAdCounter()
        viewModel.incrementReaderInterstitialAdCounter()
        AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.PDF_READER_OPEN_INT, true)
        // Read once before the ad is shown, so every toCalculateSeconds value in both callbacks is
        // based on the same start time.
        val currentTimeMillis = System.currentTimeMillis()
        // On close, the callback logs a count of 1 and the seconds value, starts the worker with
        // the closed timer, and then calls loadOtherAds(false) and fetchFileDetails. On click, it
        // starts the worker with the clicked timer and clicked = true, then logs the matching
        // click events.
        showInterstitialAd(ad, onAdClosed = {
            logEvent(
                AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.OPEN).underscore(AnalyticsEvent.INTERSTITIAL_CLOSED), 1,
                FlowCategory.APPS_FLOW
            )
            logEvent(
                AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.INTERSTITIAL_CLOSED),
                toCalculateSeconds(currentTimeMillis), FlowCategory.APPS_FLOW
            )
            UserRetainedLoggingWorker.startWorker(
                this@run,
                tag = "PDF_READER_OPEN_INT",
                message = toCalculateSeconds(currentTimeMillis),
                timer = viewModel.remoteConfig.readerIntentOpenInt.logTimerClosed
            )
            binding.loadOtherAds(false)
            binding.fetchFileDetails()
        }, onAdClicked = {
            UserRetainedLoggingWorker.startWorker(
                this@run,
                tag = "PDF_READER_OPEN_INT",
                message = toCalculateSeconds(currentTimeMillis),
                timer = viewModel.remoteConfig.readerIntentOpenInt.logTimerClicked,
                clicked = true
            )
            logEvent(
                AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.OPEN).underscore(AnalyticsEvent.INTERSTITIAL_CLICKED), 1,
                FlowCategory.APPS_FLOW
            )
            logEvent(
                AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.INTERSTITIAL_CLICKED),
                toCalculateSeconds(currentTimeMillis), FlowCategory.APPS_FLOW
            )
        })
    }

}
