/*
 * Reaches Image to PDF from Home by two routes, the floating tools button's bottom sheet and the
 * More item of the bottom navigation, and checks that each starts ImageGalleryActivity. Both tests
 * start Home the same way. Each then finds the tile by its exact visible text, taps the nearest
 * clickable view that holds it, and reads the class name of the next activity Home started.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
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
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.runUntil

/** Image to PDF from Home: the tools sheet's tile and the Tools tab's tile both open the image gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class HomeImageToPdfTest {

    @Test
    fun theToolsSheetsImageToPdfOpensTheGallery() {
        val home = startHome()

        home.binding.toolsFAB.performClick()
        // The sheet appears later than the click. The wait needs both the fragment under the tag
        // ToolsBottomSheet and its dialog showing before the tile is looked for.
        assertTrue(runUntil { (home.supportFragmentManager.findFragmentByTag("ToolsBottomSheet") as? DialogFragment)?.dialog?.isShowing == true })
        val sheet = home.supportFragmentManager.findFragmentByTag("ToolsBottomSheet") as DialogFragment
        // The sheet's content lives in its dialog's own window, so the search starts at that
        // window's decorView and not at Home's.
        tapText(sheet.dialog!!.window!!.decorView, "Image to PDF")

        assertEquals(ImageGalleryActivity::class.java.name, startedNext(home))
    }

    @Test
    fun theToolsTabsImageToPdfOpensTheGallery() {
        val home = startHome()

        // The More item is found inside the bottom navigation view and clicked directly, as a tap
        // on the tab would do.
        home.binding.bottomNavigation.findViewById<View>(ViewIds.bottomNavMenuMore).performClick()
        runUntil { true }
        tapText(home.window.decorView, "Image to PDF")

        assertEquals(ImageGalleryActivity::class.java.name, startedNext(home))
    }

    private fun startHome(): HomeActivity {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** Taps the words [text] as the user does: the tap lands on the clickable view that holds them. */
    private fun tapText(root: View, text: String) {
        // Depth-first search for the first shown TextView whose text equals text exactly. Hidden
        // subtrees are skipped, so a label on a hidden page of the UI is never matched.
        fun find(view: View): TextView? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        assertTrue(runUntil { find(root) != null })
        var target: View = find(root)!!
        // A tile's label is often not clickable itself, so the walk climbs parents until it
        // reaches the view that takes the tap.
        while (!target.isClickable) target = target.parent as View
        // A view with zero width or height could not be touched by a user, even if it is
        // clickable.
        assertTrue(target.width > 0 && target.height > 0)
        target.performClick()
        runUntil { true }
    }

    private fun startedNext(home: HomeActivity): String? {
        // Waits until some start is queued, then takes it. If nothing was started, the result is
        // null and the caller's assertEquals fails, showing null.
        runUntil { shadowOf(home).peekNextStartedActivity() != null }
        return shadowOf(home).nextStartedActivity?.component?.className
    }
}
