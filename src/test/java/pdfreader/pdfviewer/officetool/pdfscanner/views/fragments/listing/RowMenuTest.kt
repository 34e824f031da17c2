package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.content.pm.ShortcutManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.listingsheet.ListingBottomSheet
import com.brateRen.core.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.LaunchFlow
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import java.io.File
import java.time.Duration
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager as ShortcutPreferences

/**
 * Home's row menu (issue 18), from Home as a returning user reaches it with seven files of different types in
 * Download: the user taps a row's options button, then the actions the sheet shows. On a phone-sized screen, so
 * that Home lists all seven.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class RowMenuTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var download: File

    @Test
    fun renameShowsTheNewNameInTheListsAndOnDisk() {
        val home = home()
        tap(openRowMenu(home, "WORD", "Charlie minutes.docx").requireView(), "tvRename")
        val rename = shownDialog(page(home, "WORD"), "RenameDialog")
        rename.requireView().findViewById<EditText>(id("etInput")).setText("Charlie final")
        tap(rename.requireView(), "btnOk")

        assertTrue(Screens.idleUntil { File(download, "Charlie final.docx").exists() })
        assertFalse(File(download, "Charlie minutes.docx").exists())
        for (tag in listOf("WORD", "ALL")) {
            LaunchFlow.tapTab(home, "tabs_listing", HomeActivity.PAGE_TAGS.indexOf(tag))
            assertTrue(tag, Screens.idleUntil { "Charlie final.docx" in listed(home, tag) })
            assertFalse(tag, "Charlie minutes.docx" in listed(home, tag))
        }
    }

    @Test
    fun addToHomePinsTheShortcutAndRecordsTheFile() {
        val home = home()
        tap(openRowMenu(home, "PDF", DeviceHost.PDF_NAME).requireView(), "cl_add_to_home")

        // The launcher pins the shortcut and tells the app's receiver, which records the file.
        val pdf = File(download, DeviceHost.PDF_NAME).absolutePath
        val pinned = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        assertEquals(listOf("${app.packageName}_$pdf"), pinned.map { it.id })
        assertEquals(listOf(pdf), ShortcutPreferences(app).readShortcutsList())
    }

    /** Home as a returning user reaches it, with seven files of different types in Download. */
    private fun home(): HomeActivity {
        SharedPreferencesManager(app).apply {
            setLanguageScreenSeen(true)
            setOnBoardingSeen(true)
        }
        DeviceHost.prepare(app)
        DeviceHost.placeDocuments()
        download = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
        listOf("Budget.xlsx", "Slides.pptx", "Notes.txt", "Page.html", "Charlie minutes.docx")
            .forEach { File(download, it).writeText("Content of $it") }
        return LaunchFlow(app).run().reached.last() as HomeActivity
    }

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    private fun page(home: HomeActivity, tag: String) = home.supportFragmentManager.findFragmentByTag(tag) as FileListingFragment

    private fun listed(home: HomeActivity, tag: String) = Screens.rowNames(page(home, tag).requireView())

    /** Opens the page [tag] and taps the options button of the row of [name]. */
    private fun openRowMenu(home: HomeActivity, tag: String, name: String): ListingBottomSheet {
        LaunchFlow.tapTab(home, "tabs_listing", HomeActivity.PAGE_TAGS.indexOf(tag))
        assertTrue(Screens.idleUntil { name in listed(home, tag) })
        val rows = page(home, tag).requireView().findViewById<RecyclerView>(id("rvFiles"))
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(id("tvFileName")).text.toString() == name }
        tap(row, "ivOptions")
        return shownDialog(page(home, tag), "ListingBottomSheet") as ListingBottomSheet
    }

    /** The dialog of class [name] that [host] shows. */
    private fun shownDialog(host: Fragment, name: String): DialogFragment {
        fun find() = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .firstOrNull { it.javaClass.simpleName == name && it.dialog?.isShowing == true }
        assertTrue(name, Screens.idleUntil { find() != null })
        return find()!!
    }

    /** Taps the view [name] under [root] (or [root] itself), as the user does: it must be shown. */
    private fun tap(root: View, name: String?) {
        val view = if (name == null) root else root.findViewById(id(name))
        assertTrue("${name ?: "row"} is shown", view.isShown && view.height > 0)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
