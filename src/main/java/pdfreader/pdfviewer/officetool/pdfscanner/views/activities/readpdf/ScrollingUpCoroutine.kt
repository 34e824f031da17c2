/*
 * On an upward scroll, moves the motion layout to its end state and refreshes the summarize
 * button. This is skipped while the motion layout is already scrolling, in fullscreen, or in
 * page-by-page mode.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.brateRen.core.utils.log

import app.ui.binding.ActivityReadPdfFileBinding

class ScrollingUpCoroutine(
    private val activity: ReadPdfFileActivity,
    private val binding: ActivityReadPdfFileBinding
) {
    operator fun invoke() {
        if (!activity.isMotionLayoutScrolling && !activity.isFullscreen() && !activity.readPdfViewModel.pageByPageMode) {
            log("ai_summary", "=== scrollingUp called ${activity.pagesModel.PageNo}")
            log("EventKeys.PDF_READER", "scrollingUp: transitionToEnd")
            // post runs the transition after the current message on the view's queue, not inline.
            binding.motionLayout.post { transitionMotionToEnd(binding) }
            activity.handleSummarizeBtn()
        }
        // Reset on every call, whether or not the transition ran.
        activity.fullScreenCalled = false
    }

    companion object {
        fun transitionMotionToEnd(binding: ActivityReadPdfFileBinding) {
            binding.motionLayout.transitionToEnd()
        }
    }
}
