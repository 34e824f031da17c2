/*
 * Clears the stored chat data for the file path the activity was opened with.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

suspend fun AiAssistantActivity.clearChatDataCoroutine() =
    chatViewModel.run { clearChatData(mIntentData.filePath) }
