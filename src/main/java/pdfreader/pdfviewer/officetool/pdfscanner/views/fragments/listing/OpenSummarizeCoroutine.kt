/*
 * Opens the chat-with-PDF screen for the fragment's fileToSummarize, passing the password and the
 * ad flag through unchanged. A remote-config switch picks between two intent handlers that get
 * identical arguments, so only the screen that opens differs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatAiIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class OpenSummarizeCoroutine(
    private val fragment: FileListingFragment,
    private val activity: HomeActivity,
    private val password: String,
    private val adShown: Boolean
) {
    suspend operator fun invoke() {

        if (fragment.listingViewModel.getRemoteConfig().showSummaryBs.show) {
            // Both branches use the same tool type and the same from tag, built with underscore
            // from HOME_SCREEN and CHAT_WITH_PDF, so the two screens see the same source.
            ChatAiIntentHandler(
                activity = weakReference(activity),
                filePath = fragment.fileToSummarize,
                toolType = "CHAT_WITH_PDF",
                password = password,
                from = "HOME_SCREEN".underscore("CHAT_WITH_PDF"),
                adShown = adShown
            ).startActivity()
        } else {
            AiAssistantIntentHandler(
                activity = weakReference(activity),
                filePath = fragment.fileToSummarize,
                toolType = "CHAT_WITH_PDF",
                password = password,
                from = "HOME_SCREEN".underscore("CHAT_WITH_PDF"),
                adShown = adShown
            ).startActivity()
        }


    }

}
