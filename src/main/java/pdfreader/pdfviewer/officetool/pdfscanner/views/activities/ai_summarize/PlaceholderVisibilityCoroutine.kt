/*
 * Shows the empty-state placeholders for CHAT_WITH_PDF when no files are loaded, the summary
 * placeholder only while the keyboard is hidden. Nothing is ever hidden here.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.brateRen.core.utils.show

class PlaceholderVisibilityCoroutine(private val activity: ChatAiActivity) {

    operator fun invoke() {
        activity.apply {
            if (mIntentData.toolType == "CHAT_WITH_PDF" &&
                adapterSummarize.fileList.isEmpty()
            ) {
                if (!isKeyboardVisible) {
                    binding.noSummaryPlaceholder.root.show()
                }
                binding.noSummaryFilePlaceholder.root.show()
            }
        }
    }
}
