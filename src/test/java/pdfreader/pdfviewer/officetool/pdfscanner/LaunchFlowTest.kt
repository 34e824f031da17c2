/*
 * Asserts on the start walk that LaunchApp prints. A first start must pass splash and onboarding
 * and end on Home. With the language and onboarding flags stored, the splash must go straight to
 * Home. Leaving the splash and coming back must still move on to onboarding, and an .rtf file must
 * land on Home's WORD page. Each test prepares the device itself, and failure messages quote the
 * splash's recent SplashFlowDebug log lines.
 */
package pdfreader.pdfviewer.officetool.pdfscanner

import com.brateRen.core.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashLatestActivity
import java.io.File

/**
 * The start, from the manifest's launcher as LaunchApp runs it: a first start walks onboarding and
 * closes the paywall after it, unpaid; once language and onboarding are seen, the splash opens Home. Either way
 * Home lists the documents placed on the device storage.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    /**
     * Robolectric gives each test its own application, so preferences stored in one test do not
     * reach another.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun firstStartWalksOnboardingToHomeListingThePlacedFiles() {
        // The list is the exact order of activities reached, so an added or skipped screen fails
        // the test.
        assertReachesHomeListingThePlacedFiles("SplashLatestActivity", "OnboardingActivity", "HomeActivity")
    }

    @Test
    fun withLanguageAndOnboardingSeenTheSplashOpensHome() {
        // Stored before the walk starts, so the splash reads them on its first decision.
        SharedPreferencesManager(app).apply {
            setLanguageScreenSeen(true)
            setOnBoardingSeen(true)
        }
        assertReachesHomeListingThePlacedFiles("SplashLatestActivity", "HomeActivity")
    }

    @Test
    fun leavingTheSplashAndComingBackStillMovesOnToOnboarding() {
        // Only the device is prepared; no documents are needed to check the splash's next screen.
        DeviceHost.prepare(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashLatestActivity::class.java, launch).setup()
        // The user presses Home while the splash waits, stays away a while, then opens the app again.
        splash.pause().stop()
        // A condition that never holds runs all 300 steps, i.e. 30 s of app time while the splash
        // is stopped.
        Screens.idleUntil { false }
        // restart then resume brings the same splash instance back to the front, as reopening the
        // app does.
        splash.restart().resume()

        // Peeks without popping, so the Intent is still queued for the check below.
        val movedOn = Screens.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        // If the splash stays, the message carries its last flow steps.
        val splashSteps = ShadowLog.getLogsForTag("SplashFlowDebug").takeLast(6).joinToString(" | ") { it.msg.lines().first() }
        // On failure the message is the splash's last log steps.
        assertTrue(splashSteps, movedOn)
        // Compares only the part after the last dot, e.g. ".views.OnboardingActivity" becomes
        // "OnboardingActivity".
        assertEquals("OnboardingActivity", shadowOf(app).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
    }

    @Test
    fun homeListsAnRtfDocumentOnItsWordPage() {
        SharedPreferencesManager(app).apply {
            setLanguageScreenSeen(true)
            setOnBoardingSeen(true)
        }
        val storage = DeviceHost.prepare(app)
        // Writes straight to the storage folder's Download directory, so the file is not one of
        // the documents placeDocuments makes.
        File(storage, "Download/Cover letter.rtf").apply { parentFile!!.mkdirs() }
            .writeText("{\\rtf1\\ansi Dear team,\\par Please find the report attached.}")
        val flow = LaunchFlow(app).run()
        // The Home screen is the last activity reached, and "WORD" is the tag of its page.
        assertEquals(listOf("Cover letter.rtf"), LaunchFlow.listedFiles(flow.reached.last())["WORD"])
    }

    /**
     * Shared by the first two tests: the expected screens in order, then the same two placed
     * documents on the PDF and WORD pages.
     */
    private fun assertReachesHomeListingThePlacedFiles(vararg screens: String) {
        DeviceHost.prepare(app)
        DeviceHost.placeDocuments()
        val flow = LaunchFlow(app).run()
        // A non-null value means the walk stopped on an activity class it could not load, before
        // the screen checks.
        assertNull(flow.missing)
        // On a stop short of Home, the message carries the splash's last flow steps.
        val splashSteps = ShadowLog.getLogsForTag("SplashFlowDebug").takeLast(6).joinToString(" | ") { it.msg.lines().first() }
        // The message comes first in assertEquals, so a wrong screen list shows the splash's last
        // steps.
        assertEquals(splashSteps, screens.toList(), flow.reached.map { it.javaClass.simpleName })
        val listed = LaunchFlow.listedFiles(flow.reached.last())
        // Each page must list exactly its own document, so listing both documents on one page also
        // fails.
        assertEquals(listOf("Quarterly report.pdf"), listed["PDF"])
        assertEquals(listOf("Meeting notes.docx"), listed["WORD"])
    }
}
