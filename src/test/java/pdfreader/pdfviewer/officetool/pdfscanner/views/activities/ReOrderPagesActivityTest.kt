/*
 * Fills the shared EditedImageManager singleton with three solid 60x80 bitmaps, opens
 * ReOrderPagesActivity with a plain explicit intent, and waits until its list adapter reports
 * three items.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager

/**
 * The page order screen, opened as the image editor opens it: a plain Intent, the pages being in
 * EditedImageManager.
 */
@RunWith(RobolectricTestRunner::class)
class ReOrderPagesActivityTest {

    @Test
    fun itListsThePagesBeingEdited() {
        EditedImageManager.getInstance().apply {
            // The manager is one instance for the whole process, so pages left by other tests are
            // cleared first; they would change the count.
            clear()
            listOf(Color.RED, Color.GREEN, Color.BLUE).forEach { color ->
                addEditedImage(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })
            }
        }
        val editor = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val screen = Robolectric.buildActivity(ReOrderPagesActivity::class.java, Intent(editor, ReOrderPagesActivity::class.java)).setup().get()

        // The adapter may be attached after setup, so the check accepts null while polling and
        // passes only at exactly 3.
        assertTrue(runUntil { screen.binding.rvImages.adapter?.itemCount == 3 })
    }
}
