package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.shows

/**
 * The scanner's camera (issue 9), started as Home's scan tool starts it (CameraIntentData, FROM_CAMERA_SCAN),
 * with the camera granted and two pages already taken in this scan: it counts them on the capture thumbnail.
 * The thumbnail shows the last page through ImageView.setImageURI, whose ImageDecoder only Robolectric's
 * native graphics run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraActivityTest {

    @Test
    fun itCountsThePagesAlreadyTaken() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        EditedImageManager.getInstance().apply {
            clear()
            repeat(2) { addEditedImage(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }) }
        }
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = CameraIntentData(WeakReference(home), fileType = "FROM_CAMERA_SCAN").getIntent()

        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()

        assertTrue(camera.binding.thumbCap.root.isShown && camera.shows("2"))
    }
}
