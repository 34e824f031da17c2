/*
 * Starts Home on a phone-sized window with no files, taps the AI tab and checks its summarize
 * button. The tab's own tap starts an activity first; the test takes that start off the
 * application's queue with nextStartedActivity, so the next start it sees is the button's. The
 * button must be shown, must be laid out at a nonzero size and must carry the word Summarize among
 * its visible texts. Tapping it must start ChooseFileActivity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.tap

/** The AI Assistant tab with no files yet: its summarize button shows with its word and opens the chooser. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp")
class AiTabSummarizeButtonTest {

    @Test
    fun theSummarizeButtonShowsItsWordAndOpensTheChooser() {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        tap(home.findViewById(ViewIds.bottomNavMenuAi))
        // The tab itself opens the chooser first; the user comes back to the tab.
        assertTrue(Screens.idleUntil { shadowOf(app).nextStartedActivity != null })

        // The binding field is an included layout, and its root is the view that is checked and
        // tapped.
        val button = home.binding.conTSummarizeNew.root
        assertTrue(Screens.idleUntil { button.isShown })
        // A shown view can still be laid out at zero width or height, and then no real finger
        // could reach it.
        assertTrue(button.width > 0 && button.height > 0)
        assertTrue(words(button).contains("Summarize"))
        tap(button)
        // peekNextStartedActivity waits without taking the intent off the queue, so
        // nextStartedActivity below reads that same intent.
        assertTrue(Screens.idleUntil { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(ChooseFileActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /**
     * Collects, depth first, the text of every shown TextView under view. A hidden view drops its
     * whole subtree, so words carried only by a hidden child are not counted.
     */
    private fun words(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { words(view.getChildAt(it)) }
        else -> emptyList()
    }
}
