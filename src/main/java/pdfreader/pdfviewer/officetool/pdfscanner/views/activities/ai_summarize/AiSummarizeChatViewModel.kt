package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

/** The summary and chat view model, under the name the chat screen and the summary sheet use. */
typealias AiSummarizeChatViewModel = ChatViewModel
