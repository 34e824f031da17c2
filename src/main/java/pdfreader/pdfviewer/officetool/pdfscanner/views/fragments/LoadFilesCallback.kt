/*
 * A callback handed to the view model's loadAllFiles; when invoked, it starts follow-up work on
 * the main dispatcher.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

class LoadFilesCallback(
    private val activity: MainActivity,
    private val fragment: AllFilesFragment
) : () -> Unit {
    override fun invoke() {
        // State is checked again at call time, because loading can end after the activity closes
        // or the fragment leaves; in that case nothing runs.
        if (!activity.isFinishing && !activity.isDestroyed && fragment.isAdded && !fragment.isDetached) {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                LoadFilesWithActivityJob(fragment, activity)
            }
        }
    }
}
