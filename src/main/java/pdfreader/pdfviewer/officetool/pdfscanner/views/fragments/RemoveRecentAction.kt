/*
 * Schedules a refresh of the OtherFilesFragment after a recent entry is removed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoveRecentAction(private val fragment: OtherFilesFragment) : () -> Unit {
    override fun invoke() {
        // onRefresh runs on the main dispatcher in the fragment's lifecycle scope, so it is
        // dropped if the fragment is destroyed first.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            RefreshCoroutine(fragment)()
        }
    }
}
