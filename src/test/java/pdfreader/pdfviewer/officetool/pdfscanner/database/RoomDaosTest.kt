/*
 * Checks the Room DAOs of RoomDbData against an in-memory database. JUnit makes a new instance for
 * each test, so db is built fresh every time and closed in close(). The tests cover three areas.
 * One is a file row's recent and bookmark timestamps and its rename. Another is a chat whose
 * summary goes with it on delete. The last is page bookmarks matched on both path and page.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database

import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.ChatEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.FaqsEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.QnAEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity

@RunWith(RobolectricTestRunner::class)
class RoomDaosTest {

    /**
     * allowMainThreadQueries lets the non-suspend DAO calls run straight on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RoomDbData::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun close() = db.close()

    /**
     * The file name is the text after the last '/', so "/sdcard/a.pdf" gives "a.pdf".
     */
    private fun file(path: String) = PdfModel().apply {
        setMFile_name(path.substringAfterLast('/'))
        setMAbsolute_path(path)
    }

    @Test
    fun anOpenedFileIsRecentAndABookmarkedOneStaysBookmarkedUntilCleared() = runBlocking {
        val dao = db.taskDao()
        // A quote in the name goes in as a bound value, not as SQL text.
        val path = "/sdcard/Download/O'Brien report.pdf"
        val rowId = dao.insertFile(file(path))
        // In an empty database the first row inserted looks up to id 1.
        assertEquals(1, dao.getFileId(rowId))
        assertTrue(dao.isRowExists(path))

        // Returns the count of rows updated: one, for the one stored path.
        assertEquals(1, dao.updateFileRecentStatus(path, 1_000L))
        // single() fails unless exactly one file is recent.
        val recent = dao.getRecentFilesWithFlow().first().single()
        assertEquals(path, recent.mAbsolute_path)
        assertEquals(1_000L, recent.isViewed)
        // A new file's model starts at one open; marking it recent counts another.
        assertEquals(2, recent.fileOpenCounter)

        dao.updateFileBookmarkStatus(2_000L, path)
        assertTrue(dao.isBookmarkExists(path))
        assertEquals(2_000L, dao.getBookmarkedFilesWithFlow().first().single().isBookmarked)
        // A timestamp of 0 takes the file off the bookmarks.
        dao.updateFileBookmarkStatus(0L, path)
        assertFalse(dao.isBookmarkExists(path))

        dao.removeRecent(path)
        assertTrue(dao.getRecentFilesWithFlow().first().isEmpty())
        // Arguments are the new name, the new path, then the old path; the row moves to the new
        // path, so the old one no longer exists.
        assertEquals(1, dao.updateFileName("new.pdf", "/sdcard/new.pdf", path))
        assertFalse(dao.isRowExists(path))
        assertTrue(dao.isRowExists("/sdcard/new.pdf"))
    }

    @Test
    fun aChatCarriesItsSummariesQuestionsAndFaqsAndTakesThemAlongWhenDeleted() {
        val path = "/sdcard/a.pdf"
        db.chatDao().insertChat(ChatEntity(1L, path))
        db.summaryDao().addSummary(SummaryEntity(chatPath = path, summaryDoc = "summary"))
        db.qnaDao().addQna(QnAEntity(chatPath = path, qa = "question", type = "USER"))
        db.faqsDao().addFaqs(FaqsEntity(question = "q", answer = "a", chatPath = path))

        // The lookup returns null for an unknown path, hence the !! here and assertNull after the
        // delete.
        val chat = db.faqsDao().getChatWithSummaryAndQnA(path)!!
        assertEquals(listOf("summary"), chat.summaries.map { it.summaryDoc })
        assertEquals(listOf("question"), chat.qnas.map { it.qa })
        assertEquals(listOf("q" to "a"), chat.faqs.map { it.question to it.answer })

        db.chatDao().deleteChat(path)
        assertNull(db.faqsDao().getChatWithSummaryAndQnA(path))
        // The summary stored under the path is gone too once the chat is deleted.
        assertNull(db.summaryDao().getSummary(path))
    }

    @Test
    fun removingAPageBookmarkLeavesOtherFilesBookmarksOnThatPage() {
        val dao = db.taskDao()
        dao.insertPageBookmark(MultipleBookmarksEntity(absolutePath = "/sdcard/a.pdf", pageNumber = 1))
        dao.insertPageBookmark(MultipleBookmarksEntity(absolutePath = "/sdcard/b.pdf", pageNumber = 1))

        // One row deleted: the bookmark of a.pdf on page 1, not the one of b.pdf on the same page.
        assertEquals(1, dao.deleteMultipleBookmarksByPage("/sdcard/a.pdf", 1))
        assertTrue(dao.getMultipleBookmarksByPath("/sdcard/a.pdf")!!.isEmpty())
        assertEquals(listOf(1), dao.getMultipleBookmarksByPath("/sdcard/b.pdf")!!.map { it.pageNumber })
    }
}
