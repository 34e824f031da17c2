/*
 * Tests the options sheet of a row on Home's listing pages. Home is reached through LaunchFlow as
 * a returning user would reach it, with seven files in Download. openRowMenu opens a page's tab,
 * finds the row by its name and taps its options button, returning the ListingBottomSheet. tap
 * requires each target to be shown with a height, clicks it and advances the looper one second.
 * Dialogs are found among a fragment manager's fragments by simple class name and showing state,
 * so each step waits until the next dialog is actually on screen. The tests then check the lists,
 * the files on disk, pinned shortcuts and the PDF's protection.
 */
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
import com.brateRen.core.enums.ProtectionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import pdfreader.pdfviewer.officetool.pdfscanner.LaunchFlow
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedPdfFile
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.IntentData2
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import java.io.File
import java.lang.ref.WeakReference
import java.time.Duration
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager as ShortcutPreferences

/**
 * Home's row menu, from Home as a returning user reaches it with seven files of different types in
 * Download: the user taps a row's options button, then the actions the sheet shows. On a phone-sized screen, so
 * that Home lists all seven.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class RowMenuTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by home(), so it is valid only after home() has run in the current test.
     */
    private lateinit var download: File

    @Test
    fun renameShowsTheNewNameInTheListsAndOnDisk() {
        val home = home()
        tap(openRowMenu(home, "WORD", "Charlie minutes.docx").requireView(), "tvRename")
        // The rename dialog is a child of the WORD page's fragment, not of the sheet.
        val rename = shownDialog(page(home, "WORD"), "RenameDialog")
        rename.requireView().findViewById<EditText>(id("etInput")).setText("Charlie final")
        tap(rename.requireView(), "btnOk")

        // The new name gets the .docx extension even though only "Charlie final" was typed.
        assertTrue(Screens.idleUntil { File(download, "Charlie final.docx").exists() })
        assertFalse(File(download, "Charlie minutes.docx").exists())
        for (tag in listOf("WORD", "ALL")) {
            // Each page is opened by its tab before it is read, since its names are read from its
            // view.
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
        // The pinned id is the package name, an underscore, then the file's absolute path.
        val pinned = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        assertEquals(listOf("${app.packageName}_$pdf"), pinned.map { it.id })
        // ShortcutPreferences is the app's own preferences class, renamed on import to keep it
        // apart from the core SharedPreferencesManager used in home().
        assertEquals(listOf(pdf), ShortcutPreferences(app).readShortcutsList())
    }

    @Test
    fun lockThenUnlockFromTheRowMenuLeavesOneOpenFileListed() {
        val home = home()

        // Tools -> Lock PDF (the row menu's lock is a premium feature), started as the tool's tile starts the
        // chooser: the user picks the PDF and gives a password; the locked copy replaces the file.
        val intent = IntentData2(WeakReference(home), fileType = "PDF", toolType = "LOCK").getIntent()
        // The chooser is built from the intent the Lock tool's tile would send. Its file list
        // fills in the background.
        val chooser = Robolectric.buildActivity(ChooseFileActivity::class.java, intent).setup().get()
        val choices = chooser.findViewById<RecyclerView>(id("rvFiles"))
        assertTrue(Screens.idleUntil { choices.childCount > 0 })
        // A null name taps the first row itself.
        tap(choices.getChildAt(0), null)
        enterPassword("secret1") { chooser.supportFragmentManager.fragments }
        // The locked copy is written to PDF Reader under Download, with _encrypted before the
        // extension. It then replaces the original as the only PDF listed.
        val locked = File(download, "PDF Reader/Quarterly report_encrypted.pdf")
        assertTrue(Screens.idleUntil { listed(home, "PDF") == listOf(locked.name) })
        assertFalse(File(download, DeviceHost.PDF_NAME).exists())
        // Closing the chooser returns to Home before the row menu is used.
        chooser.onBackPressedDispatcher.onBackPressed()

        // Back on Home, the row menu of the locked file removes its password.
        val sheet = openRowMenu(home, "PDF", locked.name)
        val label = sheet.requireView().findViewById<TextView>(id("tvSetPassword"))
        // The label reads Remove password only once the sheet has checked that the file is
        // protected, so the tap waits for that.
        assertTrue(Screens.idleUntil { label.text.toString() == app.getString(R.string.remove_password) })
        tap(sheet.requireView(), "cl_set_password")
        // This time the password sheet is a child of the PDF page's fragment.
        enterPassword("secret1") { page(home, "PDF").childFragmentManager.fragments }

        // Unlocking adds _decrypted to the stem in the same folder: "Quarterly
        // report_encrypted.pdf" becomes "Quarterly report_encrypted_decrypted.pdf".
        val unlocked = File(locked.parentFile, "Quarterly report_encrypted_decrypted.pdf")
        assertTrue(Screens.idleUntil { listed(home, "PDF") == listOf(unlocked.name) })
        assertFalse(locked.exists())
        // The check passes an empty password. The first value of the returned pair is the
        // protection type.
        assertEquals(ProtectionType.NOT_PROTECTED, isProtectedPdfFile(unlocked.absolutePath, "").first)
        assertEquals(app.getString(R.string.file_is_unlocked), ShadowToast.getTextOfLatestToast())
    }

    /** Home as a returning user reaches it, with seven files of different types in Download. */
    private fun home(): HomeActivity {
        // Marking the language and onboarding screens as seen lets LaunchFlow run as it does for a
        // returning user.
        SharedPreferencesManager(app).apply {
            setLanguageScreenSeen(true)
            setOnBoardingSeen(true)
        }
        DeviceHost.prepare(app)
        DeviceHost.placeDocuments()
        download = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
        // Writes five more files as plain text. With the PDF and .docx that placeDocuments puts
        // there, Download holds seven files.
        listOf("Budget.xlsx", "Slides.pptx", "Notes.txt", "Page.html", "Charlie minutes.docx")
            .forEach { File(download, it).writeText("Content of $it") }
        // The last screen LaunchFlow reached must be Home, or the cast fails.
        return LaunchFlow(app).run().reached.last() as HomeActivity
    }

    /**
     * Looks ids up by resource name. getIdentifier gives 0 when no id has that name.
     */
    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    private fun page(home: HomeActivity, tag: String) = home.supportFragmentManager.findFragmentByTag(tag) as FileListingFragment

    private fun listed(home: HomeActivity, tag: String) = Screens.rowNames(page(home, tag).requireView())

    /** Opens the page [tag] and taps the options button of the row of [name]. */
    private fun openRowMenu(home: HomeActivity, tag: String, name: String): ListingBottomSheet {
        LaunchFlow.tapTab(home, "tabs_listing", HomeActivity.PAGE_TAGS.indexOf(tag))
        assertTrue(Screens.idleUntil { name in listed(home, tag) })
        val rows = page(home, tag).requireView().findViewById<RecyclerView>(id("rvFiles"))
        // Only rows currently laid out in the RecyclerView are searched.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(id("tvFileName")).text.toString() == name }
        tap(row, "ivOptions")
        return shownDialog(page(home, tag), "ListingBottomSheet") as ListingBottomSheet
    }

    /** The dialog of class [name] that [host] shows. */
    private fun shownDialog(host: Fragment, name: String) = shownDialog(name) { host.childFragmentManager.fragments }

    private fun shownDialog(name: String, shown: () -> List<Fragment>): DialogFragment {
        // A dialog matches only by simple class name and only while it is showing, so a dismissed
        // or not yet shown one is skipped.
        fun find() = shown().filterIsInstance<DialogFragment>()
            .firstOrNull { it.javaClass.simpleName == name && it.dialog?.isShowing == true }
        // The class name is the failure message if no such dialog shows within idleUntil's limit.
        assertTrue(name, Screens.idleUntil { find() != null })
        return find()!!
    }

    /** Types [password] into the password sheet among [shown] and taps its button. */
    private fun enterPassword(password: String, shown: () -> List<Fragment>) {
        val sheet = shownDialog("PasswordDialog", shown)
        sheet.requireView().findViewById<EditText>(id("etTypePassword")).setText(password)
        tap(sheet.requireView(), "tvSet")
    }

    /** Taps the view [name] under [root] (or [root] itself), as the user does: it must be shown. */
    private fun tap(root: View, name: String?) {
        // A null name means the root itself is tapped, as with a chooser row.
        val view = if (name == null) root else root.findViewById(id(name))
        assertTrue("${name ?: "row"} is shown", view.isShown && view.height > 0)
        view.performClick()
        // One second of looper time lets the work the click posts run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
