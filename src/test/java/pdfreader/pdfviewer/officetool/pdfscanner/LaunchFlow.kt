/*
 * Follows the app from its launcher activity through each activity it starts, building each one
 * from the Intent the app started. After building an activity, nextStarted advances the main
 * looper in 100 ms steps while background threads get real time. Once per second of app time it
 * taps the control listed in USER_TAPS for the shown dialog or screen, and it stops at the first
 * started Intent. Activities left behind are paused and stopped, while the last one stays resumed
 * in reached for callers to inspect. The companion holds read-only helpers that collect texts,
 * list Home's file names, tap a tab and take screenshots.
 */
package pdfreader.pdfviewer.officetool.pdfscanner

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Walks the app's start from the manifest's MAIN/LAUNCHER activity, as the device and its user would: every
 * activity the app starts is created from the Intent it started, and on the screens that wait for the user the
 * host taps on (the language screen's apply button, the onboarding's next button, the close control of the paywall
 * the app puts up after onboarding: the user closes it, unpaid). The walk ends on the first
 * screen that starts no other within [WAIT] of the app's own time, or on an activity the build does not hold.
 */
class LaunchFlow(private val app: Application) {

    /** Every activity reached, in order. */
    val reached = ArrayList<Activity>()

    /** The activity the app asked for last that is not in the build, if the walk stopped there. */
    var missing: String? = null
        /**
         * Only run sets it, and only when a class lookup fails.
         */
        private set

