package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.pdfModelToBitmapList
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.shows

/**
 * The image editor (issue 9), as the file chooser's edit tool opens it: the PDF's pages are turned into images
 * (pdfModelToBitmapList) and the editor is started with ImageEditorLauncher.
 */
@RunWith(RobolectricTestRunner::class)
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
}
