/*
 * Tests AddSignToPdfActivity, built from AddSignIntentData's intent for a blank PDF. The first
 * test taps Add, draws a stroke on the dialog's pad and confirms, then expects one sticker on page
 * 0 and one saved signature row. It then taps done and finish in the export sheet and renders the
 * output that the reader intent's PDF_MODEL names. The second test makes the screen its task's
 * root, presses back, and expects Home to start and the editor to finish. Native graphics give the
 * stroke and the rendered pages real pixels.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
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
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.tap
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.darkPixels

/**
 * Sign, started as the file chooser's sign tool starts it (AddSignIntentData with the chosen PDF): Add
 * opens the signature pad, the drawn signature lands on the page and in the saved list, and Done exports a PDF
 * whose first page carries it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class AddSignToPdfActivityTest {

    @Test
    fun aDrawnSignatureIsOnTheExportedPage() {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        val pdf = File(app.getExternalFilesDir(null), "Lease.pdf")
        PDDocument().use { doc -> repeat(2) { doc.addPage(PDPage()) }; doc.save(pdf) }
        val chooser = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = AddSignIntentData(WeakReference(chooser), path = pdf.path, toolType = "SIGN_PDF").getIntent()
        val screen = Robolectric.buildActivity(AddSignToPdfActivity::class.java, intent).setup().get()
        // The adapter may be null until the pages load, so the poll is null-safe; a count of 2
        // means both pages are ready.
        runUntil { screen.adapter?.count == 2 }

        tap(screen.binding.tvAdd)
        // single() fails if the tap opened no dialog of this type, or more than one.
        val pad = screen.supportFragmentManager.fragments.filterIsInstance<GalleryDialogHost>().single()
        draw(pad.binding!!.signaturePad)
        tap(pad.binding!!.tvDone)
        // The sticker on the first page's view and the row in the saved list may appear on
        // different looper turns, so both are polled together.
        assertTrue(runUntil { screen.adapter!!.getStickerView(0).stickers.size == 1 && screen.binding.rvSignatures.childCount == 1 })
        assertTrue(screen.binding.rvSignatures.isShown)

        tap(screen.binding.ivDone)
        var export: PromoteToolsBottomSheet? = null
        // The export sheet is found by type among the screen's fragments and kept for the finish
        // tap.
        assertTrue(runUntil { screen.supportFragmentManager.fragments.filterIsInstance<PromoteToolsBottomSheet>().firstOrNull()?.also { export = it } != null })
        tap(export!!.binding!!.tvFinish)
        var opened: Intent? = null
        assertTrue(runUntil { shadowOf(app).nextStartedActivity?.also { opened = it } != null })
        val output = Gson().fromJson(opened!!.getStringExtra("PDF_MODEL"), PdfModel::class.java)
        Loader.loadPDF(File(output.mAbsolute_path!!)).use { doc ->
            assertEquals(2, doc.numberOfPages)
            val (signed, plain) = (0..1).map { PDFRenderer(doc).renderImage(it) }
            // PDPage() makes a 612x792 page, about 0.773 wide per unit of height. A match within
            // 0.01 shows that the export kept the page's proportions.
            assertEquals(612.0 / 792, signed.width.toDouble() / signed.height, 0.01)
            // darkPixels counts pixels whose blue byte is below 128; ink must appear on the signed
            // page and nowhere on the other one.
            assertTrue(darkPixels(signed) > 0)
            assertEquals(0, darkPixels(plain))
        }
    }

    @Test
    fun backAtTaskRootOpensHomeAndClosesTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        val pdf = File(app.getExternalFilesDir(null), "Notes.pdf")
        PDDocument().use { doc -> doc.addPage(PDPage()); doc.save(pdf) }
        val chooser = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = AddSignIntentData(WeakReference(chooser), path = pdf.path, toolType = "SIGN_PDF").getIntent()
        val screen = Robolectric.buildActivity(AddSignToPdfActivity::class.java, intent).setup().get()
        runUntil { screen.adapter?.count == 1 }
        // The expectation below is checked with the screen as its task's root.
        shadowOf(screen).setIsTaskRoot(true)

        screen.onBackPressedDispatcher.onBackPressed()
        // Lets any work posted by the back handler run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertTrue(screen.isFinishing)
    }

    /** A stroke across the pad's middle, as a finger draws it. */
    private fun draw(pad: View) {
        // The stroke runs along the pad's vertical middle.
        val y = pad.height / 2f
        val start = SystemClock.uptimeMillis()
        // Every event shares the same down time, and each event's time is that plus its offset, so
        // times grow as in a real gesture.
        fun event(action: Int, x: Float, at: Long) = pad.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, y, 0))
        event(MotionEvent.ACTION_DOWN, pad.width * 0.2f, 0)
        (1..10).forEach { event(MotionEvent.ACTION_MOVE, pad.width * (0.2f + 0.06f * it), 20L * it) }
        // The moves step 6% of the width from 26% to 80%, one every 20 ms up to 200 ms; the stroke
        // lifts at 80% after 220 ms.
        event(MotionEvent.ACTION_UP, pad.width * 0.8f, 220)
        // Runs whatever the touch events posted, so the pad holds the stroke before Done is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
