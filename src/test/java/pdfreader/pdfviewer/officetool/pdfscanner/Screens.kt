/*
 * Test helpers for screen tests. caller and started stand in for the screen that calls the app's
 * launcher and for the activity it starts. idleUntil advances the main looper in 100 ms steps,
 * with short real sleeps for background threads, until a condition holds. rowNames reads file
 * names from the shown file list.
 */
package pdfreader.pdfviewer.officetool.pdfscanner

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The host side of a screen test: a caller that runs the app's launcher, the screen it starts, the rows shown. */
object Screens {

    /** A plain activity in the place of the screen that calls the app's launcher. */
    fun caller(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Creates and shows the activity [caller] started last, from the Intent it started. */
    fun started(caller: Activity): Activity {
        // Pops the Intent the caller started, so a second call sees the next one; throws if the
        // caller started nothing.
        val intent = shadowOf(caller).nextStartedActivity!!
        // The started Intent must name its component explicitly.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup creates, starts and resumes the activity.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Lets the app run (its main looper by its own clock, its background threads in real time) until [done]
     * holds or 30 s of the app's time passed; tells whether it holds.
     */
    fun idleUntil(done: () -> Boolean): Boolean {
        // 300 steps of 100 ms give 30 s of the app's time at most.
        repeat(300) {
            // The condition is checked before each step, so one that already holds costs no app
            // time.
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Gives background threads real time to post their results before the next check.
            Thread.sleep(10)
        }
        // One last check after the final step, so work finished during it still counts.
        return done()
    }

    /** The file names in the rows shown by the file list (id rvFiles) under [root]. */
    fun rowNames(root: View): List<String> {
        // Looks ids up by name against the view's package; unknown names give 0.
        fun id(name: String) = root.resources.getIdentifier(name, "id", root.context.packageName)
        // A list that is absent or hidden yields no names.
        val rows = root.findViewById<RecyclerView>(id("rvFiles"))?.takeIf { it.isShown } ?: return emptyList()
        // Reads only the row views currently attached, i.e. the rows laid out on screen, not every
        // item of the adapter.
        return (0 until rows.childCount).mapNotNull {
            // Rows without a tvFileName view are skipped.
            rows.getChildAt(it).findViewById<TextView>(id("tvFileName"))?.text?.toString()
        }
    }
}
