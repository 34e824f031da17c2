package pdfreader.pdfviewer.officetool.pdfscanner.database.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Without a tableName, Room names the table SignatureEntity. An id of 0 gets a generated value on
 * insert.
 */
@Keep
@Entity
data class SignatureEntity(
    @PrimaryKey(autoGenerate = true) var id:Long=0L,
    var signaturePath:String="",
)
