/*
 * Robolectric tests that start ChooseFileActivity with the intent IntentData2 builds, then check
 * what its file list shows and what tapping a row does. Each test first calls DeviceHost.prepare
 * on the application and puts files on the device before the chooser is built, so the list has
 * files to load. setup() drives every activity through creation and resume before any assertion.
 * The three cases pass the toolTypes MERGE, LISTEN_PDF and EDIT and check, in turn, which names
 * are listed, that the reader opens a one-page PDF, and that a broken PDF brings up
 * CorruptFileDialog.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.os.Environment
import android.widget.TextView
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
import org.robolectric.annotation.Config
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.LaunchFlow
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.shows
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.tap

/**
 * The file chooser, started as Home's merge tool starts it (IntentData2 with fileType PDF, toolType
 * MERGE). On a phone-sized screen: on Robolectric's default 320x470dp the placeholder layout's views above the
 * list leave it no height.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class ChooseFileActivityTest {

    @Test
    fun inMergeModeItListsThePdfsOnTheDevice() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        DeviceHost.placeDocuments()
        // IntentData2 takes a WeakReference to an activity, so a plain resumed AppCompatActivity
        // supplies the context the intent is built from.
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = IntentData2(WeakReference(home), fileType = "PDF", toolType = "MERGE").getIntent()

        val chooser = Robolectric.buildActivity(ChooseFileActivity::class.java, intent).setup().get()

        chooser.shows("Quarterly report")
        // Each name maps to whether any text on the screen contains it, so the expected list means
        // "Quarterly report" is listed and "Meeting notes" is not.
        assertEquals(listOf(true, false), listOf("Quarterly report", "Meeting notes").map { name -> LaunchFlow.texts(chooser).any { name in it } })
    }

    /** Tools -> Listen to PDF (toolType LISTEN_PDF): the chosen row opens in the reader. */
    @Test
    fun listenOpensTheChosenPdfInTheReader() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        DeviceHost.placeDocuments()
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = IntentData2(WeakReference(home), fileType = "PDF", toolType = "LISTEN_PDF").getIntent()
        val chooser = Robolectric.buildActivity(ChooseFileActivity::class.java, intent).setup().get()
        chooser.shows("Quarterly report")

        val rows = chooser.binding.rvFiles
        // The row is found by its filename text rather than by index, so the test does not depend
        // on the order of the list.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.tvFilename).text.contains("Quarterly report") }
        // The row must be visible on screen, which is why the class sets a tall screen size.
        assertTrue(row.isShown)
        row.performClick()
        // The click starts the reader asynchronously, so the test waits until Robolectric records
        // a started intent before it fetches the new activity.
        Screens.idleUntil { shadowOf(chooser).peekNextStartedActivity() != null }
        val reader = Screens.started(chooser) as ReadPdfFileActivity
        // The page count stays at zero until the reader's pdfView has loaded the document.
        Screens.idleUntil { reader.binding.pdfView.pageCount > 0 }

        assertEquals(DeviceHost.PDF_NAME, reader.pdfModel.mFile_name)
        assertEquals(1, reader.binding.pdfView.pageCount)
    }

    /** Tools -> Edit PDF (toolType EDIT): a PDF that can't be read gets the corrupt-file dialog naming that file. */
    @Test
    fun editShowsTheCorruptFileDialogForTheChosenBrokenPdf() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        // The file goes into the public Downloads folder with a .pdf name but plain text content,
        // so the chooser lists it as a PDF that cannot be parsed.
        val downloads = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        File(downloads, "Broken scan.pdf").writeText("not a PDF")
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val intent = IntentData2(WeakReference(home), fileType = "PDF", toolType = "EDIT").getIntent()
        val chooser = Robolectric.buildActivity(ChooseFileActivity::class.java, intent).setup().get()
        assertTrue(chooser.shows("Broken scan"))

        // Only this one file is placed, so the first row is the broken PDF.
        tap(chooser.binding.rvFiles.getChildAt(0))
        assertTrue(runUntil { chooser.supportFragmentManager.fragments.any { it is CorruptFileDialog } })

        val dialog = chooser.supportFragmentManager.fragments.filterIsInstance<CorruptFileDialog>().single()
        // The dialog names the file with its extension, not the trimmed name shown in the list.
        assertEquals("Broken scan.pdf", dialog.requireView().findViewById<TextView>(ViewIds.tvFilename).text.toString())
    }
}
