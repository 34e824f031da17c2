/*
 * Room table of summary rows, each tied to a ChatEntity through chatPath. Deletes and filePath
 * changes on that parent cascade to these rows. The summary text, sessionId and expiryDate are
 * stored as plain strings.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Keep
@Entity(
    tableName = "SummaryEntity", foreignKeys = [
        ForeignKey(
            entity = ChatEntity::class,
            parentColumns = ["filePath"],
            childColumns = ["chatPath"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE,
        )]
)
data class SummaryEntity(
    @PrimaryKey(autoGenerate = true) var id:Long=0L,
    var chatPath:String="",
    var summaryDoc:String="",
    var sessionId:String="",
    var expiryDate: String = "",

    )
