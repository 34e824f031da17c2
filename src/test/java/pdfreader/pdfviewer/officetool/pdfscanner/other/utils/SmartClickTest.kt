/*
 * Checks the debounce of setSmartClickListener by advancing Robolectric's controllable system
 * clock between performClick calls.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SmartClickTest {

    /**
     * JUnit builds a new test instance for each method, so each test gets a fresh view and
     * listener.
     */
    private val view = View(RuntimeEnvironment.getApplication())

    @Test
    fun repeatedTapsWithinTheWindowAreIgnoredAndALaterTapPasses() {
        var clicks = 0
        view.setSmartClickListener { clicks++ }

        view.performClick()
        // One millisecond short of SMART_CLICK_INTERVAL, so the second tap is dropped.
        ShadowSystemClock.advanceBy(Duration.ofMillis(SMART_CLICK_INTERVAL - 1))
        view.performClick()
        assertEquals(1, clicks)

        // Now exactly the interval has passed since the first, accepted tap, but only 1 ms since
        // the dropped one. The tap passing shows that the window is measured from the last
        // accepted tap and that reaching the interval is enough.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun aZeroIntervalAcceptsEveryTap() {
        var clicks = 0
        view.setSmartClickListener(0L) { clicks++ }
        repeat(3) { view.performClick() }
        assertEquals(3, clicks)
    }
}
