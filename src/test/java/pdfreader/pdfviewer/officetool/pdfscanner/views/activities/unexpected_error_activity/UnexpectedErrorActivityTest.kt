/*
 * Opens UnexpectedErrorActivity directly, clicks its Restart button and checks that the next
 * activity it started is HomeActivity. DeviceHost.prepare runs first. The main looper is idled
 * after the click, so a start posted to it also runs before nextStartedActivity is read.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.unexpected_error_activity

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

/** The crash screen the uncaught-exception handler opens: it shows, and Restart reopens Home. */
@RunWith(RobolectricTestRunner::class)
class UnexpectedErrorActivityTest {

    @Test
    fun restartOpensHome() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(UnexpectedErrorActivity::class.java).setup().get()
        activity.findViewById<View>(ViewIds.btnRestart).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns. If the component is null, className
        // is null and the comparison fails.
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
