/*
 * Checks that the tool sheet's clicked flags persist: each flag is set through one manager
 * instance and read back through a fresh one, and a flag never set must stay false.
 */
package pdfreader.pdfviewer.officetool.pdfscanner

import com.brateRen.core.SharedPreferencesManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Values the sheets write are read back, by a fresh manager, under the key they were written. */
@RunWith(RobolectricTestRunner::class)
class PreferenceKeysTest {

    /**
     * A getter, so each use asks Robolectric for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun toolSheetBadgesStayClearedOnceTheirToolWasTapped() {
        // On fresh preferences the AI flag starts out false.
        assertFalse(SharedPreferencesManager(app).getToolBsAiClicked())
        // Each set goes through its own new instance, so nothing can be carried over in memory
        // from one manager to the next.
        SharedPreferencesManager(app).setToolBsAiClicked(true)
        SharedPreferencesManager(app).setToolBsScannerClicked(true)

        val read = SharedPreferencesManager(app)
        assertTrue(read.getToolBsAiClicked())
        assertTrue(read.getToolBsScannerClicked())
        // The chat flag was never set, so true here would mean two flags read the same key.
        assertFalse(read.getToolBsChatClicked())
    }
}
