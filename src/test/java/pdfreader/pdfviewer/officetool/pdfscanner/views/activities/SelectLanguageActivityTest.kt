/*
 * Tests two flows around SelectLanguageActivity. One starts it through LanguageScreenRequest with
 * isFromSplash and checks that the back icon is not shown. The other walks from Home through the
 * drawer's Language entry, picks the second listed language and applies it. It then checks that
 * the restarted Home, its back-press toast and a separately built gallery activity all use Spanish
 * strings.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.os.Looper
import androidx.core.view.GravityCompat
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
import org.robolectric.shadows.ShadowToast
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryActivity
import java.lang.ref.WeakReference
import java.util.Locale

/** The language screen, opened by the splash's LanguageScreenRequest, offers no way back to the splash. */
@RunWith(RobolectricTestRunner::class)
class SelectLanguageActivityTest {

    /**
     * Captured per test instance so that restoreLocale can put back a default that choosing a
     * language may have changed.
     */
    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(deviceLocale)

    @Test
    fun fromTheSplashItHidesTheBackButton() {
        val caller = Screens.caller()
        LanguageScreenRequest(WeakReference(caller), isFromSplash = true).startActivity()
        val screen = Screens.started(caller) as SelectLanguageActivity
        assertFalse(screen.binding.ivBack.isShown)
    }

    /** Home (English on an English device) -> drawer -> Language -> Español -> Apply: Home starts again in Spanish. */
    @Test
    fun choosingSpanishRestartsHomeInSpanish() {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Drains whatever Home started on launch, so that the next started activity read is the
        // language screen.
        while (shadowOf(home).nextStartedActivity != null) Unit
        assertTrue(home.shows("Documents", "Tools"))
        // Passing false opens the drawer without animation; the idle that follows settles it, so
        // the menu entry is shown when tap checks it.
        home.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        tap(home.binding.includedMenu.tvLanguage)
        val screen = Screens.started(home) as SelectLanguageActivity
        val rows = screen.binding.rvLanguages
        // Waits until exactly two rows are bound; the second row, at index 1, is the one this test
        // treats as Español.
        assertTrue(runUntil { rows.childCount == 2 })
        tap(rows.getChildAt(1))
        tap(screen.binding.tvSelectLanguage)
        val spanishHome = Screens.started(screen) as HomeActivity
        assertTrue(spanishHome.shows("Documentos", "Herramientas"))
        // toasts by string id read the application's resources
        spanishHome.onBackPressedDispatcher.onBackPressed()
        // The first back press on Home is expected to show this toast, in Spanish, instead of
        // leaving.
        assertEquals("Pulsa Atrás de nuevo para salir", ShadowToast.getTextOfLatestToast())
        // a tool screen not built on BaseActivity follows the choice too
        val gallery = Robolectric.buildActivity(ImageGalleryActivity::class.java).setup().get()
        assertEquals("Cancelar", gallery.getString(R.string.cancel))
    }
}
