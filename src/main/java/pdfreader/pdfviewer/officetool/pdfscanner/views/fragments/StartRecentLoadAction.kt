/*
 * Runs ViewTextBinding for the fragment on the main thread, inside the fragment's lifecycle scope.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StartRecentLoadAction(private val fragment: ExcelFilesFragment) : Function0<Unit> {
    override fun invoke() {
        // Work launched in this scope is cancelled when the fragment's lifecycle reaches the
        // destroyed state.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            ViewTextBinding(fragment)
        }
    }
}
