/*
 * Exercises the PDF password helpers on a three-page PDF written with PDFBox into a JUnit
 * temporary folder. isProtectedFile answers directly with a ProtectionType and a page count.
 * doEncryption writes a locked copy and returns its path. The callback-based routines report
 * through a function that await captures while it pumps the Robolectric main looper. Copies
 * written by the unlock routines are opened again with PDFBox Loader to check they are not
 * encrypted.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.brateRen.core.enums.ProtectionType
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.removePassword as removePasswordToDownloads

/** The protection check, lock and unlock as the screens run them on a PDF made here. */
@RunWith(RobolectricTestRunner::class)
class PdfProtectionTest {

    /**
     * The annotation targets the getter so JUnit finds the rule; the folder is created before each
     * test and deleted after it.
     */
    @get:Rule
    val dir = TemporaryFolder()

    /**
     * Lazy because dir.root is only usable once the rule has created the folder; the file is
     * written on first use within each test.
     */
    private val plain by lazy {
        File(dir.root, "report.pdf").also { file ->
            PDDocument().use { document -> repeat(3) { document.addPage(PDPage()) }; document.save(file) }
        }
    }

    @Test
    fun aPdfReportsItsPagesAndALockedOneIsProtectedUntilItsPasswordIsGiven() {
        assertEquals(ProtectionType.NOT_PROTECTED to 3, isProtectedFile(plain.path))

        val locked = runBlocking { doEncryption(RuntimeEnvironment.getApplication(), plain.path, "secret") }

        assertNotEquals("", locked)
        // Without a password, or with a wrong one, the locked copy counts as protected and reports
        // 0 pages.
        assertEquals(ProtectionType.PASSWORD_PROTECTED to 0, isProtectedFile(locked))
        assertEquals(ProtectionType.PASSWORD_PROTECTED to 0, isProtectedFile(locked, "wrong"))
        assertEquals(ProtectionType.NOT_PROTECTED to 3, isProtectedFile(locked, "secret"))
        // A path with no file behind it is reported as CORRUPTED with 0 pages.
        assertEquals(ProtectionType.CORRUPTED to 0, isProtectedFile(File(dir.root, "none.pdf").path))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Launched on the IO dispatcher; the answer reaches done, which await waits for while
        // idling the main looper.
        assertEquals(ProtectionType.PASSWORD_PROTECTED to 0, await<Pair<ProtectionType, Int>> { done ->
            CoroutineScope(Dispatchers.IO).launch { ProtectedFileCheckCoroutine("", locked, activity, WeakReference(activity), done).invoke() }
        })
        assertEquals(ProtectionType.NOT_PROTECTED to 3, await<Pair<ProtectionType, Int>> { done ->
            CoroutineScope(Dispatchers.IO).launch { ProtectedFileCheckCoroutine("secret", locked, activity, WeakReference(activity), done).invoke() }
        })
    }

    @Test
    fun lockThenUnlockRoundTrips() {
        val app = RuntimeEnvironment.getApplication()
        val locked = runBlocking { doEncryption(app, plain.path, "secret") }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // A wrong password is answered with an empty path.
        assertEquals("", await<String> { done -> activity.removePassword(locked, "wrong", done) })
        val unlocked = await<String> { done -> activity.removePassword(locked, "secret", done) }
        assertEquals(ProtectionType.NOT_PROTECTED to 3, isProtectedFile(unlocked))

        // the app's title is no owner password of the files it locks
        assertEquals("", await<String> { done -> app.removePasswordMasterPassword(locked, done) })
    }

    @Test
    fun removingThePasswordWritesAnUnencryptedCopy() {
        val locked = runBlocking { doEncryption(RuntimeEnvironment.getApplication(), plain.path, "secret") }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // ScanResultNotifier is invoked with runBlocking's scope; its answer may be null, which
        // the !! below rejects.
        val notified = await<String?> { done -> runBlocking { ScanResultNotifier(locked, "secret", activity, done)(this) } }
        Loader.loadPDF(File(notified!!)).use { assertEquals(false, it.isEncrypted) }
        // The import alias tells the recently_added removePassword apart from the file_utils one
        // used in lockThenUnlockRoundTrips.
        val downloaded = await<String> { done -> activity.removePasswordToDownloads(locked, "secret", done) }
        Loader.loadPDF(File(downloaded)).use { assertEquals(false, it.isEncrypted) }
    }

    /** Starts [job] and runs the main looper until it answers. */
    private fun <T> await(job: ((T) -> Unit) -> Unit): T {
        // NONE marks that no answer has come yet, so a null answer, as ScanResultNotifier may
        // give, still ends the wait.
        var result: Any? = NONE
        job { result = it }
        val deadline = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds of wall time. Each round runs the queued main-looper work,
        // then sleeps 10 ms so background threads can move on.
        while (result === NONE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // On timeout this throws IllegalStateException with the message "no answer".
        check(result !== NONE) { "no answer" }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private companion object {
        val NONE = Any()
    }
}
