/*
 * Covers the Feedback screen in two ways. Started through FeedbackIntentData with a rating, it
 * must show that rating as star animations. Reached from Home's drawer on a Wi-Fi network, it
 * sends answers to a local FeedbackFormServer whose URL goes into the "feedback.baseUrl" system
 * property. The tests check the recorded response and the screen closing, or, with the server
 * closed, a "not sent" toast with Send still usable. The property is cleared after each test.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback

import android.net.ConnectivityManager
import android.os.Looper
import android.net.NetworkCapabilities
import androidx.core.view.GravityCompat
import feedbackform.FeedbackFormServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.tap
import java.lang.ref.WeakReference
import java.time.Duration

/**
 * Feedback, opened as the rate-us sheet opens it for a rating under 4, shows that rating in stars; opened
 * from Home's drawer it sends the answers to the form service, here its stand-in on this machine's loopback,
 * and closes, or with the service stopped says the feedback was not sent and lets the user send again.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @After
    fun forgetTheFormService() {
        // Cleared after every test so the next one sets its own URL.
        System.clearProperty("feedback.baseUrl")
    }

    @Test
    fun showsTheRatingTheCallerPasses() {
        val caller = Screens.caller()
        // A rating of 3, as the rate-us sheet passes for ratings under 4.
        FeedbackIntentData(WeakReference(caller), rating = 3f, fromScreen = "HOME_SCREEN").startActivity()
        val screen = Screens.started(caller) as FeedbackActivity
        val stars = with(screen.binding) { listOf(lottieStar1, lottieStar2, lottieStar3, lottieStar4, lottieStar5) }
        // Progress is read only after every star's Lottie composition has loaded.
        Screens.idleUntil { stars.all { it.composition != null } }
        assertTrue(screen.binding.rateUs.isShown)
        // Rating 3 fills the first three stars (progress 1) and leaves the last two empty
        // (progress 0).
        assertEquals(listOf(1f, 1f, 1f, 0f, 0f), stars.map { it.progress })
    }

    @Test
    fun aFeedbackFromHomesDrawerReachesTheFormServiceAndTheScreenCloses() = FeedbackFormServer().use { form ->
        val screen = fromHomesDrawer(form.url)
        tap(screen.binding.tvSend)
        // Send with no reason or text brings this toast instead of a request.
        assertEquals("Enter your feedback", ShadowToast.getTextOfLatestToast())

        tap(screen.binding.chipBugsCrashes)
        // The two chips are tapped in this order, which sets the order of "reasons" below.
        tap(screen.binding.chipSlowAppResponse)
        screen.binding.etDescription.setText("It closes on big files")
        // the user takes a moment over it: Submit ignores a second tap within its click interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tap(screen.binding.tvSend)

        assertTrue(Screens.idleUntil { screen.isFinishing })
        // Exactly one response reached the form. The reasons are joined by ", " in tap order,
        // "rating" is "0.0" because the drawer passes no rating, and no screenshots were attached.
        assertEquals(listOf(mapOf("reasons" to "Crashes & Bugs, Slow app response", "description" to "It closes on big files",
            "rating" to "0.0", "screen" to "HOME_SCREEN", "screenshots" to "0")), form.responses)
    }

    @Test
    fun withTheFormServiceStoppedTheUserIsToldNotSentAndMaySendAgain() {
        // The server is closed as soon as its URL is read, so the app is pointed at a port with
        // nothing listening.
        val screen = fromHomesDrawer(FeedbackFormServer().use { it.url })
        tap(screen.binding.chipOtherSuggestions)
        tap(screen.binding.tvSend)

        assertTrue(Screens.idleUntil { ShadowToast.getTextOfLatestToast() == "Feedback not sent, please try again" })
        // Send stays enabled, so the user can try again.
        assertTrue(screen.binding.tvSend.isEnabled)
        // The progress indicator is hidden and the screen stays open.
        assertFalse(screen.binding.progressCircular.isShown || screen.isFinishing)
    }

    /** Home on a device on Wi-Fi, the app pointed at the form service [url]: the drawer's Feedback & suggestions. */
    private fun fromHomesDrawer(url: String): FeedbackActivity {
        // Set before Home is built, so the whole flow sees this URL.
        System.setProperty("feedback.baseUrl", url)
        val app = RuntimeEnvironment.getApplication()
        DeviceHost.prepare(app)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // Gives the active network Wi-Fi transport.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Pops every intent Home started while launching, so the next one taken is Feedback's.
        while (shadowOf(home).nextStartedActivity != null) Unit
        // The drawer opens without animation (false), so its menu is laid out at once.
        home.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        tap(home.binding.includedMenu.tvFeedbackSuggestion)
        return Screens.started(home) as FeedbackActivity
    }
}
