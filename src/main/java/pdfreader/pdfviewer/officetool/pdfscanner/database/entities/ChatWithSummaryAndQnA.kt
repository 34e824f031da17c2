package pdfreader.pdfviewer.officetool.pdfscanner.database.entities

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation

/**
 * A chat with everything stored for its file: the summaries, the questions asked and the FAQs.
 */
@Keep
data class ChatWithSummaryAndQnA(
    @Embedded val chat: ChatEntity,
    @Relation(parentColumn = "filePath", entityColumn = "chatPath")
    val summaries: List<SummaryEntity>,
    @Relation(parentColumn = "filePath", entityColumn = "chatPath")
    val qnas: List<QnAEntity>,
    @Relation(parentColumn = "filePath", entityColumn = "chatPath")
    val faqs: List<FaqsEntity>,
)
