/*
 * Room table of FAQ rows, each tied to a chat through chatPath, which the foreign key matches
 * against ChatEntity.filePath.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * One FAQ of a summarized file, removed and re-pointed with its ChatEntity like the summaries.
 */
@Keep
@Entity(
    tableName = "FaqsEntity", foreignKeys = [
        ForeignKey(
            entity = ChatEntity::class,
            parentColumns = ["filePath"],
            childColumns = ["chatPath"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE,
        )]
)
/**
 * id 0 is the unset value, so Room assigns a fresh id on insert; chatPath must name a ChatEntity's
 * filePath for the row to follow that chat's cascades.
 */
data class FaqsEntity(
    @PrimaryKey(autoGenerate = true) var id: Long = 0L,
    var question: String = "",
    var answer: String = "",
    var chatPath: String = "",
    var type: String = "",
    var counter: Long = 0L,
)
