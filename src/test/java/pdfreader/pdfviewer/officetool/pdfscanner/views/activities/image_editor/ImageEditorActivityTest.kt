package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.BitmapFactory
import android.graphics.Color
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
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.GalleryDialogHost
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.pdfModelToBitmapList
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter.ImageEditorViewHolder
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.shows

/**
 * The image editor (issues 9, 20), as the file chooser's edit tool and the gallery's Import open it. On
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
        PDDocument().use { doc -> repeat(3) { doc.addPage(PDPage()) }; doc.save(pdf) }
        val chooser = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var ready = false
        chooser.lifecycleScope.launch {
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
        tap(editor.binding.rvFilters.findViewHolderForAdapterPosition(2)!!.itemView)

        assertEquals("Grey", EditedImageManager.getInstance().getAt(0)!!.filter.name)
        assertTrue(runUntil { shownPage(editor)?.let { Color.red(it) == Color.green(it) && Color.green(it) == Color.blue(it) } == true })
    }

    /** Add text: the text panel's button opens the text dialog, and Done in the toolbar puts the text into the page. */
    @Test
    fun addTextPutsTheTextOnThePage() {
        val editor = editorOnAGreenPage()
        val before = EditedImageManager.getInstance().getAt(0)!!.imageUri

        tap(editor.binding.layoutEditOptions.ivAdText)
        tap(editor.binding.signatureLayout.createNew)
        assertTrue(runUntil { editor.supportFragmentManager.fragments.any { it is GalleryDialogHost } })
        val dialog = (editor.supportFragmentManager.fragments.first { it is GalleryDialogHost } as DialogFragment).dialog!!
        dialog.findViewById<EditText>(ViewIds.etText).setText("Hello")
        tap(dialog.findViewById(ViewIds.tvDone))
        tap(editor.binding.ivDone)

        assertTrue(runUntil { EditedImageManager.getInstance().getAt(0)!!.imageUri != before })
        val page = BitmapFactory.decodeFile(EditedImageManager.getInstance().getAt(0)!!.imageUri.path)
        val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
        assertTrue(pixels.any { Color.green(it) < 100 && Color.red(it) < 100 })
    }

    private fun editorOnAGreenPage(): ImageEditorActivity {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        EditedImageManager.getInstance().apply {
            clear()
            addEditedImage(Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })
        }
        val gallery = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = ImageEditorLauncher(
            WeakReference(gallery), editEnabled = true, keepEditedImages = true, fromScreen = "IMAGE_GALLERY",
            toolType = "FROM_GALLERY"
        ).getIntent()
        return Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get().also { it.shows("1/1") }
    }

    private fun tap(view: View) {
        assertTrue(runUntil { view.isShown })
        view.performClick()
        runUntil { true }
    }

    /** The centre pixel of the page the editor shows (the filtered page over the page image). */
    private fun shownPage(editor: ImageEditorActivity): Int? {
        val holder = (editor.binding.viewPager.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(0) as? ImageEditorViewHolder ?: return null
        val view = holder.itemView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        return shot.getPixel(view.width / 2, view.height / 2)
    }
}
