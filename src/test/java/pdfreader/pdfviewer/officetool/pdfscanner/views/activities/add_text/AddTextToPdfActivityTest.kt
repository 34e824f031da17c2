/*
 * Opens AddTextToPdfActivity for a blank two-page PDF through AddTextIntentData's intent. The test
 * taps Add, types APPROVED into the dialog's text field, confirms, and waits for one sticker on
 * the first page. Done then opens the export sheet, whose finish button starts the reader. The
 * output named by that intent's PDF_MODEL is rendered page by page with PDFBox to check page shape
 * and where the ink falls.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_text

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import java.io.File
import java.lang.ref.WeakReference
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.rendering.PDFRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file.PromoteToolsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.GalleryDialogHost
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.tap
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.darkPixels

/**
 * Add text, started as the file chooser's add-text tool starts it (AddTextIntentData with the chosen
 * PDF): text written on page 1 is exported on a page of the PDF's own proportions, white around it; page 2, which
 * got no text, stays blank.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class AddTextToPdfActivityTest {

    @Test
    fun exportedPagesKeepThePageSizeWithTheText() {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        val pdf = File(app.getExternalFilesDir(null), "Invoice.pdf")
        PDDocument().use { doc -> repeat(2) { doc.addPage(PDPage()) }; doc.save(pdf) }
        val chooser = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = AddTextIntentData(WeakReference(chooser), path = pdf.path, toolType = "ADD_TEXT_PDF").getIntent()
        val screen = Robolectric.buildActivity(AddTextToPdfActivity::class.java, intent).setup().get()
        // The adapter may be null until the pages load, so the poll is null-safe; a count of 2
        // means both pages are ready.
        runUntil { screen.adapter?.count == 2 }

        tap(screen.binding.tvAdd)
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<GalleryDialogHost>().single()
        // The text is set on the field directly, with no key events.
        dialog.binding!!.etText.setText("APPROVED")
        tap(dialog.binding!!.tvDone)
        // Index 0 is the first page; the dialog's Done adds the sticker, possibly on a later
        // looper turn.
        assertTrue(runUntil { screen.adapter!!.getStickerView(0).stickers.size == 1 })

        tap(screen.binding.ivDone)
        var export: PromoteToolsBottomSheet? = null
        // The export sheet is found by type among the screen's fragments and kept for the finish
        // tap.
        assertTrue(runUntil { screen.supportFragmentManager.fragments.filterIsInstance<PromoteToolsBottomSheet>().firstOrNull()?.also { export = it } != null })
        tap(export!!.binding!!.tvFinish)
        var opened: Intent? = null
        // The reader intent is consumed as it is read, so it is kept in opened.
        assertTrue(runUntil { shadowOf(app).nextStartedActivity?.also { opened = it } != null })
        val output = Gson().fromJson(opened!!.getStringExtra("PDF_MODEL"), PdfModel::class.java)
        Loader.loadPDF(File(output.mAbsolute_path!!)).use { doc ->
            val (withText, blank) = (0..1).map { PDFRenderer(doc).renderImage(it) }
            // 612/792 is about 0.773. Both pages must match it within 0.01, so a page with the
            // screen's 411:914 shape, about 0.45, would fail.
            listOf(withText, blank).forEach { assertEquals(612.0 / 792, it.width.toDouble() / it.height, 0.01) }
            // darkPixels counts pixels whose blue byte is below 128; only the page that got text
            // may have any.
            assertTrue(darkPixels(withText) > 0)
            assertEquals(0, darkPixels(blank))
        }
    }
}
