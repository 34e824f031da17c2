/*
 * Writes office files with Apache POI, or as plain text, into the app's external files folder. It
 * wraps each file in a PdfModel serialized with Gson under PDF_MODEL and starts
 * ReadOfficeFilesActivity with that intent. The tests check that a .docx paragraph and .xlsx cells
 * are shown, and that on a phone-sized window an 80-paragraph document scrolls to its last line.
 * They also check that search Next and Previous bring a far match between the toolbar and the
 * window's bottom, and that the options sheet's action writes a PDF and starts ReadPdfFileActivity
 * on it. Positions are compared in window coordinates through inWindow.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import java.io.File
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import com.evtavo.office.system.DocumentView
import org.apache.poi.xwpf.usermodel.XWPFDocument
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
import pdfreader.pdfviewer.officetool.pdfscanner.LaunchFlow
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.shows
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.tap

/**
 * The office reader, started as Home's file list starts it: the file's PdfModel as JSON in
 * PDF_MODEL.
 */
@RunWith(RobolectricTestRunner::class)
class ReadOfficeFilesActivityTest {

    @Test
    fun aDocxShowsItsParagraphs() {
        val file = place("Minutes.docx") { out ->
            XWPFDocument().use { doc ->
                doc.createParagraph().createRun().setText("Budget approved for the second quarter")
                // Writes into the stream that place opened, and place closes it once the lambda
                // returns.
                doc.write(out)
            }
        }
        assertTrue(open(file, "WORD").shows("Budget approved for the second quarter"))
    }

    /** On a phone-sized window the document fills the room under the toolbar's row, not below the window. */
    @Test
    @Config(qualifiers = "w411dp-h914dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLastParagraphOfALongDocxScrollsIntoViewUnderTheToolbarRow() {
        val reader = openReport()
        val toolbar = reader.findViewById<View>(R.id.toolbar_office).inWindow()
        for (id in intArrayOf(R.id.iv_back, R.id.tv_file_name, R.id.iv_search, R.id.iv_share, R.id.iv_options)) {
            val view = reader.findViewById<View>(id)
            // Rect.contains(Rect) needs each control's whole rectangle inside the toolbar's, so a
            // control pushed below the toolbar fails.
            assertTrue(view.isShown && toolbar.contains(view.inWindow()))
        }
        assertEquals("Report.docx", reader.findViewById<TextView>(R.id.tv_file_name).text.toString())

        // The document view is the first child of officeView, and its textViews list holds the
        // text views it draws.
        val document = reader.findViewById<ViewGroup>(R.id.officeView).getChildAt(0) as DocumentView
        // Asks for a scroll by the full height of the content, far enough to reach its end.
        document.scrollTo(0, document.getChildAt(0).height)
        shadowOf(Looper.getMainLooper()).idle()
        val last = document.textViews.last()
        // The last line's bottom in the window is the text view's top in the window plus that
        // line's bottom within the text layout.
        val lastLineBottom = last.inWindow().top + last.layout.getLineBottom(last.lineCount - 1)
        LaunchFlow.screenshot(reader, "ReadOfficeFilesActivity-long-docx-end")
        // The last line must sit below the toolbar, inside the document view and inside the
        // window, so it is neither hidden under the toolbar nor cut off below the screen.
        assertTrue(lastLineBottom > toolbar.bottom)
        assertTrue(lastLineBottom <= document.inWindow().bottom)
        assertTrue(lastLineBottom <= reader.window.decorView.height)
    }

