/*
 * Logs a local success summarize event whose value is the whole seconds since startTime. It also
 * asks the activity's lifecycle scope to reload the response count from preferences.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import androidx.lifecycle.lifecycleScope
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.AdsUtils
import app.model2.AnalyticsEvent
import app.model2.FlowCategory

class SummaryTimeLogCoroutine(private val activity: ChooseFileActivity, private val startTime: Long) {
    suspend operator fun invoke() {
        // launchWhenResumed holds the reload until the activity is resumed; this launch is not
        // awaited, so the event below is logged without waiting for it.
        activity.lifecycleScope.launchWhenResumed {
            LoadResponseCountCoroutine(
                activity
            ).invoke()
        }
        val endTime = System.currentTimeMillis()
        val elapsedTime = endTime - startTime
        val timeInSeconds = elapsedTime / 1000
        logEvent(
            AdsUtils.underscore(AnalyticsEvent.SUMMARIZE_BS, AnalyticsEvent.LOCAL_SUCCESS),
            timeInSeconds.toString(),
            eventType = FlowCategory.APPS_FLOW
        )
    }
}
