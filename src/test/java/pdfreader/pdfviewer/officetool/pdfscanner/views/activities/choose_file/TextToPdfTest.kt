/*
 * Follows Text to PDF from the chooser to the reader. A .txt is written to Downloads and the
 * chooser opens for TEXT. Tapping the one listed row opens a PasswordDialog whose text field takes
 * the PDF's name, and Set confirms it. On success the test decodes the PdfModel JSON from the
 * reader's intent and checks the file. When a PDF of that name already sits in the converter's
 * storage folder, it checks for a toast, an untouched old file and no started activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.content.Intent
import android.os.Environment
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.io.File
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.ConverterUtils
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.tap

/**
 * Tools -> Text to PDF, the chooser started as the Tools tab starts it (IntentData2 with fileType and
 * toolType TEXT): the user taps the .txt, types the PDF's name, and the reader opens the PDF made of it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class TextToPdfTest {

    @Test
    fun theChosenTextFileOpensAsAPdfInTheReader() {
        val app = RuntimeEnvironment.getApplication()
        // Ends with the chooser listing exactly the packing list.
        val chooser = chooserOnAPackingList()
        nameThePdf(chooser, "Packing list")

        var opened: Intent? = null
        // Polls until the application starts an activity. `also` keeps the popped intent for the
        // checks below.
        assertTrue(runUntil { shadowOf(app).nextStartedActivity?.also { opened = it } != null })
        assertEquals(ReadPdfFileActivity::class.java.name, opened!!.component!!.className)
        // The reader's intent carries the PdfModel as JSON under "PDF_MODEL", and Gson rebuilds
        // it.
        val pdf = Gson().fromJson(opened!!.getStringExtra("PDF_MODEL"), PdfModel::class.java)
        // The typed name with ".pdf" appended.
        assertEquals("Packing list.pdf", pdf.mFile_name)
        // A non-empty file at the model's path shows that the PDF was written.
        assertTrue(File(pdf.mAbsolute_path!!).length() > 0)
    }

    /** A name already taken by a PDF in the app's folder is refused with its own message, and no PDF is made. */
    @Test
    fun aTakenNameIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        val chooser = chooserOnAPackingList()
        // Placed in the same folder the converter saves to, so the typed name collides with it.
        val taken = File(ConverterUtils.getInstance().getDefaultStorageLocation(chooser), "Packing list.pdf")
        taken.parentFile!!.mkdirs()
        taken.writeText("an earlier PDF")
        nameThePdf(chooser, "Packing list")

        // The toast uses a custom view, so its text is read from R.id.tvToast rather than from the
        // toast's plain text.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvToast)
        assertEquals("A file with this name already exists", toast.text.toString())
        // Unchanged content shows that nothing overwrote the earlier file.
        assertEquals("an earlier PDF", taken.readText())
        // Null means no activity was started for the refused name.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** A "Packing list.txt" in Downloads and the chooser as the Tools tab starts it for Text to PDF. */
    private fun chooserOnAPackingList(): ChooseFileActivity {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        val downloads = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        // Two short lines, so the converter has text to put into the PDF.
        File(downloads, "Packing list.txt").writeText("Tent\nTorch\n")
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Both fileType and toolType are "TEXT".
        val intent = IntentData2(WeakReference(home), fileType = "TEXT", toolType = "TEXT").getIntent()
        return Robolectric.buildActivity(ChooseFileActivity::class.java, intent).setup().get()
    }

    /** The user taps the one listed file and types [name] for its PDF. */
    private fun nameThePdf(chooser: ChooseFileActivity, name: String) {
        val rows = chooser.findViewById<RecyclerView>(R.id.rvFiles)
        // Exactly one row is required. Any extra listed file keeps the count off 1, so the
        // assertion fails.
        assertTrue(runUntil { rows.childCount == 1 })
        tap(rows.getChildAt(0))
        // single() throws unless the tap opened exactly one PasswordDialog.
        val dialog = chooser.supportFragmentManager.fragments.filterIsInstance<PasswordDialog>().single()
        // The name goes into the dialog's etTypePassword field.
        dialog.requireView().findViewById<EditText>(R.id.etTypePassword).setText(name)
        tap(dialog.requireView().findViewById(R.id.tvSet))
    }
}
