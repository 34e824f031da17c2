/*
 * Backs out of reader mode after a failure. It resets the read-mode toggle and its icon, shows the
 * error, hides the progress overlay and page progress, and restores the normal background.
 * Controls are hidden through the controller, whose callback brings back the bottom bar and PDF
 * view and empties the rich web view. Finally, a failure event is logged with the time spent.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import androidx.core.content.ContextCompat
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.R
import app.ui.binding.ActivityReadPdfFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import com.brateRen.core.utils.disappear

suspend fun readerModeErrorCoroutine(activity: ListenPlayerController, binding: ActivityReadPdfFileBinding, error: String) {
    // Whole seconds since reader mode started, truncated by integer division, so 2500 ms gives 2.
    val durationSec = (System.currentTimeMillis() - activity.readerModeStartTime) / 1000

    binding.ivReadMode.setButtonDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_reading_inactive))
    activity.customErrorToast(error)

    AdsUtils.log("PdfLoadingIssue", "MethodHolder: returnErrorInReaderMode: hiding progress")
    AdsUtils.hide(binding.includedProgressLayout.root)

    binding.ivReadMode.isChecked = false
    with(activity) { binding.hideReaderModePageProgress() }
    with(activity) { binding.restoreNormalReaderBackground() }
    with(activity) { binding.hideReaderModeControlsAndCancelAutoHide {
        AdsUtils.show(binding.bottomFlow.root)
        AdsUtils.show(binding.pdfView)
        binding.richWebView.disappear()
        binding.richWebView.setHtml("")
    } }

    AdsUtils.logEvent(
        AdsUtils.underscore(AnalyticsEvent.READER_MODE, AnalyticsEvent.FAILED),
        "$durationSec",
        FlowCategory.APPS_FLOW
    )
}
