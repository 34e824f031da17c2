/*
 * Queued by LoadPdfFileCoroutine to run when the activity is resumed. In portrait, and only when
 * the activity allows the summarize button and AI is enabled in preferences, it shows the
 * summarize animation, adds the spot on it and hides the other AI animation. When the tooltip flag
 * is set, it shows the AI assistant tooltip after 500 ms, using the title and description taken
 * from the view model.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.show
import app.ui.binding.ActivityReadPdfFileBinding
import com.brateRen.core.utils.delay

internal class ShowSummarizeButtonCoroutine(
    private val activity: ReadPdfFileActivity,
    private val binding: ActivityReadPdfFileBinding,
) : Function0<Unit> {

    override fun invoke() {
        if (!isLandscape() && activity.shouldShowSummarizeButton() && activity.readPdfViewModel.sharedPreferences.isAiEnabled()) {
            binding.summarizeLottie.show()
            activity.addSpotOnSummary()
            binding.lottieAi.hide()
            if (activity.shouldShowAiTooltip) {
                delay(500L) {
                    showAiTooltip(activity)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        private fun showAiTooltip(readPdfFileActivity: ReadPdfFileActivity) {
            readPdfFileActivity.showAiAssistantTooltip(
                readPdfFileActivity.readPdfViewModel.getAiAssistantToolTipTitle(),
                readPdfFileActivity.readPdfViewModel.getAiAssistantToolTipDesc()
            )
        }
    }
}
