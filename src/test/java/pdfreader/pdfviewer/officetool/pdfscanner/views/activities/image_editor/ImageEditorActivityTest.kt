/*
 * Drives ImageEditorActivity under Robolectric's native graphics, so pixels read back from views
 * and saved files come from real drawing. Most tests fill the EditedImageManager singleton through
 * editorOnAGreenPage, which clears it, adds bitmaps and launches the editor with
 * ImageEditorLauncher as the gallery does. The first test instead renders a three-page PDF through
 * pdfModelToBitmapList and launches as the file chooser does. Each test taps a tool (filter, text,
 * crop, rotate), then checks the result on screen through the page's view holder, or in the files
 * whose URIs the manager holds after Save.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.LaunchFlow
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.PolygonView
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.GalleryDialogHost
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.pdfModelToBitmapList
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.EditMode
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter.ImageEditorViewHolder
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.shows

/**
 * The image editor, as the file chooser's edit tool and the gallery's Import open it. On
 * Robolectric's native graphics, which draw the filters' colour matrices and the text stickers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditorActivityTest {

    @Test
    fun itShowsThePagesItWasGiven() {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        val pdf = File(app.getExternalFilesDir(null), "Scan.pdf")
        // Three blank pages, so the editor's page counter is expected to read 1/3.
        PDDocument().use { doc -> repeat(3) { doc.addPage(PDPage()) }; doc.save(pdf) }
        // A bare AppCompatActivity stands as the launching screen. It supplies the lifecycleScope
        // for the rendering call and the activity the launcher holds weakly.
        val chooser = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var ready = false
        chooser.lifecycleScope.launch {
            // The last lambda sets ready, and the wait below blocks on it, so the editor is
            // launched only after that callback has run.
            chooser.pdfModelToBitmapList(PdfModel().apply { mFile_name = pdf.name; mAbsolute_path = pdf.path }, {}) { ready = true }
        }
        runUntil { ready }
        val intent = ImageEditorLauncher(
            WeakReference(chooser), editEnabled = true, fromScreen = "views.activities.choose_file.ChooseFileActivity",
            toolType = "EDIT"
        ).getIntent()

        val editor = Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get()

        assertTrue(editor.shows("1/3"))
    }

    /** The filter strip lists the filters ImageFilter applies; a tap on Grey turns the green page grey. */
    @Test
    fun aFilterFromTheStripChangesThePage() {
        val editor = editorOnAGreenPage()

        tap(editor.binding.layoutEditOptions.ivFilter)
        assertTrue(editor.shows("Original", "Magic", "Grey"))
        // Position 2 is expected to hold Grey, and the assertion on the manager's first image that
        // follows confirms which filter the tap chose.
        tap(editor.binding.rvFilters.findViewHolderForAdapterPosition(2)!!.itemView)

        assertEquals("Grey", EditedImageManager.getInstance().getAt(0)!!.filter.name)
        // Grey means red, green and blue are equal. The page starts pure green (red 0, green 255,
        // blue 0), so only a changed page passes.
        assertTrue(runUntil { shownPage(editor)?.let { Color.red(it) == Color.green(it) && Color.green(it) == Color.blue(it) } == true })
    }

    /** Add text: the text panel's button opens the text dialog, and Done in the toolbar puts the text into the page. */
    @Test
    fun addTextPutsTheTextOnThePage() {
        val editor = editorOnAGreenPage()
        // The URI from before is kept, so a new file written by Done can be told apart from the
        // original.
        val before = EditedImageManager.getInstance().getAt(0)!!.imageUri

        tap(editor.binding.layoutEditOptions.ivAdText)
        tap(editor.binding.signatureLayout.createNew)
        // The text dialog is added as a fragment after the tap, so the test waits for a
        // GalleryDialogHost among the editor's fragments.
        assertTrue(runUntil { editor.supportFragmentManager.fragments.any { it is GalleryDialogHost } })
        val dialog = (editor.supportFragmentManager.fragments.first { it is GalleryDialogHost } as DialogFragment).dialog!!
        dialog.findViewById<EditText>(ViewIds.etText).setText("Hello")
        tap(dialog.findViewById(ViewIds.tvDone))
        // Done in the dialog closes it, and Done in the editor's toolbar writes the text into the
        // page.
        tap(editor.binding.ivDone)

        assertTrue(runUntil { EditedImageManager.getInstance().getAt(0)!!.imageUri != before })
        val page = BitmapFactory.decodeFile(EditedImageManager.getInstance().getAt(0)!!.imageUri.path)
        val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
        // A pure-green page has no pixel with red and green both below 100, so one appears only
        // where something darker, the text, was drawn.
        assertTrue(pixels.any { Color.green(it) < 100 && Color.red(it) < 100 })
    }

    /** Crop's Save: the page whose corner is dragged is cropped there; the untouched page comes back whole. */
    @Test
    fun cropSaveCropsOnlyThePageWhoseCornerWasDragged() {
        // Two pages, 300×400 and 400×300, each with a black top half. Only the first, the one
        // shown, has its outline dragged.
        val editor = editorOnAGreenPage(halfBlack(300, 400), halfBlack(400, 300))
        tap(editor.binding.layoutEditOptions.ivCrop)
        val outline = outline(editor)
        LaunchFlow.screenshot(editor, "ImageEditor-crop")
        // Point 3 of the outline and inset, half the gap between that point's x and the outline's
        // width, give the touch positions.
        val corner = outline.points.getValue(3)
        val inset = (outline.width - corner.x) / 2
        // The touch goes down at (corner.x + inset, inset), then moves and lifts at (corner.x +
        // inset, 0.75 × corner.y + inset). The event and down times are both 0, and the meta state
        // is 0.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 0.75f, MotionEvent.ACTION_UP to 0.75f).forEach { (action, down) ->
            outline.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, corner.x + inset, corner.y * down + inset, 0))
        }
        tap(editor.binding.layoutCropEditOptions.tvSave)

        val (cropped, whole) = savedPages(editor)
        // The cropped page must keep black at its top left but show green at its top right, which
        // the drag's changed outline brings in from the lower half.
        assertEquals(listOf(Color.BLACK, Color.GREEN), listOf(cropped.getPixel(10, 10), cropped.getPixel(cropped.width - 10, 10)).map(::near))
        // The untouched second page keeps its 400×300 size and its black top and green bottom.
        assertEquals(listOf(400, 300), listOf(whole.width, whole.height))
        assertEquals(listOf(Color.BLACK, Color.GREEN), listOf(whole.getPixel(390, 10), whole.getPixel(390, 290)).map(::near))
    }

    /** Rotate left then Save in the crop tool: the page is turned, its black top now on its left. */
    @Test
    fun cropRotateLeftThenSaveTurnsThePage() {
        val editor = editorOnAGreenPage(halfBlack(300, 400))
        tap(editor.binding.layoutEditOptions.ivCrop)
        outline(editor)
        tap(editor.binding.layoutCropEditOptions.ivLeft)
        assertTrue(runUntil { outline(editor).points.getValue(3).let { it.x > it.y } })
        tap(editor.binding.layoutCropEditOptions.tvSave)

        val page = savedPages(editor).single()
        // Turning the 300×400 page a quarter turn swaps its sides to 400×300.
        assertEquals(listOf(400, 300), listOf(page.width, page.height))
        // Turned left, the page's black top lies on its left. So (50, 150) must be black and (350,
        // 150) green.
        assertEquals(listOf(Color.BLACK, Color.GREEN), listOf(page.getPixel(50, 150), page.getPixel(350, 150)).map(::near))
    }

    /**
     * For 300×400, rows 0 to 199 are black and rows 200 to 399 are green.
     */
    private fun halfBlack(width: Int, height: Int) = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.GREEN)
        Canvas(this).drawRect(0f, 0f, width.toFloat(), height / 2f, Paint().apply { color = Color.BLACK })
    }

    /**
     * Maps a pixel to BLACK or GREEN by its green channel divided by 128. Green 30 gives 0, so
     * BLACK; green 200 gives 1, so GREEN. This lets scaled or re-encoded pixels still match.
     */
    private fun near(pixel: Int) = listOf(Color.BLACK, Color.GREEN).first { Color.green(it) / 128 == Color.green(pixel) / 128 }

    /** The crop outline of the shown page, once it stands on the page. */
    private fun outline(editor: ImageEditorActivity): PolygonView {
        // The pager's first child is cast to the RecyclerView that holds the page holders. The
        // lookup is a lambda, so each call finds the holder bound now for the current item.
        val holder = { (editor.binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(editor.binding.viewPager.currentItem) as? ImageEditorViewHolder }
        // The outline counts as ready only when it is shown, laid out and has all four points.
        assertTrue(runUntil { holder()?.polygonView?.let { it.isShown && it.points.size == 4 && it.width > 0 } == true })
        return holder()!!.polygonView
    }

    /** The pages as Save leaves them (once the crop tool has closed), read from their files. */
    private fun savedPages(editor: ImageEditorActivity): List<Bitmap> {
        // Save is taken as finished once the editor's mode is back to None and the crop options
        // are hidden.
        assertTrue(runUntil { editor.editorEvent == EditMode.None && !editor.binding.layoutCropEditOptions.root.isShown })
        val uris = EditedImageManager.getInstance().getListUris()
        // Each page must be saved to a file of its own, with no URI repeated.
        assertEquals(uris.size, uris.toSet().size)
        return uris.map { BitmapFactory.decodeFile(it!!.path) }
    }

    private fun editorOnAGreenPage(
        vararg pages: Bitmap = arrayOf(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })
    ): ImageEditorActivity {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        EditedImageManager.getInstance().apply {
            clear()
            pages.forEach { addEditedImage(it) }
        }
        val gallery = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = ImageEditorLauncher(
            WeakReference(gallery), editEnabled = true, keepEditedImages = true, fromScreen = "IMAGE_GALLERY",
            toolType = "FROM_GALLERY"
        ).getIntent()
        return Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get().also { it.shows("1/${pages.size}") }
    }

    /**
     * Waits for the view to be shown before clicking, so a tap never lands on a view the user
     * could not see.
     */
    private fun tap(view: View) {
        assertTrue(runUntil { view.isShown })
        view.performClick()
        runUntil { true }
    }

    /** The centre pixel of the page the editor shows (the filtered page over the page image). */
    private fun shownPage(editor: ImageEditorActivity): Int? {
        // Always looks at position 0, and returns null while that page's holder is not bound yet.
        val holder = (editor.binding.viewPager.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(0) as? ImageEditorViewHolder ?: return null
        val view = holder.itemView
        // Draws the whole item view, the filtered page over the page image, into a bitmap and
        // reads its centre pixel.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        return shot.getPixel(view.width / 2, view.height / 2)
    }
}
