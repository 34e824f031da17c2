/*
 * Asks the shared view model to load presentation files and, when it calls back, refreshes the
 * fragment's list in a main-thread coroutine. The code checks twice that the fragment is still
 * added and its host is a live MainActivity: once before loading and again inside the callback.
 * Because of this, a closed screen is neither loaded nor refreshed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

suspend fun PptFilesFragment.loadPptFilesCoroutine(fragment: PptFilesFragment) {
    val fragmentActivity = fragment.activity ?: return
    
    // Check if fragment is attached before proceeding
    if (!fragment.isAdded || fragment.isDetached) {
        return
    }
    
    try {
        if (fragmentActivity.isFinishing != true && 
            fragmentActivity.isDestroyed != true && 
            fragmentActivity is MainActivity) {
            // Double check after smart cast
            val mainActivity = fragmentActivity as MainActivity
            if (!mainActivity.isFinishing && 
                !mainActivity.isDestroyed && 
                fragment.isAdded && 
                !fragment.isDetached) {
                fragment.fragmentViewModel.loadPPTFiles {
                    // The load can finish after the screen has gone, so the same liveness checks
                    // run again before refreshing.
                    if (!mainActivity.isFinishing && 
                        !mainActivity.isDestroyed && 
                        fragment.isAdded && 
                        !fragment.isDetached) {
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            fragment.refreshPptCoroutine(fragment)
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Any exception while starting the load is printed and dropped.
        e.printStackTrace()
    }
}
