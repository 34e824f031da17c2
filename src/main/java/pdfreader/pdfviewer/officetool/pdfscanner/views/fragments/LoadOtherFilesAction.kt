/*
 * Serves as the completion callback that LoadOtherFilesCoroutine hands to the view model's
 * loadOtherFiles. When invoked, it checks that the fragment is still attached and that its host is
 * a live MainActivity. If both hold, it launches loadOtherFilesBlock on the main dispatcher within
 * the fragment's lifecycle scope. Otherwise it does nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

class LoadOtherFilesAction(private val fragment: OtherFilesFragment) : () -> Unit {
    override fun invoke() {
        // The callback can arrive after the fragment has left the screen, so a missing, unadded or
        // detached fragment ends the call here.
        if (!(fragment.activity == null || !fragment.isAdded || fragment.isDetached)) {
            val activity = fragment.activity
            if (activity != null) {
                try {
                    // loadOtherFilesBlock takes a MainActivity, so any other host, or one that is
                    // finishing or destroyed, is skipped.
                    if (!activity.isFinishing && !activity.isDestroyed && activity is MainActivity) {
                        if (!activity.isFinishing && !activity.isDestroyed && fragment.isAdded && !fragment.isDetached) {
                            AppLogger.log("OtherFilesLogs", "OtherFilesFragment: onViewCreated: loadOtherFiles return")
                            // Launching in lifecycleScope cancels the block when the fragment's
                            // lifecycle is destroyed.
                            fragment.lifecycleScope.launch(Dispatchers.Main) {
                                loadOtherFilesBlock(fragment, activity)
                            }
                        } else {
                            println("ShowingBugsOther: OtherFiles: loadOtherFiles else ")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
