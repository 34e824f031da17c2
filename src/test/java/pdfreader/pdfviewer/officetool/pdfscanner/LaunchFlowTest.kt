package pdfreader.pdfviewer.officetool.pdfscanner

import com.brateRen.core.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The start, from the manifest's launcher as LaunchApp runs it: a first start walks onboarding and
 * closes the paywall after it, unpaid; once language and onboarding are seen, the splash opens Home. Either way
 * Home lists the documents placed on the device storage.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun firstStartWalksOnboardingToHomeListingThePlacedFiles() {
        assertReachesHomeListingThePlacedFiles("SplashLatestActivity", "OnboardingActivity", "HomeActivity")
    }

    @Test
    fun withLanguageAndOnboardingSeenTheSplashOpensHome() {
        SharedPreferencesManager(app).apply {
            setLanguageScreenSeen(true)
            setOnBoardingSeen(true)
        }
        assertReachesHomeListingThePlacedFiles("SplashLatestActivity", "HomeActivity")
    }

    @Test
    fun homeListsAnRtfDocumentOnItsWordPage() {
        SharedPreferencesManager(app).apply {
            setLanguageScreenSeen(true)
            setOnBoardingSeen(true)
        }
        val storage = DeviceHost.prepare(app)
        File(storage, "Download/Cover letter.rtf").apply { parentFile!!.mkdirs() }
            .writeText("{\\rtf1\\ansi Dear team,\\par Please find the report attached.}")
        val flow = LaunchFlow(app).run()
        assertEquals(listOf("Cover letter.rtf"), LaunchFlow.listedFiles(flow.reached.last())["WORD"])
    }

    private fun assertReachesHomeListingThePlacedFiles(vararg screens: String) {
        DeviceHost.prepare(app)
        DeviceHost.placeDocuments()
        val flow = LaunchFlow(app).run()
        assertNull(flow.missing)
        // On a stop short of Home, the message carries the splash's last flow steps.
        val splashSteps = ShadowLog.getLogsForTag("SplashFlowDebug").takeLast(6).joinToString(" | ") { it.msg.lines().first() }
        assertEquals(splashSteps, screens.toList(), flow.reached.map { it.javaClass.simpleName })
        val listed = LaunchFlow.listedFiles(flow.reached.last())
        assertEquals(listOf("Quarterly report.pdf"), listed["PDF"])
        assertEquals(listOf("Meeting notes.docx"), listed["WORD"])
    }
}
