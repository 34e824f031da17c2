/*
 * Helpers shared by the screen tests. runUntil alternates idling the Robolectric main looper with
 * short real sleeps, so results that background threads hand back get delivered. shows polls for
 * window text through it, tap clicks a visible view and flushes the looper, and darkPixels counts
 * ink on a PDFBox rendering.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.app.Activity
import android.os.Looper
import android.view.View
import java.awt.image.BufferedImage
import org.robolectric.Shadows.shadowOf
import pdfreader.pdfviewer.officetool.pdfscanner.LaunchFlow

/** Runs the app (its main looper, its background threads in real time) for up to 20 s until [done] holds. */
fun runUntil(done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + 20_000
    while (true) {
        // Runs everything posted so far, including results that background work handed back to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        // The condition is checked before the deadline on every pass. Timing out returns false
        // instead of throwing, so each caller chooses whether to assert.
        if (System.currentTimeMillis() > deadline) return false
        // A real 20 ms sleep lets worker threads make progress between idles.
        Thread.sleep(20)
    }
}

/** Whether every one of [texts] comes to be shown in the screen's window (as part of a text view's text). */
fun Activity.shows(vararg texts: String): Boolean = runUntil {
    // The screen's texts are read again on every poll, so text that appears later is still found.
    val shown = LaunchFlow.texts(this)
    texts.all { text -> shown.any { text in it } }
}

/** Taps [view] as the user does: it must be shown; then the main looper runs what the tap posted. */
fun tap(view: View) {
    // A hidden view makes check throw IllegalStateException naming the view.
    check(view.isShown) { "$view is not shown" }
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** How many pixels of a rendered page are dark (ink on the page). */
fun darkPixels(page: BufferedImage) =
    (0 until page.width).sumOf { x -> (0 until page.height).count { y -> (page.getRGB(x, y) and 0xff) < 128 } }
