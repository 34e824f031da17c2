/*
 * Runs the launcher-to-Home walk as a test, printing what it sees. It prepares the device, places
 * the two documents, then hands LaunchFlow a callback that logs each activity reached and writes
 * its screenshot. On HomeActivity the callback also prints the non-empty listing pages, taps the
 * first tab of tabs_listing and takes a second screenshot. Nothing is asserted: the output lines
 * are the result, and the last one explains a walk that stopped on an activity class it could not
 * load.
 */
package pdfreader.pdfviewer.officetool.pdfscanner

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): puts one PDF and one .docx on the device storage, starts the manifest's
 * MAIN/LAUNCHER activity under Robolectric and follows the app from screen to screen, printing each activity
 * reached and writing a PNG screenshot of each under target/screenshots. On Home it prints the files each listing
 * page shows and, after tapping the "All files" tab, writes HomeActivity-AllFiles.png as well.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // prepare has to run before placeDocuments, because placeDocuments writes under the
        // storage directory that prepare installs.
        DeviceHost.prepare(app)
        DeviceHost.placeDocuments().forEach { println("LaunchApp: placed ${it.absolutePath}") }
        // LaunchFlow calls the callback once per activity, after waiting to see whether that
        // activity starts another one.
        val flow = LaunchFlow(app).run { activity ->
            println("LaunchApp: reached ${activity.javaClass.name}")
            println("LaunchApp: screenshot ${LaunchFlow.screenshot(activity).absolutePath}")
            // Matched on the simple class name, so any activity named HomeActivity in any package
            // counts.
            if (activity.javaClass.simpleName == "HomeActivity") {
                // Pages whose rows are empty or not yet shown are left out of the print.
                LaunchFlow.listedFiles(activity).filterValues { it.isNotEmpty() }
                    .forEach { (page, names) -> println("LaunchApp: Home lists on its $page page: $names") }
                // Tab index 0 is the tab the second screenshot is named after, "All files".
                LaunchFlow.tapTab(activity, "tabs_listing", 0)
                println("LaunchApp: screenshot ${LaunchFlow.screenshot(activity, "HomeActivity-AllFiles").absolutePath}")
            }
        }
        // missing is only set when the walk stopped on an activity class it could not load.
        flow.missing?.let { println("LaunchApp: the app starts $it, which is not in the build yet; the walk ends here") }
    }
}
