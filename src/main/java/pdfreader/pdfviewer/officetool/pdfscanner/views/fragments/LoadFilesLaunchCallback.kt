/*
 * Serves as a plain callback: each call starts a main-thread coroutine in the fragment's lifecycle
 * scope that runs its loadFilesCoroutine.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class LoadFilesLaunchCallback(private val fragment: PptFilesFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.loadFilesCoroutine(fragment)
        }
    }
}
