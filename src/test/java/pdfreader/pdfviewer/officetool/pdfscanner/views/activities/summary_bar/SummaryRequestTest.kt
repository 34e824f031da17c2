/*
 * Tests the reader's summary bar end to end against a Summarizer server started once for the
 * class. The server's url is put in the summarize.baseUrl system property before any test and
 * removed after all of them. The test writes a PDF with one sentence per page and starts the
 * reader with the intent the file list sends. It then waits for the bar, taps it, and waits until
 * the paragraph text holds both sentences. Native graphics mode lets the final screen be drawn
 * into a bitmap and saved as a PNG under target/screenshots.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.google.gson.Gson
import java.io.File
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import summarizer.Summarizer

/**
 * The reader's summary bar against the summarizer stand-in on this machine's loopback, which remote
 * config's summarize.base_url points at: the reader, started as Home's file list starts it, shows the bar; a tap
 * on it sends the file and the bar shows the file's summary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SummaryRequestTest {

    companion object {
        /**
         * Shared by every test in the class. It exists only between the BeforeClass and AfterClass
         * methods.
         */
        private lateinit var summarizer: Summarizer

        @BeforeClass
        @JvmStatic
        fun startTheSummarizer() {
            summarizer = Summarizer()
            // Set before any reader starts, so the value is in place whenever the app reads it.
            System.setProperty("summarize.baseUrl", summarizer.url)
        }

        @AfterClass
        @JvmStatic
        fun stopTheSummarizer() {
            // Cleared before the server closes, so no later test class sees a url for a stopped
            // server.
            System.clearProperty("summarize.baseUrl")
            summarizer.close()
        }
    }

    @Test
    fun aTapOnTheReadersSummaryBarShowsTheFilesSummary() {
        val reader = open(pdf("Orchards.pdf", "Apple trees flower in spring.", "Bees carry the pollen between them."))
        var bar: View? = null
        // Looks the bar up by id on every pass, since it may appear only after loading. The view
        // found is kept in bar for the checks and the tap below.
        Screens.idleUntil { reader.findViewById<View>(ViewIds.summary_prompt_bar)?.also { bar = it }?.isShown == true }

        assertTrue(bar!!.isShown && bar!!.height > 0)
        bar!!.performClick()

        // The expected summary is both sentences in page order, joined by a space.
        val summary = "Apple trees flower in spring. Bees carry the pollen between them."
        // idleUntil's result is asserted here, so a timeout fails at this point rather than later.
        assertTrue(Screens.idleUntil {
            reader.findViewById<android.widget.TextView>(ViewIds.paragraphText).let { it.isShown && summary in it.text.toString() }
        })
        val root = reader.window.decorView
        // The bitmap takes the decor view's laid-out size. createBitmap rejects a zero width or
        // height, so the screen must have been laid out.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The path is relative to the test's working directory. Its parent directories are created
        // first.
        File("target/screenshots/ReadPdfFileActivity-summary.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /** A two-page PDF on the device storage, one sentence a page. */
    private fun pdf(name: String, vararg sentences: String): File {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        // Writes one page per sentence, each in 12 pt Helvetica near the top left, so two
        // sentences give two pages.
        return File(app.getExternalFilesDir(null), name).also { file ->
            PDDocument().use { doc ->
                for (sentence in sentences) {
                    val page = PDPage().also { doc.addPage(it) }
                    PDPageContentStream(doc, page).use {
                        it.beginText()
                        it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 12f)
                        it.newLineAtOffset(72f, 700f)
                        it.showText(sentence)
                        it.endText()
                    }
                }
                doc.save(file)
            }
        }
    }

    /** Starts the reader as FileListingFragment.openNextActivity does and lets it load. */
    private fun open(file: File): ReadPdfFileActivity {
        val model = PdfModel().apply {
            mFile_name = file.name
            mAbsolute_path = file.path
            mParent_file = file.parent!!
            fileType = "PDF"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ReadPdfFileActivity::class.java)
            .fillIntentArguments(arrayOf("PDF_MODEL" to Gson().toJson(model), "SHOWN_INTERSTITIAL_AD" to false))
        val reader = Robolectric.buildActivity(ReadPdfFileActivity::class.java, intent).setup().get()
        // Waits only for the pages to load. The wait for the bar happens in the test itself.
        Screens.idleUntil { reader.binding.pdfView.pageCount > 0 }
        return reader
    }
}
