package pdfreader.pdfviewer.officetool.pdfscanner.database.entities

/**
 * One row of the AI chat list: its text and its type ("RESPONSE", "LOADING_RESPONSE",
 * "ERROR_IN_RESPONSE"; any other type is a question the user asked).
 * userOpinion becomes "DONE" once the user has liked or disliked a response; speaking is true while
 * the response is read aloud.
 */
data class ChatModel(
    val text: String,
    val type: String,
    var userOpinion: String = "",
    var speaking: Boolean = false
)
