/*
 * Writes three one-page PDFs into the Downloads folder, whose modification times run in a
 * different order from their names. It opens Home and waits until the PDF list holds all three. It
 * then picks Date and Ascending in the sort sheet and applies them. Both the PDF and ALL lists, as
 * LaunchFlow.listedFiles reports them, must then read b, c, a, oldest first.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.os.Environment
import android.view.View
import app.sorting.SortSheetFragment
import java.io.File
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.LaunchFlow
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.tap

/** Home -> sort -> Date -> Ascending -> Apply: All files and PDF list the files oldest first. */
@RunWith(RobolectricTestRunner::class)
class HomeSortTest {

    @Test
    fun dateAscendingReordersAllFilesAndPdf() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        val dir = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        // names in another order than their dates
        val oldestFirst = listOf("b.pdf", "c.pdf", "a.pdf")
        oldestFirst.forEachIndexed { i, name ->
            val file = File(dir, name)
            // Each file is a real PDF of one blank page, so the file list takes it as a PDF.
            PDDocument().use { it.addPage(PDPage()); it.save(file) }
            // For i = 0, 1, 2, b.pdf gets the base time, c.pdf 86_400_000 ms later and a.pdf 2 ×
            // 86_400_000 ms later. Sorting by name (a, b, c) would therefore fail the final check.
            file.setLastModified(1_700_000_000_000L + i * 86_400_000L)
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(runUntil { LaunchFlow.listedFiles(home)["PDF"]?.size == 3 })

        tap(home.binding.ivSort)
        val sheet = home.supportFragmentManager.findFragmentByTag("SortSheetFragment") as SortSheetFragment
        // Looks up the sheet's views by resource name at run time with getIdentifier, inside the
        // sheet's dialog.
        fun sheetView(name: String) = sheet.dialog!!.findViewById<View>(home.resources.getIdentifier(name, "id", home.packageName))
        tap(sheetView("tvCreateDate"))
        tap(sheetView("tvAscending"))
        tap(sheetView("tvApply"))

        // The message holds the listed files as they stood before the wait, which shows what the
        // sort left if the wait times out.
        assertTrue(LaunchFlow.listedFiles(home).toString(), runUntil {
            val listed = LaunchFlow.listedFiles(home)
            listed["PDF"] == oldestFirst && listed["ALL"] == oldestFirst
        })
    }
}