    fun run(onScreen: (Activity) -> Unit = {}): LaunchFlow {
        // Throws if the manifest declares no launcher activity; NEW_TASK marks the start as coming
        // from outside any activity, as a device launcher's does.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        while (intent != null) {
            // Every Intent followed has to name its component explicitly, or this throws.
            val name = intent.component!!.className
            val cls = try {
                // Throws ClassCastException if the named class is not an Activity; only a failed
                // lookup ends the walk quietly.
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                missing = name
                break
            }
            // setup creates, starts and resumes the activity and makes it visible before the wait
            // begins.
            val controller = Robolectric.buildActivity(cls, intent).setup()
            val activity = controller.get()
            reached += activity
            // The wait comes before onScreen, so the callback sees the screen as it stood when it
            // started the next one or when the wait ran out.
            intent = nextStarted(activity)
            onScreen(activity)
            // Only screens the walk leaves are paused and stopped, which keeps the last one
            // resumed for listedFiles and screenshots afterwards.
            if (intent != null) {
                controller.pause().stop()
                // Destroyed only when the app itself finished it; a screen the app keeps stays
                // alive behind the next one.
                if (activity.isFinishing) controller.destroy()
            }
        }
        return this
    }

    /**
     * Lets the app run (its main looper by its own clock, its background threads in real time) until it starts
     * another activity, tapping for the user where a screen waits for one.
     */
    private fun nextStarted(activity: Activity): Intent? {
        // Counts app time only, advanced by hand one STEP at a time.
        var waited = Duration.ZERO
        val realStart = System.nanoTime()
        // The app's background threads run in real time: on a busy machine they need more than the steps' sleeps, so
        // after WAIT of the app's time the walk still lets what they post run, without moving the app's clock.
        while (waited < WAIT || Duration.ofNanos(System.nanoTime() - realStart) < REAL_WAIT) {
            // While stepping, the app's clock moves; after WAIT it stands still and only work
            // already due is run.
            val stepping = waited < WAIT
            if (stepping) {
                // Each step runs everything the main looper has due within the next 100 ms of app
                // time.
                shadowOf(Looper.getMainLooper()).idleFor(STEP)
                waited += STEP
            } else {
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Gives background threads real time to finish and post their results to the main
            // looper.
            Thread.sleep(10)
            // Pops the first Intent the app started, which becomes the next screen to build.
            shadowOf(app).nextStartedActivity?.let { return it }
            // With 100 ms steps, waited is a whole second every tenth step (1000, 2000, …), so the
            // user taps about once a second of app time; taps happen only while stepping and only
            // on a shown view.
            if (stepping && waited.toMillis() % 1000 == 0L) tapTarget(activity)?.takeIf { it.isShown }?.performClick()
        }
        // Reached once both waits ran out without any start, which ends the walk on this screen.
        return null
    }

    /** The view the user taps now: on a dialog the screen shows, else on the screen itself. */
    private fun tapTarget(activity: Activity): View? {
        // getIdentifier returns 0 for a name the app's resources lack.
        fun id(name: String) = activity.resources.getIdentifier(name, "id", activity.packageName)
        // Only dialog fragments whose dialog is showing count; dismissed ones still in the manager
        // are skipped.
        val dialogs = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }
        // A shown dialog takes over: if its class has no entry in USER_TAPS, nothing is tapped,
        // not even the screen behind it.
        dialogs.firstOrNull()?.let { shown ->
            return USER_TAPS[shown.javaClass.simpleName]?.let { shown.view?.findViewById(id(it)) }
        }
        return USER_TAPS[activity.javaClass.simpleName]?.let { activity.findViewById(id(it)) }
    }

    companion object {
        /**
         * STEP and WAIT give 300 steps, i.e. 30 s of the app's time.
         */
        private val STEP: Duration = Duration.ofMillis(100)
        private val WAIT: Duration = Duration.ofSeconds(30)
        /**
         * The walk also lasts at least this much real time, since 300 steps with their 10 ms
         * sleeps alone take only about 3 s.
         */
        private val REAL_WAIT: Duration = Duration.ofSeconds(15)

        /** The view the user taps on the screens and dialogs that wait for the user, by class. */
        private val USER_TAPS = mapOf(
            "SelectLanguageActivity" to "tvSelectLanguage",
            "OnboardingActivity" to "tvNextButton",
            "PremiumDialog" to "iv_close"
        )

        /** Every text shown in the activity's window. */
        fun texts(activity: Activity): List<String> {
            // Texts are gathered depth-first, in view-tree order.
            val out = ArrayList<String>()
            fun walk(view: View) {
                // A hidden view's whole subtree is skipped, because isShown also accounts for its
                // ancestors.
                if (!view.isShown) return
                if (view is TextView) out += view.text.toString()
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            // Starting from the decor view covers the action bar and content alike.
            walk(activity.window.decorView)
            return out
        }

        /** The file names in the rows of Home's listing pages (the FileListingFragments in its pager), by page tag. */
        fun listedFiles(activity: Activity): Map<String, List<String>> =
            (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<FileListingFragment>()
                .associate { page -> page.tag.toString() to (page.view?.let { Screens.rowNames(it) } ?: emptyList()) }

        /** Taps the tab at [index] of the activity's TabLayout [tabs] (an id name), as the user does. */
        fun tapTab(activity: Activity, tabs: String, index: Int) {
            // The tab layout is looked up by id name, e.g. "tabs_listing".
            val id = activity.resources.getIdentifier(tabs, "id", activity.packageName)
            // Throws if the layout holds no tab at index.
            activity.findViewById<TabLayout>(id).getTabAt(index)!!.view.performClick()
            // Gives the page switch a second of app time before callers read the screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        /** Draws the activity's window into target/screenshots/<name>.png. */
        fun screenshot(activity: Activity, name: String = activity.javaClass.simpleName): File {
            val root = activity.window.decorView
            // Takes the decor view's laid-out size, so the activity must already be laid out; a
            // zero width or height makes createBitmap throw.
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            // Resolved against the working directory, next to the build output.
            val out = File("target/screenshots", "$name.png")
            // The directory is created on first use; mkdirs does nothing when it already exists.
            out.parentFile!!.mkdirs()
            // use closes the stream even if compression fails.
            out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return out
        }
    }
}
