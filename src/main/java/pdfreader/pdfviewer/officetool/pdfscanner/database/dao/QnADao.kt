/*
 * Room data-access interface that adds QnAEntity rows, ignoring conflicts, renames their chatPath,
 * and deletes entries by their text.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity

@Keep
@Dao
interface QnADao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addQna(pdfModel: QnAEntity):Long


    @Query("UPDATE QnAEntity SET chatPath = :newPath WHERE chatPath = :oldPath")
    fun updatePathInSummary(oldPath: String, newPath: String)

    /**
     * Deletes every row whose qa equals the text exactly and returns how many were removed.
     */
    @Query("DELETE FROM QnAEntity WHERE qa=:query")
    fun deleteQna(query:String):Int
}
