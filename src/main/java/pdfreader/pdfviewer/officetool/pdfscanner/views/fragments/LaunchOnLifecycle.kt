/*
 * Starts a coroutine on the main thread in the fragment's lifecycleScope, which cancels it when
 * that lifecycle is destroyed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchOnLifecycle(private val fragment: AllFilesFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            LoadFilesJob(fragment)
        }
    }
}
