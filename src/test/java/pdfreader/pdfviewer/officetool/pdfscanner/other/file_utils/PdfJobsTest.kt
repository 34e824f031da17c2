/*
 * Runs MergePdfs and ImagesToPdf on PDFs and PNGs made in a temporary folder, then reopens each
 * output with PDFBox. Merging reports its outcome as a (success, message) pair through a callback.
 * The awaitMerge helper collects that pair by running the main looper until it arrives.
 * ImagesToPdf returns its output path directly.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import java.io.File
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel

/** The PDF jobs as the tools screens start them: merge and images to PDF. */
@RunWith(RobolectricTestRunner::class)
class PdfJobsTest {

    /**
     * A fresh folder for each test that JUnit deletes afterwards, so file names can repeat across
     * tests.
     */
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun mergeHasTheSummedPagesAndLocksItsOutputWithTheGivenPassword() {
        val first = pdf("first.pdf", 2)
        // The second input needs "open" to read, and its selection below carries that password.
        val second = pdf("second.pdf", 3, userPassword = "open")
        val selections = arrayListOf(
            PdfSelectionsModel(name = "first", path = first.path),
            PdfSelectionsModel(name = "second", path = second.path, password = "open")
        )

        val merged = File(dir.root, "merged.pdf")
        // On success, the callback sends true and the output path.
        assertEquals(true to merged.path, awaitMerge(merged, false, "", selections))
        // 2 pages from the first file plus 3 from the second gives 5.
        Loader.loadPDF(merged).use { assertEquals(5, it.numberOfPages) }

        val locked = File(dir.root, "merged-locked.pdf")
        assertEquals(true to locked.path, awaitMerge(locked, true, "secret", selections))
        // Loading without any password must fail, which shows the output got a user password.
        assertThrows(InvalidPasswordException::class.java) { Loader.loadPDF(locked).close() }
        Loader.loadPDF(locked, "secret").use { assertEquals(5, it.numberOfPages) }

        // The second file's selection carries the wrong password, so the merge reports false.
        val failed = awaitMerge(File(dir.root, "none.pdf"), false, "", arrayListOf(PdfSelectionsModel(path = second.path, password = "wrong")))
        assertEquals(false, failed.first)
    }

    @Test
    fun imagesToPdfGivesOnePagePerImage() {
        val images = listOf(Color.RED, Color.GREEN, Color.BLUE).mapIndexed { i, color ->
            File(dir.root, "image$i.png").also { file ->
                val bitmap = Bitmap.createBitmap(40 + i * 10, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        val out = File(dir.root, "images.pdf")

        val path = ImagesToPdf(images, out, RuntimeEnvironment.getApplication()).startCreatingPdfWithPdfDocument()

        assertEquals(out.absolutePath, path)
        Loader.loadPDF(out).use { document ->
            assertEquals(3, document.numberOfPages)
            // Each page's media box width equals its image's pixel width, in the same order as the
            // list.
            assertEquals(listOf(40f, 50f, 60f), document.pages.map { it.mediaBox.width })
        }
    }

    /**
     * Polls for up to 20 s, idling the main looper every 10 ms so a callback posted there can run.
     */
    private fun awaitMerge(out: File, lock: Boolean, password: String, selections: ArrayList<PdfSelectionsModel>): Pair<Boolean, String> {
        var result: Pair<Boolean, String>? = null
        // "owner" is passed as the owner password for a locked output.
        MergePdfs(out.name, out.path, lock, password, "owner", selections) { ok, message -> result = ok to message }
        val deadline = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails with "the merge did not answer" if nothing came back by the deadline.
        return checkNotNull(result) { "the merge did not answer" }
    }

    private fun pdf(name: String, pages: Int, userPassword: String? = null): File {
        val file = File(dir.root, name)
        PDDocument().use { document ->
            repeat(pages) { document.addPage(PDPage()) }
            if (userPassword != null) {
                // The owner password is always "owner". A 128-bit key is used only when a user
                // password is given.
                document.protect(StandardProtectionPolicy("owner", userPassword, AccessPermission()).apply { encryptionKeyLength = 128 })
            }
            document.save(file)
        }
        // Makes sure a non-empty file was written before any job reads it.
        assertTrue(file.length() > 0)
        return file
    }
}
