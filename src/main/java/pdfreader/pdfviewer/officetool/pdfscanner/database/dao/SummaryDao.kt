/*
 * Room data-access interface for SummaryEntity rows tied to a chat path. It reads a summary by
 * path, inserts with replacement or updates by primary key, changes the path by id or the
 * sessionId by path, and streams the distinct paths.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.dao

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import kotlinx.coroutines.flow.Flow

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity

@Keep
@Dao
interface SummaryDao {

    /**
     * Returns null when no summary has this chatPath.
     */
    @Query("SELECT * FROM SummaryEntity WHERE chatPath = :chatPath")
    @Transaction
    fun getSummary(chatPath: String): SummaryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSummary(pdfModel: SummaryEntity):Long

    @Update
    fun updateSummary(summaryModel: SummaryEntity):Int

    /**
     * Unlike the other DAOs' renames, this matches the row by id, not by the old path.
     */
    @Query("UPDATE SummaryEntity SET chatPath = :newPath WHERE id = :id")
    fun updatePathInSummary(id: Long, newPath: String)

    /**
     * Sets the sessionId on every summary row that has this path.
     */
    @Query("UPDATE SummaryEntity SET sessionId = :newSessionId WHERE chatPath = :path")
    fun updateSessionIdByPath(path: String, newSessionId: String)

    @Query("SELECT DISTINCT chatPath FROM SummaryEntity")
    fun getAllUniqueChatPaths(): Flow<List<String>>

}
