/*
 * Writes a two-line text file and starts ConvertFileActivity with a VIEW intent for it, then polls
 * until the activity starts another screen. That intent must target ReadPdfFileActivity and carry
 * the output PdfModel as Gson JSON under PDF_MODEL. The file it names is rendered with PDFBox, and
 * its bands of dark rows are counted as lines.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import java.io.File
import org.apache.pdfbox.Loader
import org.apache.pdfbox.rendering.PDFRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

/**
 * Text to PDF from another app: a .txt opened with the app (a VIEW intent, as the manifest routes text
 * files to ConvertFileActivity) becomes a PDF with its lines, and the reader opens it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConvertFileActivityTest {

    @Test
    fun aTextFileOpenedWithTheAppConvertsAndOpensInTheReader() {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        val text = File(app.getExternalFilesDir(null), "Shopping.txt").apply { writeText("Milk and bread\nTwo lemons\n") }
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(text), "text/plain")
            .setClass(app, ConvertFileActivity::class.java)

        // setup takes the activity through create, start and resume; the conversion may finish
        // later, so the result is polled for.
        Robolectric.buildActivity(ConvertFileActivity::class.java, intent).setup()

        var opened: Intent? = null
        // nextStartedActivity also consumes the intent, so the first non-null one is kept in
        // opened.
        assertTrue(runUntil { shadowOf(app).nextStartedActivity?.also { opened = it } != null })
        assertEquals(ReadPdfFileActivity::class.java.name, opened!!.component!!.className)
        val pdf = Gson().fromJson(opened!!.getStringExtra("PDF_MODEL"), PdfModel::class.java)
        // The file holds two text lines, so the first page must show two separate bands of ink.
        assertEquals(2, textLines(File(pdf.mAbsolute_path!!)))
    }

    /**
     * The lines of text on the PDF's first page, counted as bands of rows with dark pixels (the host's PdfDocument
     * keeps a page as its picture, so the text can't be read back as text).
     */
    private fun textLines(pdf: File): Int = Loader.loadPDF(pdf).use { doc ->
        val page = PDFRenderer(doc).renderImage(0)
        // A row is dark if any pixel's lowest byte, blue, is below 128; that holds for black or
        // grey text on white.
        val dark = (0 until page.height).map { y -> (0 until page.width).any { x -> (page.getRGB(x, y) and 0xff) < 128 } }
        // Counts dark rows that start a run. For rows dark, dark, light, dark, dark, the runs
        // start at y 0 and y 3, so the count is 2.
        dark.indices.count { y -> dark[y] && (y == 0 || !dark[y - 1]) }
    }
}
