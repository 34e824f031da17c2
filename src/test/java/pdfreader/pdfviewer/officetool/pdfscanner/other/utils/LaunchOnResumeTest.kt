/*
 * Moves a hand-made LifecycleOwner through lifecycle states to check two extensions.
 * launchOnResume holds its block until the owner reaches RESUMED, then runs it on the main
 * looper's thread. launchMain's job ends up cancelled, and its block never runs, once the owner is
 * destroyed. After each state change the Robolectric main looper is idled so that posted work runs
 * before the asserts.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchOnResumeTest {

    /**
     * The registry is public so that a test can set its state directly; the owner only exposes it
     * as its lifecycle.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun theBlockWaitsForResumeAndRunsOnTheMainThread() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.STARTED }
        var ranOn: Thread? = null
        owner.launchOnResume { ranOn = Thread.currentThread() }
        // Everything posted has run by now, yet STARTED is below RESUMED, so the block must still
        // be waiting.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, ranOn)

        owner.registry.currentState = Lifecycle.State.RESUMED
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper().thread, ranOn)
    }

    @Test
    fun aBlockOfADestroyedOwnerNeverRuns() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.CREATED }
        var ran = false
        val job = owner.launchMain { ran = true }
        owner.registry.currentState = Lifecycle.State.DESTROYED
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ran)
        assertTrue(job.isCancelled)
    }
}
