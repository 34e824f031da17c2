/*
 * Checks that setSelectedTheme decides isDarkModeEnabled. Dark and light force the answer. System
 * default follows the device's night mode, which each test fixes through a Robolectric qualifier.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.THEME_DARK_MODE
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.THEME_LIGHT_MODE
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.THEME_SYSTEM_DEFAULT
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.setSelectedTheme

@RunWith(RobolectricTestRunner::class)
class DarkModeTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    @Config(qualifiers = "notnight")
    fun theThemeChosenInSettingsDecidesAndSystemDefaultFollowsTheDevice() {
        context.setSelectedTheme(THEME_DARK_MODE)
        assertTrue(context.isDarkModeEnabled())
        // Ads follow the same dark setting.
        assertTrue(context.isDarkModeEnabledForAds())

        context.setSelectedTheme(THEME_LIGHT_MODE)
        assertFalse(context.isDarkModeEnabled())

        context.setSelectedTheme(THEME_SYSTEM_DEFAULT)
        // Under notnight, system default reads as light.
        assertFalse(context.isDarkModeEnabled())
    }

    @Test
    @Config(qualifiers = "night")
    fun systemDefaultIsDarkOnANightModeDevice() {
        context.setSelectedTheme(THEME_SYSTEM_DEFAULT)
        assertTrue(context.isDarkModeEnabled())
    }
}
