package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.lang.ref.WeakReference
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil

/** The image gallery (issue 9), started as the tools start it (ImageGalleryLauncher, FROM_GALLERY). */
@RunWith(RobolectricTestRunner::class)
class ImageGalleryActivityTest {

    @Test
    fun itListsAnImageOnTheDevice() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        val camera = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera").apply { mkdirs() }
        File(camera, "receipt.png").outputStream().use { out ->
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, out)
        }
        val tools = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = ImageGalleryLauncher(WeakReference(tools), fileType = "FROM_GALLERY", toolType = "FROM_GALLERY").getIntent()

        val gallery = Robolectric.buildActivity(ImageGalleryActivity::class.java, intent).setup().get()

        assertTrue(runUntil { gallery.binding.rvImages.adapter?.itemCount == 1 })
    }
}
