/*
 * Robolectric tests of FavoritesActivity, which is opened by starting an Intent from
 * Screens.caller() and then fetched with Screens.started. One test bookmarks a placed PDF through
 * the FilesRepository from Koin and expects that PDF to be the only row in the list. The other
 * encrypts a placed PDF, calls the activity's removePassword, and opens the result with PDFBox to
 * check that it is no longer encrypted.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import android.content.Intent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.doEncryption
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

/** Favorites, opened as Home's drawer and the tools page open it, lists the file bookmarked before. */
@RunWith(RobolectricTestRunner::class)
class FavoritesActivityTest {

    @Test
    fun listsTheBookmarkedFile() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        val pdf = DeviceHost.placeDocuments().first()
        val repository = GlobalContext.get().get<FilesRepository>()
        // The bookmark is written through the repository and runBlocking waits for it on the IO
        // dispatcher, so it is stored before the screen opens. The PdfModel carries only the
        // file's path, and the trailing lambda is an empty callback.
        runBlocking(Dispatchers.IO) { repository.changeBookmarkStatus(PdfModel().apply { mAbsolute_path = pdf.absolutePath }) {} }

        val caller = Screens.caller()
        caller.startActivity(Intent(caller, FavoritesActivity::class.java))
        val screen = Screens.started(caller).window.decorView
        // The rows can appear after startup, so the test waits for at least one before comparing
        // the list to the single placed PDF.
        Screens.idleUntil { Screens.rowNames(screen).isNotEmpty() }
        assertEquals(listOf(DeviceHost.PDF_NAME), Screens.rowNames(screen))
    }

    @Test
    fun removingAFilesPasswordWritesAnUnencryptedCopy() {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        // doEncryption locks the first placed PDF with the password "secret", and its result is
        // what removePassword receives.
        val locked = runBlocking { doEncryption(app, DeviceHost.placeDocuments().first().path, "secret") }
        val caller = Screens.caller()
        caller.startActivity(Intent(caller, FavoritesActivity::class.java))
        val screen = Screens.started(caller) as FavoritesActivity

        var unlocked: String? = null
        // removePassword is called with the activity as receiver, and its callback stores the
        // output path, which stays null until the work finishes.
        with(screen) { removePassword(locked, "secret") { unlocked = it } }
        Screens.idleUntil { unlocked != null }
        // use closes the loaded document after the check.
        Loader.loadPDF(File(unlocked!!)).use { assertEquals(false, it.isEncrypted) }
    }
}
