/*
 * Starts RecentlyAddedActivity with FILE_TYPE "PDF" after DeviceHost places a PDF and a .docx, and
 * expects exactly the PDF's name in the list. The start goes through Screens.caller, so
 * Screens.started can take the recorded intent and build the screen. The rows are compared once
 * any appear. If none appear within the wait, the comparison sees an empty list and fails.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.Screens

/**
 * Recently-added, opened as Home's listing banner opens it from the PDF page (FILE_TYPE "PDF"), lists
 * the PDF just placed and not the .docx.
 */
@RunWith(RobolectricTestRunner::class)
class RecentlyAddedActivityTest {

    @Test
    fun listsTheNewFilesOfThePassedType() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        DeviceHost.placeDocuments()

        val caller = Screens.caller()
        caller.startActivity(Intent(caller, RecentlyAddedActivity::class.java).putExtra("FILE_TYPE", "PDF"))
        val screen = Screens.started(caller).window.decorView
        Screens.idleUntil { Screens.rowNames(screen).isNotEmpty() }
        assertEquals(listOf(DeviceHost.PDF_NAME), Screens.rowNames(screen))
    }
}
