/*
 * Room data-access interface for ChatEntity rows, looked up by filePath. It reads one chat
 * together with its related summary and Q&A rows, inserts chats while ignoring conflicts, streams
 * the distinct chat paths, and deletes or renames a chat by path.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database.dao

import android.util.Log

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import kotlinx.coroutines.flow.Flow

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatWithSummaryAndQnA

@Keep
@Dao
interface ChatDao {

    @Query("SELECT * FROM ChatEntity WHERE filePath = :filePath")
    @Transaction
    fun getChatWithSummaryAndQnA(filePath: String): ChatWithSummaryAndQnA

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertChat(chatEntity: ChatEntity): Long

    // Inserts the chat and returns its file path
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAndGet(chatEntity: ChatEntity): String {
        Log.e("insertFileToDb", "ChatDao====${chatEntity.filePath}")
        // The conflict strategy is IGNORE, so when the row already exists nothing is written. The
        // path is still returned either way, because the id that insertChat returns is discarded.
        insertChat(chatEntity)
        return chatEntity.filePath
    }

    /**
     * DISTINCT removes repeated paths, and the Flow emits a fresh list each time ChatEntity
     * changes.
     */
    @Query("SELECT DISTINCT filePath FROM ChatEntity")
    fun getAllUniqueChatPaths(): Flow<List<String>>

    @Query("DELETE FROM ChatEntity WHERE filePath = :filePath")
    fun deleteChat(filePath:String)

    /**
     * This only renames ChatEntity rows. SummaryEntity and QnAEntity hold their own path columns,
     * which SummaryDao and QnADao rename separately.
     */
    @Query("UPDATE ChatEntity SET filePath = :newPath WHERE filePath = :oldPath")
    suspend fun updatePathInSummary(oldPath: String, newPath: String)

    @Query("SELECT * FROM ChatEntity WHERE filePath = :filePath")
    suspend fun getChatByFilePath(filePath: String): ChatEntity

}
