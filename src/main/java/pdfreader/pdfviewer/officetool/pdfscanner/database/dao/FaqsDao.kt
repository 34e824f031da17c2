/*
 * Room data-access interface that inserts FaqsEntity rows while ignoring conflicts and deletes
 * them by id. It also repeats ChatDao's path rename and relation read, but without suspend, and
 * the read here is nullable.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatWithSummaryAndQnA
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity

@Keep
@Dao
interface FaqsDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addFaqs(pdfModel: FaqsEntity):Long


    @Query("UPDATE ChatEntity SET filePath = :newPath WHERE filePath = :oldPath")
    fun updatePathInSummary(oldPath: String, newPath: String)

    /**
     * Returns null when no ChatEntity row has this path.
     */
    @Query("SELECT * FROM ChatEntity WHERE filePath = :path")
    @Transaction
    fun getChatWithSummaryAndQnA(path: String): ChatWithSummaryAndQnA?

    @Query("DELETE FROM FaqsEntity WHERE id=:id")
    fun deleteQna(id:Long):Int
}
