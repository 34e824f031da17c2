/*
 * Saves a three-page PDF with one Helvetica line per page, then drives split end to end.
 * SplitPdfToImagesActivity is built from DocumentLaunchBuilder's intent, the rows at positions 0
 * and 2 are tapped, and its split button starts PdfSelectionsActivity, whose own button writes the
 * output. The reader intent's PDF_MODEL names that file, and the text extracted from each of its
 * pages must be the first and third lines, in that order. The fixed screen size gives the page
 * list a known layout, in which the test waits for all three rows as children.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.io.File
import java.lang.ref.WeakReference
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * Split, started as the file chooser's split tool starts it (DocumentLaunchBuilder with the chosen PDF):
 * the user taps pages 1 and 3, then Split on this screen and on the selection screen it opens; the reader opens
 * the new PDF.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class SplitPdfToImagesActivityTest {

    @Test
    fun splittingPagesOneAndThreeWritesThoseTwoPagesInOrder() {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        val pdf = File(app.getExternalFilesDir(null), "Fruit.pdf")
        PDDocument().use { doc ->
            listOf("Page one apples", "Page two bananas", "Page three cherries").forEach { text ->
                val page = PDPage().also(doc::addPage)
                // The text starts 72 points from the left and 700 up, inside the 612x792 page that
                // PDPage() makes by default.
                PDPageContentStream(doc, page).use {
                    it.beginText()
                    // A Standard 14 font is used, so no font file has to be loaded.
                    it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 18f)
                    it.newLineAtOffset(72f, 700f)
                    it.showText(text)
                    it.endText()
                }
            }
            // Saved inside use, so the file is written before the document closes.
            doc.save(pdf)
        }
        val chooser = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = DocumentLaunchBuilder(WeakReference(chooser), toolType = "SPLIT", path = pdf.path).getIntent()
        val split = Robolectric.buildActivity(SplitPdfToImagesActivity::class.java, intent).setup().get()
        val pages = split.findViewById<RecyclerView>(R.id.rvImages)
        // Waits both for the three pages in the activity's list and for three laid-out rows, since
        // tap needs real, shown child views.
        runUntil { split.arrayListImages.size == 3 && pages.childCount == 3 }

        // Positions 0 and 2 are pages one and three.
        listOf(0, 2).forEach { tap(pages.getChildAt(it)) }
        tap(split.findViewById(R.id.tvSplitPdf))
        // Robolectric only records started intents, so the selection screen is built by hand from
        // the intent that split started.
        val selections = Robolectric.buildActivity(PdfSelectionsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        tap(selections.findViewById(R.id.tvSplitPdf))

        var opened: Intent? = null
        runUntil { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        val output = Gson().fromJson(opened!!.getStringExtra("PDF_MODEL"), PdfModel::class.java)
        // Text is extracted one page at a time, with startPage and endPage both set to the same
        // 1-based number, and trimmed of the stripper's line breaks.
        Loader.loadPDF(File(output.mAbsolute_path!!)).use { doc ->
            val texts = (1..doc.numberOfPages).map { n ->
                PDFTextStripper().apply { startPage = n; endPage = n }.getText(doc).trim()
            }
            assertEquals(listOf("Page one apples", "Page three cherries"), texts)
        }
    }
}
