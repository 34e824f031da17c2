package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import android.content.Intent
import com.google.gson.Gson
import java.io.File
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil

/** The PDF reader (issues 7, 9), started as Home's file list starts it: the file's PdfModel as JSON in PDF_MODEL. */
@RunWith(RobolectricTestRunner::class)
class ReadPdfFileActivityTest {

    @Test
    fun aThreePagePdfOpensAndReportsItsPageCount() {
        val reader = open(pdf("Three pages.pdf", null))
        assertEquals(3, reader.binding.pdfView.pageCount)
    }

    @Test
    fun aLockedPdfOpenedWithoutItsPasswordEndsInThePasswordDialog() {
        val reader = open(pdf("Locked.pdf", "secret"))
        assertTrue(reader.supportFragmentManager.findFragmentByTag("reader_dialog") is PasswordDialog)
    }

    private fun pdf(name: String, password: String?): File {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        val file = File(app.getExternalFilesDir(null), name)
        PDDocument().use { document ->
            repeat(3) { document.addPage(PDPage()) }
            password?.let { document.protect(StandardProtectionPolicy("owner", it, AccessPermission()).apply { encryptionKeyLength = 128 }) }
            document.save(file)
        }
        return file
    }

    /** Starts the reader as FileListingFragment.openNextActivity does and lets it load for up to 20 s. */
    private fun open(file: File): ReadPdfFileActivity {
        val model = PdfModel().apply {
            mFile_name = file.name
            mAbsolute_path = file.path
            mParent_file = file.parent!!
            fileType = "PDF"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ReadPdfFileActivity::class.java)
            .fillIntentArguments(arrayOf("PDF_MODEL" to Gson().toJson(model), "SHOWN_INTERSTITIAL_AD" to false))
        val reader = Robolectric.buildActivity(ReadPdfFileActivity::class.java, intent).setup().get()
        runUntil { reader.binding.pdfView.pageCount > 0 || reader.supportFragmentManager.findFragmentByTag("reader_dialog") != null }
        return reader
    }
}
