/*
 * Acts only for a CHAT_WITH_PDF screen whose result list is empty. It passes both placeholder
 * roots to AdsUtils.show, skipping noSummaryPlaceholder while the keyboard is visible, and never
 * hides either view.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.brateRen.core.utils.AdsUtils

class PlaceholderVisibilityLambda(private val activity: AiAssistantActivity) {
    suspend fun invoke() {
        if (activity.mIntentData.toolType == "CHAT_WITH_PDF" && activity.adapterSummarize.fileList.isEmpty()) {
            if (!activity.isKeyboardVisible) {
                AdsUtils.show(activity.binding.noSummaryPlaceholder.root)
            }
            AdsUtils.show(activity.binding.noSummaryFilePlaceholder.root)
        }
    }
}
