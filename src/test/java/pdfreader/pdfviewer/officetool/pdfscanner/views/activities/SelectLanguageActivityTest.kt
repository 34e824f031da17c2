package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import java.lang.ref.WeakReference

/** The language screen (issue 9), opened by the splash's LanguageScreenRequest, offers no way back to the splash. */
@RunWith(RobolectricTestRunner::class)
class SelectLanguageActivityTest {

    @Test
    fun fromTheSplashItHidesTheBackButton() {
        val caller = Screens.caller()
        LanguageScreenRequest(WeakReference(caller), isFromSplash = true).startActivity()
        val screen = Screens.started(caller) as SelectLanguageActivity
        assertFalse(screen.binding.ivBack.isShown)
    }
}
