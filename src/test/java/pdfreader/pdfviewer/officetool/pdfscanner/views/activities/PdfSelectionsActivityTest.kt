/*
 * Saves two blank PDFs of 2 and 3 pages with PDFBox and hands them as PdfSelectionsModel entries
 * to ToolActivityLauncher with tool type MERGE. The resulting intent starts PdfSelectionsActivity,
 * the test taps its action button, then waits for the reader intent. That intent's PDF_MODEL,
 * decoded with Gson, must name a file of 2 + 3 = 5 pages under external storage.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import java.io.File
import java.lang.ref.WeakReference
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel

/**
 * The merge screen, started as the file chooser's merge starts it (ToolActivityLauncher with the
 * chosen files): its merge button merges them and opens the result in the reader.
 */
@RunWith(RobolectricTestRunner::class)
class PdfSelectionsActivityTest {

    @Test
    fun mergingTwoPdfsOpensOneWithTheSummedPagesInTheReader() {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        // Each part is named after its page count, part2.pdf and part3.pdf, in the app's external
        // files directory.
        val chosen = listOf(2, 3).map { pages ->
            val file = File(app.getExternalFilesDir(null), "part$pages.pdf")
            PDDocument().use { doc -> repeat(pages) { doc.addPage(PDPage()) }; doc.save(file) }
            PdfSelectionsModel(name = file.name, path = file.path)
        }
        // ToolActivityLauncher takes the starting activity through a weak reference; getIntent
        // only builds the intent, which Robolectric then uses to create the screen.
        val chooser = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = ToolActivityLauncher(WeakReference(chooser), toolType = "MERGE", list = ArrayList(chosen)).getIntent()
        val screen = Robolectric.buildActivity(PdfSelectionsActivity::class.java, intent).setup().get()

        // On this screen the merge action is bound to the view named tvSplitPdf.
        screen.binding.tvSplitPdf.performClick()

        var opened: android.content.Intent? = null
        runUntil { shadowOf(app).nextStartedActivity?.also { opened = it } != null }
        val merged = Gson().fromJson(opened!!.getStringExtra("PDF_MODEL"), PdfModel::class.java)
        // use closes the loaded document even when the assertion fails.
        Loader.loadPDF(File(merged.mAbsolute_path!!)).use { assertEquals(5, it.numberOfPages) }
        // written on the device storage, where the media index (and so Home's list) finds it
        assertTrue(File(merged.mAbsolute_path!!).startsWith(Environment.getExternalStorageDirectory()))
    }
}
