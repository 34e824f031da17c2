/*
 * Runs the steps that follow the splash interstitial being closed. It logs an analytics event
 * carrying retentionTimer converted by toCalculateSeconds, starts the retained-user logging
 * worker, writes a splash flow log line, and only then calls onFinished.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker

internal class InterstitialClosedLambda(
    private val retentionTimer: Long,
    private val activity: SplashLatestActivity,
    private val splashAdConfig: SplashAdConfig,
    private val onFinished: () -> Unit
) {

    suspend operator fun invoke() {
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.SPLASH, AnalyticsEvent.INTERSTITIAL_CLOSED),
            retentionTimer.toCalculateSeconds(),
            FlowCategory.APPS_FLOW
        )


        // The worker's delay comes from the repository's interstitialAdSplashLogTimer, read at the
        // moment of closing, not from retentionTimer.
        UserRetainedLoggingWorker.startWorker(
            context = activity,
            tag = "SPLASH",
            message = retentionTimer.toCalculateSeconds(),
            timer = splashAdConfig.repository.interstitialAdSplashLogTimer
        )
        activity.logSplashFlow("showSplashFullscreenAd: interstitial closed")
        // Called last so the event and worker are both issued before the splash moves on.
        onFinished.invoke()
    }
}
