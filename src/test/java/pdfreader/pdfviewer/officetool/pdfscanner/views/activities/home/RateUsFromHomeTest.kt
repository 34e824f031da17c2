/*
 * Opens Home's navigation drawer, taps Rate us, and taps a star in the RateUsBottomSheet that
 * appears. Two stars must start FeedbackActivity and nothing else. Three stars must start it with
 * the float extra rating set to 3. Before each test, the starts Home queued during setup are
 * drained, so the only starts seen are those the star tap causes. After each tap the main looper
 * runs two seconds forward, so that work the tap posts with a delay gets to run.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback.FeedbackActivity

/** Home's drawer, Rate us, two stars: the feedback screen opens, and nothing else. */
@RunWith(RobolectricTestRunner::class)
class RateUsFromHomeTest {

    @Test
    fun twoStarsOpenOnlyFeedback() {
        val home = homeWithNothingStarted()
        val sheet = openRateUs(home)
        val star = sheet.dialog!!.findViewById<View>(ViewIds.lottieStar2)
        assertTrue(star.isShown)
        star.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The first call takes the feedback start off the queue, so the null check that follows
        // proves that no second activity was started.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    /** Three stars, the first tap: feedback gets rating 3, not 0. */
    @Test
    fun threeStarsSendRatingThree() {
        val home = homeWithNothingStarted()
        val sheet = openRateUs(home)
        sheet.dialog!!.findViewById<View>(ViewIds.lottieStar3).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val feedback = shadowOf(home).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, feedback.component!!.className)
        // The default of -1f tells a missing extra apart from a rating of 0.
        assertEquals(3f, feedback.getFloatExtra("rating", -1f))
    }

    private fun homeWithNothingStarted(): HomeActivity {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Each call removes one queued intent, and the loop ends once the queue is empty.
        while (shadowOf(home).nextStartedActivity != null) Unit
        return home
    }

    /** Home's drawer -> Rate us, as the user taps it: the rating sheet that opens. */
    private fun openRateUs(home: HomeActivity): DialogFragment {
        // Opening without animation places the drawer at once. The idle that follows lets layout
        // finish, so tvRateUs reports isShown.
        home.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        val rateUs = home.binding.includedMenu.tvRateUs
        assertTrue(rateUs.isShown)
        rateUs.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return home.supportFragmentManager.findFragmentByTag("RateUsBottomSheet") as DialogFragment
    }
}
