/*
 * Launches ImageGalleryActivity through ImageGalleryLauncher with FROM_GALLERY from a bare
 * AppCompatActivity, after writing single-colour PNG files into shared storage folders. One test
 * checks that a file in DCIM/Camera appears in the adapter's list. Another taps three tiles in a
 * set order and imports them, expecting ImageEditorActivity to open with the picks in tap order.
 * The last taps Import with nothing picked and expects a toast. EditedImageManager is a singleton
 * shared across tests, so the tests that read it clear it first.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.shows

/** The image gallery, started as the tools start it (ImageGalleryLauncher, FROM_GALLERY). */
@RunWith(RobolectricTestRunner::class)
class ImageGalleryActivityTest {

    @Test
    fun itListsAnImageOnTheDevice() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        placeImage(Environment.DIRECTORY_DCIM + "/Camera", "receipt.png", Color.BLUE)

        val gallery = startGallery()

        // The adapter fills after the activity starts, so the check waits for a listed image whose
        // display name matches.
        assertTrue(runUntil { gallery.imagePickerAdapter!!.getImagesList().any { it.displayName == "receipt.png" } })
    }

    /** The thumbnails load through the media index (its thumbnail table, then the image's own file) and stay listed. */
    @Test
    fun picksImportInTheOrderTappedAndOpenTheEditor() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        // Cleared so that the manager's original URIs hold only this test's picks.
        EditedImageManager.getInstance().clear()
        listOf("red" to Color.RED, "green" to Color.GREEN, "blue" to Color.BLUE)
            .forEach { (name, color) -> placeImage(Environment.DIRECTORY_DOWNLOADS, "$name.png", color) }
        val gallery = startGallery()
        runUntil { gallery.binding.rvImages.adapter?.itemCount == 3 }

        for (name in listOf("green.png", "blue.png", "red.png")) {
            // Tile positions are found by display name, so the test does not depend on the order
            // in which the gallery lists the files.
            val position = gallery.imagePickerAdapter!!.getImagesList().indexOfFirst { it.displayName == name }
            val tile = gallery.binding.rvImages.findViewHolderForAdapterPosition(position)!!.itemView
            assertTrue(tile.isShown)
            tile.performClick()
            runUntil { true }
        }
        // The Import button's label counts the picked images, so three taps must give 3.
        assertTrue(gallery.shows("Import (3)"))
        gallery.binding.includedBottomSheetLayout.tvImport.performClick()
        runUntil { shadowOf(gallery).peekNextStartedActivity() != null }
        val editor = Screens.started(gallery) as ImageEditorActivity

        assertTrue(editor.shows("1/3"))
        // Turns each original URI back into a display name. Only DISPLAY_NAME is projected, so
        // column 0 of the first row is that name.
        val picked = EditedImageManager.getInstance().getOriginalUris().map { uri ->
            gallery.contentResolver.query(uri!!, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!
                .use { it.moveToFirst(); it.getString(0) }
        }
        assertEquals(listOf("green.png", "blue.png", "red.png"), picked)
    }

    @Test
    fun importWithNothingPickedAsksForAnImage() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        EditedImageManager.getInstance().clear()
        val gallery = startGallery()

        gallery.binding.includedBottomSheetLayout.tvImport.performClick()

        assertEquals("Please select an image", ShadowToast.getTextOfLatestToast())
    }

    private fun startGallery(): ImageGalleryActivity {
        val tools = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = ImageGalleryLauncher(WeakReference(tools), fileType = "FROM_GALLERY", toolType = "FROM_GALLERY").getIntent()
        return Robolectric.buildActivity(ImageGalleryActivity::class.java, intent).setup().get()
    }

    /**
     * Writes a 300×400 PNG of one colour. PNG is lossless, so the quality argument of 100 has no
     * effect on it.
     */
    private fun placeImage(folder: String, name: String, color: Int): File {
        val dir = File(Environment.getExternalStorageDirectory(), folder).apply { mkdirs() }
        return File(dir, name).apply {
            outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
