/*
 * Loads ads into the QNA binding, with the chat activity as receiver, only when the view model
 * reports no premium status.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import app.ui.binding.QnaBinding

class LoadAdsCoroutine(
    private val viewModel: AiSummarizeChatViewModel,
    private val activity: ChatAiActivity,
    private val binding: QnaBinding
) {
    suspend fun run() {
        if (!viewModel.readPremiumStatus()) {
            with(activity) { binding.loadAds() }
        }
    }
}
