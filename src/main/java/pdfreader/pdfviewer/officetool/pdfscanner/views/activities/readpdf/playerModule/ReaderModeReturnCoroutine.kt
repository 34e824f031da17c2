/*
 * Completes the switch into reader mode. A success event with elapsed whole seconds is logged
 * unless the controller reports it is cancelable. The views are swapped only while the toggle is
 * still checked: the toolbar, bottom bar and PDF view are hidden, page progress and auto-hiding
 * controls are shown, and the rich web view replaces the progress overlay.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.utils.AdsUtils
import app.ui.binding.ActivityReadPdfFileBinding
import com.brateRen.core.utils.disappear

suspend fun readerModeReturnCoroutine(registry: ListenPlayerController, mBinding: ActivityReadPdfFileBinding, numTotalPages: Int, numShowingPages: Int) {
    if (!registry.isCancelable()) {
        val durationSec = (System.currentTimeMillis() - registry.readerModeStartTime) / 1000
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.READER_MODE, AnalyticsEvent.SUCCESS),
            "$durationSec",
            FlowCategory.APPS_FLOW
        )
    }
    if (mBinding.ivReadMode.isChecked) {
        with(registry) { mBinding.applyReaderModeToolbarHidden() }
        with(registry) { mBinding.ensureReaderModePageProgressVisible() }
        // When the total is zero, the counter is shown but not updated.
        if (numTotalPages > 0) {
            with(registry) { mBinding.updateReaderModePageProgress(numShowingPages, numTotalPages) }
        }
        with(registry) { mBinding.showReaderModeControlsWithAutoHide() }
        mBinding.bottomFlow.root.disappear()
        mBinding.pdfView.disappear()
        AdsUtils.show(mBinding.richWebView)
        AdsUtils.log("PdfLoadingIssue", "MethodHolder: returnReaderMode: hiding progress")
        AdsUtils.hide(mBinding.includedProgressLayout.root)
    }
}
