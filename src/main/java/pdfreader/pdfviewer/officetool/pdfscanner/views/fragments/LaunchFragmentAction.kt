/*
 * Schedules PdfFilesFragment.refreshFragments on the main thread, but only while the fragment is
 * attached to a live MainActivity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

class LaunchFragmentAction(private val fragment: PdfFilesFragment) : Function0<Unit> {
    override fun invoke() {
        // Added and detached state are checked first, so a call arriving after the fragment leaves
        // its host does nothing.
        if (fragment.activity != null && fragment.isAdded && !fragment.isDetached) {
            val hostActivity = fragment.activity
            if (hostActivity != null) {
                try {
                    if (!hostActivity.isFinishing && !hostActivity.isDestroyed && hostActivity is MainActivity) {
                        // Running in lifecycleScope cancels the refresh if the fragment is
                        // destroyed before it starts.
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            PdfFilesFragment.refreshFragments(fragment)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
