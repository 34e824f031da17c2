package pdfreader.pdfviewer.officetool.pdfscanner.database.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One chat per file. The file path is the key that summaries, questions and FAQs hang on through
 * their chatPath; id holds the creation time.
 */
@Keep
@Entity(tableName = "ChatEntity")
data class ChatEntity(
    var id: Long = 0L,
    @PrimaryKey var filePath: String = "",
)
