/*
 * Stores rows in a Room table, each linked to a ChatEntity row through chatPath matching its
 * filePath. Deleting that parent deletes these rows, and changing its filePath updates their
 * chatPath.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Keep
@Entity(
    tableName = "QnAEntity", foreignKeys = [
        ForeignKey(
            entity = ChatEntity::class,
            parentColumns = ["filePath"],
            childColumns = ["chatPath"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE,
        )]
)
data class QnAEntity(
    @PrimaryKey(autoGenerate = true) var id:Long=0L,
    var chatPath:String="",
    var qa:String="",
    var type:String="",

)
