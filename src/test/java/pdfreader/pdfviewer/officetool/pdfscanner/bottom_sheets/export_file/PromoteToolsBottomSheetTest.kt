/*
 * Drives the image editor's export sheet on three solid-colour pages handed over as if from the
 * gallery. One test moves the third page first on the reorder screen, exports under a typed name,
 * then renders each page of the written PDF and reads which colour channel dominates its centre.
 * The other test types a name whose PDF already exists and expects a toast, the old file left as
 * it was and the editor still open. editorOnThreePages prepares the device, fills the shared
 * edited-image store and builds the editor from its launcher's Intent.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.lang.ref.WeakReference
import org.apache.pdfbox.Loader
import org.apache.pdfbox.rendering.PDFRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ItemTouchCallback
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ReOrderPagesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorLauncher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil

/**
 * The export sheet, opened by the image editor's Export with the pages the gallery handed over (green,
 * blue, red): Finish writes the PDF under the name typed in the sheet, one page per image in the editor's order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class PromoteToolsBottomSheetTest {

    /** After the user moves the last page first on the reorder screen, the PDF follows the new order. */
    @Test
    fun finishWritesThePdfUnderTheTypedNameInThePagesOrder() {
        val editor = editorOnThreePages()
        tap(editor.binding.ivReorder)
        // Waits until the editor has asked for the reorder screen with a result request.
        assertTrue(runUntil { shadowOf(editor).peekNextStartedActivityForResult() != null })
        // Pops the request so its Intent can build the reorder screen and later carry the result
        // back.
        val started = shadowOf(editor).nextStartedActivityForResult
        val reorder = Robolectric.buildActivity(ReOrderPagesActivity::class.java, started.intent).setup().get()
        val pages = reorder.binding.rvImages
        // The third page's view holder has to exist before it can be dragged.
        assertTrue(runUntil { pages.findViewHolderForAdapterPosition(2) != null })
        // Moves the third page (red) to the front, so the expected order becomes red, green, blue.
        ItemTouchCallback().onMove(pages, pages.findViewHolderForAdapterPosition(2)!!, pages.findViewHolderForAdapterPosition(0)!!)
        tap(reorder.binding.tvDone)
        // Robolectric does not deliver results between activities by itself, so the reorder
        // screen's result code and Intent are passed to the editor by hand.
        shadowOf(editor).receiveResult(started.intent, shadowOf(reorder).resultCode, shadowOf(reorder).resultIntent)

        val sheet = openExportSheet(editor)
        sheet.binding!!.etTypeName.setText("My three images")
        tap(sheet.binding!!.tvFinish)

        // The expected path is the typed name plus ".pdf" in the Documents folder named after the
        // app.
        val pdf = File(outputDir(), "My three images.pdf")
        // The editor finishing is taken as the sign that the PDF has been written.
        assertTrue(runUntil { editor.isFinishing })
        Loader.loadPDF(pdf).use { doc ->
            val colours = (0 until doc.numberOfPages).map { page ->
                val image = PDFRenderer(doc).renderImage(page, 0.2f)
                val rgb = image.getRGB(image.width / 2, image.height / 2)
                // Splits the packed RGB value into its channels and keeps the strongest, e.g. a
                // red page gives 255, 0, 0 and is named "red".
                listOf("red" to (rgb shr 16 and 0xff), "green" to (rgb shr 8 and 0xff), "blue" to (rgb and 0xff)).maxBy { it.second }.first
            }
            assertEquals(listOf("red", "green", "blue"), colours)
        }
    }

    @Test
    fun aNameAlreadyTakenStopsTheExport() {
        val editor = editorOnThreePages()
        // The existing file's content "mine" is what shows later whether the export overwrote it.
        val taken = File(outputDir().apply { mkdirs() }, "Taken.pdf").apply { writeText("mine") }

        val sheet = openExportSheet(editor)
        sheet.binding!!.etTypeName.setText("Taken")
        tap(sheet.binding!!.tvFinish)

        // The toast text is matched exactly.
        assertEquals("A file with this name already exists", ShadowToast.getTextOfLatestToast())
        assertEquals("mine", taken.readText())
        // The editor stays open when the export is refused.
        assertFalse(editor.isFinishing)
    }

    private fun editorOnThreePages(): ImageEditorActivity {
        // Each test starts from a fresh storage folder, so files from the other test are gone.
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        // The store is a shared instance, so it is cleared first and pages from an earlier test
        // cannot carry over.
        EditedImageManager.getInstance().apply {
            clear()
            // Pages go in as green, blue, red; that is the order the reorder test starts from.
            listOf(Color.GREEN, Color.BLUE, Color.RED).forEach { colour ->
                addEditedImage(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) })
            }
        }
        // A plain activity stands in for the gallery that opens the editor.
        val gallery = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = ImageEditorLauncher(
            WeakReference(gallery), editEnabled = true, keepEditedImages = true, fromScreen = "IMAGE_GALLERY",
            toolType = "FROM_GALLERY", hasResultCode = true
        ).getIntent()
        return Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get()
    }

    private fun openExportSheet(editor: ImageEditorActivity): PromoteToolsBottomSheet {
        tap(editor.binding.layoutEditOptions.tvExport)
        // The sheet is found by its tag and must be shown before the cast below.
        assertTrue(runUntil { editor.supportFragmentManager.findFragmentByTag("ExportFileBottomSheet")?.view?.isShown == true })
        return editor.supportFragmentManager.findFragmentByTag("ExportFileBottomSheet") as PromoteToolsBottomSheet
    }

    /**
     * The Documents public directory that prepare placed on the device storage, then a folder
     * named by the app_name string.
     */
    private fun outputDir() = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
        RuntimeEnvironment.getApplication().getString(R.string.app_name)
    )

    private fun tap(view: View) {
        // Clicking is only meaningful once the view is actually shown, so the test waits for that
        // first.
        assertTrue(runUntil { view.isShown })
        view.performClick()
        runUntil { true }
    }
}
