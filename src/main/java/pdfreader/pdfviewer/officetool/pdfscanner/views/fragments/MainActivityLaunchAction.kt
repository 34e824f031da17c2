/*
 * Schedules PdfFilesFragment.loadFilesOnPost on the main thread, handing it the host activity, but
 * only while the fragment is attached to a MainActivity that is neither finishing nor destroyed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

class MainActivityLaunchAction(private val fragment: PdfFilesFragment) : Function0<Unit> {
    override fun invoke() {
        if (fragment.activity != null && fragment.isAdded && !fragment.isDetached) {
            val hostActivity = fragment.activity
            if (hostActivity != null) {
                try {
                    // The is check smart-casts hostActivity, so loadFilesOnPost receives it as a
                    // MainActivity.
                    if (!hostActivity.isFinishing && !hostActivity.isDestroyed && hostActivity is MainActivity) {
                        // Running in lifecycleScope cancels the load if the fragment is destroyed
                        // first.
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            PdfFilesFragment.loadFilesOnPost(fragment, hostActivity)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
