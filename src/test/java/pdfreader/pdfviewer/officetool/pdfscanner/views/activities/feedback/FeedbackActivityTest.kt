package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import java.lang.ref.WeakReference

/** Feedback (issue 9), opened as the rate-us sheet opens it for a rating under 4, shows that rating in stars. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Test
    fun showsTheRatingTheCallerPasses() {
        val caller = Screens.caller()
        FeedbackIntentData(WeakReference(caller), rating = 3f, fromScreen = "HOME_SCREEN").startActivity()
        val screen = Screens.started(caller) as FeedbackActivity
        val stars = with(screen.binding) { listOf(lottieStar1, lottieStar2, lottieStar3, lottieStar4, lottieStar5) }
        Screens.idleUntil { stars.all { it.composition != null } }
        assertTrue(screen.binding.rateUs.isShown)
        assertEquals(listOf(1f, 1f, 1f, 0f, 0f), stars.map { it.progress })
    }
}
