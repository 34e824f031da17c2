/*
 * Data-access layer for per-file chat history, summaries, question-and-answer entries and FAQs,
 * kept in one app database and keyed mostly by file path or session id. At construction it takes
 * four DAOs from the database manager. Every suspend method moves its single DAO call onto
 * Dispatchers.IO with withContext and hands back that call's result, so callers on the main thread
 * suspend instead of blocking. The two non-suspend getters call their DAO directly on the caller's
 * thread.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import app.observer.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.DatabaseManager
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.ChatDao
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.FaqsDao
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.QnADao
import pdfreader.pdfviewer.officetool.pdfscanner.database.dao.SummaryDao
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatWithSummaryAndQnA
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity

class ChatRepository(databaseManager: DatabaseManager) {
    /**
     * The four DAOs are fetched from databaseManager.appDatabase once, here, and reused by every
     * method below.
     */
    private val chat: ChatDao = databaseManager.appDatabase.chatDao()
    private val summaryDao: SummaryDao = databaseManager.appDatabase.summaryDao()
    private val qnaDao: QnADao = databaseManager.appDatabase.qnaDao()
    private val faqDao: FaqsDao = databaseManager.appDatabase.faqsDao()

    // Fetch the chat with its summary and queries for a specific file
    suspend fun getChatHistory(filePath: String): ChatWithSummaryAndQnA {
        // withContext returns the block's value, so the caller resumes with the DAO result only
        // after the query finishes on the IO pool.
        val chatH = withContext(Dispatchers.IO) {
            chat.getChatWithSummaryAndQnA(filePath)
        }
        return chatH
    }

    // Insert new chat into the database
    suspend fun insertFileToDb(file: ChatEntity): String {
        return withContext(Dispatchers.IO) {
            // The String returned is whatever insertAndGet produces for the inserted chat.
            chat.insertAndGet(file)
        }
    }

    suspend fun updatePathChat(oldPath: String, newPath: String) {
        withContext(Dispatchers.IO) {
            // Both paths are logged before the rename so the old and new values can be matched in
            // the log.
            Logger.log("lockingcheck", "updatePathChat$oldPath===$newPath")
            chat.updatePathInSummary(oldPath, newPath)
        }
    }


    /**
     * The Int is passed through unchanged from updateSummary.
     */
    suspend fun updateSummaryChat(summary: SummaryEntity): Int {
        return withContext(Dispatchers.IO) {
            summaryDao.updateSummary(summary)
        }
    }


    suspend fun insertSummary(summary: SummaryEntity): Long {
        return withContext(Dispatchers.IO) {
            summaryDao.addSummary(summary)
        }
    }


    suspend fun insertQnA(summary: QnAEntity): Long {
        return withContext(Dispatchers.IO) {
            qnaDao.addQna(summary)
        }
    }

    suspend fun clearChat(filePath: String) {
        return withContext(Dispatchers.IO) {
            chat.deleteChat(filePath)

        }
    }

    suspend fun insertSummaryFaqs(faqs: FaqsEntity): Long {
        return withContext(Dispatchers.IO) {
            faqDao.addFaqs(faqs)
        }
    }

    suspend fun getSummary(filePath: String): SummaryEntity? {
        return withContext(Dispatchers.IO) {
            summaryDao.getSummary(filePath)
        }
    }

    suspend fun updateSessionIdByPath(sessionId: String, path: String) {
        return withContext(Dispatchers.IO) {
            // The DAO takes the path first and the session id second, the reverse of this method's
            // parameter order.
            summaryDao.updateSessionIdByPath(path, sessionId)
        }
    }

    suspend fun deleteQnA(sessionId: String): Int {
        return withContext(Dispatchers.IO) {
            qnaDao.deleteQna(sessionId)
        }
    }

    /**
     * Unlike deleteQnA, this takes the session id as a Long.
     */
    suspend fun deleteFaqs(sessionId: Long): Int {
        return withContext(Dispatchers.IO) {
            faqDao.deleteQna(sessionId)
        }
    }

    /**
     * Returns the same combined type as getChatHistory, but from the FAQ DAO and nullable.
     */
    suspend fun getAllFaqs(filePath: String): ChatWithSummaryAndQnA? {
        return withContext(Dispatchers.IO) {
            faqDao.getChatWithSummaryAndQnA(filePath)
        }
    }

    /**
     * No dispatcher switch here; whatever the DAO returns is handed back as is.
     */
    fun getAllChats() = chat.getAllUniqueChatPaths()

    fun getAllSummaries() = summaryDao.getAllUniqueChatPaths()


    suspend fun getChatByFilePath(filePath: String): ChatEntity {
        return withContext(Dispatchers.IO) {
            chat.getChatByFilePath(filePath)
        }
    }
}
