package pdfreader.pdfviewer.officetool.pdfscanner

import com.brateRen.core.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start (issue 10), from the manifest's launcher as LaunchApp runs it: once language and onboarding are seen,
 * the splash opens Home.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    @Test
    fun withLanguageAndOnboardingSeenTheSplashOpensHome() {
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        DeviceHost.placeDocuments()
        SharedPreferencesManager(app).apply {
            setLanguageScreenSeen(true)
            setOnBoardingSeen(true)
        }
        val flow = LaunchFlow(app).run()
        assertNull(flow.missing)
        assertEquals(listOf("SplashLatestActivity", "HomeActivity"), flow.reached.map { it.javaClass.simpleName })
    }
}
