/*
 * Starts the PDF reader with intents like those other apps send, and checks that an 8-page PDF
 * written with PDFBox loads in full. Each test builds the file with eightPages and passes an
 * intent to open. open starts ReadPdfFileActivity through Robolectric. It then advances the main
 * looper and sleeps, in turn, until the PDF view reports pages or 20 s pass. The tests differ only
 * in how the file is reached: a file: Uri, a content: Uri found by querying the media index for
 * the file's path, or a NamedProvider content: Uri whose registered stream reports no bytes
 * available.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import java.io.File
import java.time.Duration
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost

/**
 * A PDF opened from another app: a file manager's ACTION_VIEW with the file's file: Uri, and a share
 * (ACTION_SEND) whose EXTRA_STREAM is the file's content: Uri in the media index. The reader opens the 8-page file in
 * each case.
 */
@RunWith(RobolectricTestRunner::class)
class OpenFromOutsideTest {

    /**
     * The Robolectric application, used both for its content resolver and as the package context
     * for the started intents.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aViewFromAFileManagerOpensThePdf() {
        val file = eightPages()
        val reader = open(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/pdf"))
        assertEquals(8, reader.binding.pdfView.pageCount)
        assertEquals(file.path, reader.pdfModel.mAbsolute_path)
    }

    @Test
    fun aShareOpensThePdf() {
        val file = eightPages()
        val files = MediaStore.Files.getContentUri("external")
        // Asks the external files index for the row whose _data column equals the file's path.
        // Only _ID is requested, so column 0 of the first row is the id. The row is there only if
        // the file is in the index by this point.
        val id = app.contentResolver.query(files, arrayOf(MediaStore.Files.FileColumns._ID), "_data = ?", arrayOf(file.path), null)!!
            .use { it.moveToFirst(); it.getLong(0) }
        // The share carries no data Uri, so the reader has to take the document from EXTRA_STREAM:
        // the files Uri with the id appended.
        val reader = open(Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(files, id)))
        assertEquals(8, reader.binding.pdfView.pageCount)
        assertEquals(file.path, reader.pdfModel.mAbsolute_path)
    }

    @Test
    fun aStreamThatReportsNoBytesAvailableOpensThePdf() {
        val file = eightPages()
        val uri = Uri.parse("content://open.from.outside/Eight%20pages.pdf")
        // Registers the provider under the Uri's authority, so a query on the Uri reaches
        // NamedProvider and returns the display name "Eight pages.pdf".
        Robolectric.setupContentProvider(NamedProvider::class.java, "open.from.outside")
        // The shadow resolver serves the file's bytes for this Uri. Because available() always
        // answers 0, the reader cannot size anything from it and has to read the stream to its
        // end.
        shadowOf(app.contentResolver).registerInputStream(uri, object : java.io.FilterInputStream(file.inputStream()) {
            override fun available() = 0
        })
        val reader = open(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf"))
        assertEquals(8, reader.binding.pdfView.pageCount)
    }

    /** A sharing app's provider: it names the document and says it is a PDF. */
    class NamedProvider : android.content.ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun getType(uri: Uri) = "application/pdf"
        override fun insert(uri: Uri, values: android.content.ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * DeviceHost.prepare runs before the write so the external storage is ready. Each call writes
     * the same file in Downloads again.
     */
    private fun eightPages(): File {
        DeviceHost.prepare(app)
        val dir = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        return File(dir, "Eight pages.pdf").also { file -> PDDocument().use { repeat(8) { _ -> it.addPage(PDPage()) }; it.save(file) } }
    }

    /** Starts the reader from [intent], as the system delivers another app's request to it, and lets it load. */
    private fun open(intent: Intent): ReadPdfFileActivity {
        val reader = Robolectric.buildActivity(ReadPdfFileActivity::class.java, intent.setClass(app, ReadPdfFileActivity::class.java)).setup().get()
        // Loading runs off the main thread, so the loop alternates 100 ms of looper time with 20
        // ms of real sleep. After 20 s it returns even with no pages, and the caller's assertions
        // then fail.
        val deadline = System.currentTimeMillis() + 20_000
        while (reader.binding.pdfView.pageCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return reader
    }
}
