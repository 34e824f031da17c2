/*
 * Runs when the Excel file load finishes and hands control back to the fragment on the main
 * thread. It calls runReadyAction only if the activity and the fragment are both still usable.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

class ExcelFilesReadyCallback(
    private val activity: MainActivity,
    private val fragment: ExcelFilesFragment,
) : Function0<Unit> {
    override fun invoke() {
        // A late callback after the screen closes or the fragment detaches is dropped instead of
        // touching the UI.
        if (activity.isFinishing || activity.isDestroyed || !fragment.isAdded || fragment.isDetached) return
        // The launch is tied to the fragment's lifecycleScope, so the work is cancelled when the
        // fragment is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            runReadyAction(fragment, activity)
        }
    }
}
