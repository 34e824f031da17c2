/*
 * Exercises the scanner's camera screen with the CAMERA permission granted, under native graphics.
 * One test pre-fills EditedImageManager with two pages and checks that the thumbnail and its count
 * of 2 appear. The other starts at Home's scanner button and places two solid-colour JPEGs in
 * front of ShadowCameraDevice. It captures each one, goes Next to the image editor, and exports a
 * PDF named Receipts through the export sheet. It then renders the PDF's pages with PDFBox to
 * check their number and colours. The local `tap` waits a second of looper time before each click,
 * and `started` builds the activity a caller launched.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.time.Duration
import java.lang.ref.WeakReference
import org.apache.pdfbox.Loader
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
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file.PromoteToolsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.host.ShadowCameraDevice
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.shows

/**
 * The scanner's camera, with the camera granted. The thumbnail shows the last page through
 * ImageView.setImageURI, whose ImageDecoder only Robolectric's native graphics run. The camera is the host's
 * (host.ShadowCameraDevice): its pictures show what the test put in front of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class CameraActivityTest {

    /** Started as Home's scan tool starts it (CameraIntentData, FROM_CAMERA_SCAN), two pages already taken. */
    @Test
    fun itCountsThePagesAlreadyTaken() {
        // Granted before the activity is built, so the camera screen opens with permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        EditedImageManager.getInstance().apply {
            // The manager is a shared instance, so pages left by other tests are cleared first.
            clear()
            // Two grey 60x80 pages, so the screen should count 2.
            repeat(2) { addEditedImage(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }) }
        }
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Started as Home's scan tool starts it, with FROM_CAMERA_SCAN.
        val intent = CameraIntentData(WeakReference(home), fileType = "FROM_CAMERA_SCAN").getIntent()

        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()

        // Both the thumbnail and a shown "2" are required.
        assertTrue(camera.binding.thumbCap.root.isShown && camera.shows("2"))
    }

    /** From Home's camera button: two pictures of two placed pages, Next, Export, Finish: a PDF of the two pages. */
    @Test
    fun twoPicturesFromHomesCameraButtonMakeATwoPagePdf() {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Cleared so the capture loop's counts start at zero.
        EditedImageManager.getInstance().clear()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        tap(home.binding.fbScanner)
        val camera = started(home) as CameraActivity
        // Captures are only attempted once the camera view reports it is open.
        assertTrue(runUntil { camera.binding.viewCam.isOpened })

        // withIndex pairs 0 with yellow and 1 with cyan. After capture n the manager must hold n +
        // 1 images, and ivCapture must be enabled again before the next tap.
        for ((count, colour) in listOf(Color.YELLOW, Color.CYAN).withIndex()) {
            // Each placed page is a 300x400 JPEG of one colour, written to the cache folder.
            ShadowCameraDevice.placeInFront(page(app.cacheDir, colour))
            tap(camera.binding.ivCapture)
            assertTrue(runUntil { EditedImageManager.getInstance().getSize() == count + 1 && camera.binding.ivCapture.isEnabled })
        }
        tap(camera.binding.tvNext)
        val editor = started(camera) as ImageEditorActivity
        tap(editor.binding.layoutEditOptions.tvExport)
        // Waits until the export sheet, found by its tag, is on screen.
        assertTrue(runUntil { editor.supportFragmentManager.findFragmentByTag("ExportFileBottomSheet")?.view?.isShown == true })
        val sheet = editor.supportFragmentManager.findFragmentByTag("ExportFileBottomSheet") as PromoteToolsBottomSheet
        sheet.binding!!.etTypeName.setText("Receipts")
        tap(sheet.binding!!.tvFinish)

        // The editor finishing marks the export as done.
        assertTrue(runUntil { editor.isFinishing })
        // Expected at Documents/<app name>/Receipts.pdf in public storage.
        val pdf = File(
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), app.getString(R.string.app_name)),
            "Receipts.pdf"
        )
        Loader.loadPDF(pdf).use { doc ->
            val centres = (0 until doc.numberOfPages).map { index ->
                PDFRenderer(doc).renderImage(index, 0.2f).let { it.getRGB(it.width / 2, it.height / 2) }
            }
            // Yellow has no blue, cyan no red.
            assertEquals(listOf(true, true), listOf((centres[0] and 0xff) < 80, (centres[1] shr 16 and 0xff) < 80))
            // One page per picture taken.
            assertEquals(2, centres.size)
        }
    }

    /**
     * Named by the colour's Int value, so each colour gets its own file. The JPEG is written at
     * quality 95.
     */
    private fun page(dir: File, colour: Int) = File(dir, "page-$colour.jpg").apply {
        outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    /** The user looks, then taps (a second later: the app's buttons ignore a second tap within a second). */
    private fun tap(view: View) {
        // The view must be shown before it is tapped.
        assertTrue(runUntil { view.isShown })
        // One second of main-looper time passes before every click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        // The result is ignored. The call lets the app process the click before the next step.
        runUntil { true }
    }

    private fun started(caller: android.app.Activity): android.app.Activity {
        // Waits on the caller's own started queue, not the application's.
        assertTrue(runUntil { shadowOf(caller).peekNextStartedActivity() != null })
        // Pops the intent that the peek above found.
        val intent = shadowOf(caller).nextStartedActivity
        // The activity class comes from the intent's component. asSubclass throws if that class is
        // not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java), intent).setup().get()
    }
}
