/*
 * Checks that LocaleHelper stores the chosen language and that a later onAttach applies it from
 * storage, whatever the JVM default locale is.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocaleHelperTest {

    /**
     * Captured when the test instance is built, so that restoreLocale can undo any change to the
     * default locale made during the test.
     */
    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(deviceLocale)

    @Test
    fun theLanguageChosenOnTheLanguageScreenIsTheOneTheNextScreenAttaches() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(deviceLocale.language, LocaleHelper.getLanguage(context))

        LocaleHelper.setLocale(context, "fr")
        // Resetting the default shows that onAttach reads the stored choice, not a default that
        // setLocale may have changed.
        Locale.setDefault(deviceLocale)
        val attached = LocaleHelper.onAttach(context)

        assertEquals("fr", LocaleHelper.getLanguage(context))
        assertEquals("fr", attached.resources.configuration.locales[0].language)
    }
}
