/*
 * Drives the PDF reader under Robolectric to check the page-bookmark sheet. Both tests start with
 * readerWithOnePageBookmarked. It writes a one-page PDF, opens it in ReadPdfFileActivity, adds a
 * bookmark from the sheet tagged "reader_dialog", and reopens that sheet until its list holds one
 * row. The rename test then works inside the rename dialog held by the sheet. The delete test
 * first stores a bookmark for a second path through the FilesRepository from Koin and afterwards
 * reads both paths back from it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.tap

/** Reader -> bookmarks -> rename: the sheet shows its title, the name field and two buttons, and OK renames; delete removes only that row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class RenameBookmarkTest {

    @Test
    fun aBookmarkRenamedInTheSheetShowsItsNewName() {
        val (reader, rows) = readerWithOnePageBookmarked(File(DeviceHost.prepare(RuntimeEnvironment.getApplication()), "Atlas.pdf"))
        // Row 0 is the only row, since the helper waited for childCount to be 1.
        tap(rows.getChildAt(0).findViewById(R.id.rename))

        // The rename dialog lives in the sheet's child fragment manager under the tag
        // "RenameDialoge", not in the activity's; requireView throws if the dialog has no view
        // yet.
        val rename = (sheet(reader).childFragmentManager.findFragmentByTag("RenameDialoge") as DialogFragment).requireView()
        // isShown is true only when the view and every ancestor are visible and attached to a
        // window, so all four parts must really be on screen.
        for (id in intArrayOf(R.id.tvDialogTitle, R.id.etInput, R.id.btnCancel, R.id.btnOk)) assertTrue(rename.findViewById<View>(id).isShown)
        rename.findViewById<EditText>(R.id.etInput).setText("Maps of the coast")
        tap(rename.findViewById(R.id.btnOk))
        // The new name must reach the first row of the list already open; the sheet is not
        // reopened.
        assertTrue(Screens.idleUntil { rows.getChildAt(0).findViewById<TextView>(R.id.tvFilename).text.toString() == "Maps of the coast" })
    }

    @Test
    fun deletingABookmarkLeavesAnotherFilesBookmarkOnTheSamePage() {
        val repository = GlobalContext.get().get<FilesRepository>()
        val file = File(DeviceHost.prepare(RuntimeEnvironment.getApplication()), "Atlas.pdf")
        val other = File(file.parent, "Other.pdf").path
        // Queries the repository afresh on each call, so it can be polled inside idleUntil.
        fun pages(path: String) = runBlocking(Dispatchers.IO) { repository.getMultipleBookmarksByPath(path).map { it.pageNumber } }
        // Page 1 is also the page the helper bookmarks for Atlas.pdf, so the delete has to match
        // the path as well as the page.
        runBlocking(Dispatchers.IO) { repository.insertPageBookmark(MultipleBookmarksEntity(absolutePath = other, pageNumber = 1)) }
        val (_, rows) = readerWithOnePageBookmarked(file)

        tap(rows.getChildAt(0).findViewById(R.id.delete))
        assertTrue(Screens.idleUntil { pages(file.path).isEmpty() })
        assertEquals(listOf(1), pages(other))
    }

    /** Opens [file] (a one-page PDF it writes) in the reader, bookmarks page 1 from the sheet and reopens the sheet on its one row. */
    private fun readerWithOnePageBookmarked(file: File): Pair<ReadPdfFileActivity, RecyclerView> {
        // Saves a document with one blank page over the file; use closes the document afterwards.
        PDDocument().use { it.addPage(PDPage()); it.save(file) }
        val app = RuntimeEnvironment.getApplication()
        val model = PdfModel().apply { mFile_name = file.name; mAbsolute_path = file.path; mParent_file = file.parent!!; fileType = "PDF" }
        val intent = Intent(app, ReadPdfFileActivity::class.java)
            .fillIntentArguments(arrayOf("PDF_MODEL" to Gson().toJson(model), "SHOWN_INTERSTITIAL_AD" to false))
        val reader = Robolectric.buildActivity(ReadPdfFileActivity::class.java, intent).setup().get()
        val bookmarks = reader.binding.bottomFlow.labelBookmark
        assertTrue(Screens.idleUntil { bookmarks.isShown })

        tap(bookmarks)
        // Both add buttons are looked up once and whichever is shown gets the tap, so the sheet
        // may offer either of them.
        val adds = listOf(R.id.btn_add, R.id.add_bookmarks).map { sheet(reader).requireView().findViewById<View>(it) }
        assertTrue(Screens.idleUntil { adds.any { it.isShown } })
        tap(adds.first { it.isShown })
        // Waits for the sheet to leave the fragment manager before it is opened again.
        assertTrue(Screens.idleUntil { reader.supportFragmentManager.findFragmentByTag("reader_dialog") == null })
        // Moves the main looper's clock one second on, so work posted with a delay inside that
        // second runs before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(bookmarks)
        val rows = sheet(reader).requireView().findViewById<RecyclerView>(R.id.bookmark_recylerview)
        assertTrue(Screens.idleUntil { rows.childCount == 1 })
        return reader to rows
    }

    /**
     * With no sheet under the tag, the non-null cast throws instead of returning null.
     */
    private fun sheet(reader: ReadPdfFileActivity) = reader.supportFragmentManager.findFragmentByTag("reader_dialog") as DialogFragment
}
