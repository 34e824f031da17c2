/*
 * Checks what the application's start leaves behind once the main looper has run under
 * Robolectric. The Koin graph must build a HomeViewModel. The stored last-open time must not be
 * older than the moment the test began. Exactly one unique work named DocumentCheckWorker must be
 * waiting in the ENQUEUED state.
 */
package pdfreader.pdfviewer.officetool.pdfscanner

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.brateRen.core.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeViewModel

/**
 * What the app sets up when its process starts (BaseApplication and its BaseAppTask): the Koin graph the screens
 * resolve their view models from, and the hourly document check, counted from this app open.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theStartLoadsTheGraphAndSchedulesTheDocumentCheckFromThisOpen() {
        val app = RuntimeEnvironment.getApplication()
        // Taken before the looper runs, so any last-open time written while it runs is at or after
        // this value.
        val before = System.currentTimeMillis()
        // Runs whatever the start left queued on the main looper before anything is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Throws if the graph was not started or cannot build a HomeViewModel, so this line is an
        // assertion on its own.
        GlobalContext.get().get<HomeViewModel>()
        assertTrue(SharedPreferencesManager(app).appLastOpenDateTime >= before)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DocumentCheckWorker").get()
        // Comparing the whole list of states also fails when the unique work was enqueued twice or
        // not at all.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }
}
