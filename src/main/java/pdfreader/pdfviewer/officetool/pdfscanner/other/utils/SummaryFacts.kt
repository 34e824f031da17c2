package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

/**
 * One "did you know" card the summarizing sheet shows while it waits.
 */
data class RandomMessage(val title: String, val message: String)

/**
 * The cards in a new order each time, so a long wait does not start on the same one.
 */
fun getRandomMessages(): List<RandomMessage> = listOf(
    RandomMessage("Did you know?", "Once the summary is ready you can ask questions about your document."),
    RandomMessage("Did you know?", "Suggested questions below the summary are answered from your document."),
    RandomMessage("Did you know?", "A summary can be read aloud, copied or shared from the chat."),
    RandomMessage("Did you know?", "Your summaries stay on this device, so you can open them again later.")
).shuffled()
