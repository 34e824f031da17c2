/*
 * Suspends while the chat view model clears the current file's chat data.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

suspend fun ChatAiActivity.clearChatCoroutine() {

    chatViewModel.clearChatData(mIntentData.filePath)
}
