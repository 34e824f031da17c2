/*
 * Loads ads into the given binding only when the user lacks premium status.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import app.ui.binding.QnaBinding

suspend fun AiAssistantActivity.loadAdsIfNotPremium(
    binding: QnaBinding
) {
    if (!chatViewModel.readPremiumStatus()) {
        binding.loadAds()
    }
}