    /** Next and Previous scroll the highlighted match's line into the window, not its text view's top. */
    @Test
    @Config(qualifiers = "w411dp-h914dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun nextAndPreviousBringAMatchFarDownTheDocxOnScreen() {
        val reader = openReport()
        val toolbar = reader.findViewById<View>(R.id.toolbar_office).inWindow()
        // single() requires the whole document to be one text view, so paragraph positions come
        // from its layout lines.
        val text = (reader.findViewById<ViewGroup>(R.id.officeView).getChildAt(0) as DocumentView).textViews.single()
        fun matchOnScreen(paragraph: String): Boolean {
            // Finds the line holding the paragraph's first character. Its top, in window
            // coordinates, must fall between the toolbar's bottom and the window's height.
            val line = text.layout.getLineForOffset(text.text.indexOf(paragraph))
            val y = text.inWindow().top + text.layout.getLineTop(line)
            return y > toolbar.bottom && y < reader.window.decorView.height
        }

        tap(reader.findViewById(R.id.iv_search))
        reader.findViewById<EditText>(R.id.et_search).apply {
            // Once case is ignored, paragraph 8 matches two paragraphs, 8 and 80. So the first
            // match is 8, Next goes to 80, and Previous returns to 8.
            setText("paragraph 8")
            // Sends the keyboard's search action to the field, as pressing search on the keyboard
            // would.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(matchOnScreen("Paragraph 8 of"))

        tap(reader.findViewById(R.id.iv_forward))
        LaunchFlow.screenshot(reader, "ReadOfficeFilesActivity-search-next")
        assertTrue(matchOnScreen("Paragraph 80 of"))

        tap(reader.findViewById(R.id.iv_backward))
        assertTrue(matchOnScreen("Paragraph 8 of"))
    }

    /** An 80-paragraph .docx ("Paragraph N of the report"), opened and shown to its end. */
    private fun openReport(): ReadOfficeFilesActivity {
        val file = place("Report.docx") { out ->
            XWPFDocument().use { doc ->
                for (i in 1..80) doc.createParagraph().createRun().setText("Paragraph $i of the report")
                doc.write(out)
            }
        }
        val reader = open(file, "WORD")
        assertTrue(reader.shows("Paragraph 80 of the report"))
        return reader
    }

    @Test
    fun anXlsxShowsItsCells() {
        val file = place("Stock.xlsx") { out ->
            XSSFWorkbook().use { book ->
                book.createSheet("Stock").createRow(0).apply {
                    createCell(0).setCellValue("Pencils")
                    // The cell holds 42.0 as a number, and the reader is expected to show it as
                    // 42.
                    createCell(1).setCellValue(42.0)
                }
                book.write(out)
            }
        }
        assertTrue(open(file, "EXCEL").shows("Pencils", "42"))
    }

    @Test
    fun convertFileTurnsAnOpenTextFileIntoAPdfThatOpensInTheReader() {
        // Two lines of plain text, opened with file type TEXT.
        val file = place("Todo.txt") { it.write("Call the plumber\nPay the rent\n".toByteArray()) }
        val reader = open(file, "TEXT")
        reader.shows("Call the plumber")

        reader.findViewById<View>(R.id.iv_options).apply { assertTrue(isShown) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val options = reader.supportFragmentManager.findFragmentByTag("ReaderOptionsBottomSheet") as DialogFragment
        // The option with id tvSplit is the one tapped here. The test expects it to convert the
        // open text file to a PDF.
        options.requireView().findViewById<TextView>(R.id.tvSplit).apply { assertTrue(isShown) }.performClick()

        var opened: Intent? = null
        // The intent is captured while waiting, because nextStartedActivity takes it off the
        // application's queue.
        assertTrue(runUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { opened = it } != null })
        assertEquals(ReadPdfFileActivity::class.java.name, opened!!.component!!.className)
        // The started reader's PdfModel is read back from the same PDF_MODEL key the reader itself
        // was started with.
        val pdf = Gson().fromJson(opened!!.getStringExtra("PDF_MODEL"), PdfModel::class.java)
        assertEquals("Todo.pdf", pdf.mFile_name)
        assertTrue(File(pdf.mAbsolute_path!!).length() > 0)
    }

    private fun View.inWindow(): Rect {
        // getLocationInWindow gives the view's top-left corner, and the view's size gives the rest
        // of the rectangle.
        val at = IntArray(2).also { getLocationInWindow(it) }
        return Rect(at[0], at[1], at[0] + width, at[1] + height)
    }

    private fun place(name: String, write: (java.io.OutputStream) -> Unit): File {
        val app = RuntimeEnvironment.getApplication()
        // Every test that writes a file prepares DeviceHost here first, so the tests never have to
        // call it themselves.
        DeviceHost.prepare(app)
        return File(app.getExternalFilesDir(null), name).also { file -> file.outputStream().use(write) }
    }

    /** Starts the reader as FileListingFragment.openNextActivity does. */
    private fun open(file: File, type: String): ReadOfficeFilesActivity {
        val model = PdfModel().apply {
            mFile_name = file.name
            mAbsolute_path = file.path
            // A file made in the external files folder always has a parent, so the non-null
            // assertion holds.
            mParent_file = file.parent!!
            fileType = type
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ReadOfficeFilesActivity::class.java)
            .fillIntentArguments(arrayOf("PDF_MODEL" to Gson().toJson(model), "SHOWN_INTERSTITIAL_AD" to false))
        return Robolectric.buildActivity(ReadOfficeFilesActivity::class.java, intent).setup().get()
    }
}
