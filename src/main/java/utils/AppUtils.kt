/*
 * Stateless helpers that a dialog calls around its setup: one widens its window, one runs work
 * only while its fragment is attached, and one sends flow logs behind a flag.
 */
package utils

import android.app.Dialog
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.galvonor.utils.FlowSource
import timber.log.Timber

/** Window, guard and logging steps of the subscription dialog. */
object AppUtils {

    /** Stretches the dialog's window over the whole screen, as its full-screen theme asks. */
    fun setupWindow(dialog: Dialog) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /** Runs [block] only while [fragment] is attached to an activity; a failure inside it is logged, not thrown. */
    fun runSafely(fragment: Fragment, block: () -> Unit) {
        // Returns silently when detached, so work that arrives after the fragment left its
        // activity is dropped instead of run without one.
        if (!fragment.isAdded || fragment.activity == null) return
        try {
            block()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /** Logs an app-flow event; nothing is logged unless [enabled]. */
    fun logEvent(tag: String, message: String, enabled: Boolean) {
        // Every event logged here is tagged FlowSource.APPS_FLOW, whatever the caller.
        if (enabled) com.galvonor.utils.logEvent(tag, message, FlowSource.APPS_FLOW)
    }
}
