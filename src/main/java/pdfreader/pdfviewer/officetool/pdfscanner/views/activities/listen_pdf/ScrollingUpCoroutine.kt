/*
 * Runs when the reader scrolls up. Unless a motion layout scroll is under way, full screen is on,
 * or page-by-page mode is active, it posts the motion layout's transition to its end and updates
 * the summarize button. fullScreenCalled is cleared in every case.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import com.brateRen.core.utils.log
import app.ui.binding.ActivityReadPdfFileBinding

class ScrollingUpCoroutine(
    private val activity: ListenPdfActivity,
    private val binding: ActivityReadPdfFileBinding
) {
    fun run() {
        with(activity) {
            if (!isMotionLayoutScrolling && !isFullscreen() && !readPdfViewModel.pageByPageMode) {
                log("ai_summary", "=== scrollingUp called ${pagesModel.PageNo}")
                log("EventKeys.PDF_READER", "scrollingUp: transitionToEnd")
                binding.motionLayout.post { startTransitionToEnd(binding) }
                handleSummarizeBtn()
            }
            fullScreenCalled = false
        }
    }

    private fun startTransitionToEnd(binding: ActivityReadPdfFileBinding) {
        binding.motionLayout.transitionToEnd()
    }
}
