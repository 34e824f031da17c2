package pdfreader.pdfviewer.officetool.pdfscanner.database.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving rsId at 0 lets Room assign the next id on insert. Each default is evaluated when the
 * object is built, so searchTime is taken per instance.
 */
@Keep
@Entity(tableName = "RecentSearches")
data class RecentSearchesEntity(
    @PrimaryKey(autoGenerate = true)
    var rsId: Long = 0,
    var fileName: String = "Unknown",

    var fileSize: String = "0kb",
    var fileDate: String = "10-10-2020",
    var parentFile: String = "",
    var absolutePath: String = "",
    var fileType: String = "",
    var searchTime: Int = System.currentTimeMillis().toInt(),
)
