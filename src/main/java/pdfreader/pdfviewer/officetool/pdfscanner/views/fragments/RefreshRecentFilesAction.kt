/*
 * Launches RefreshRecentFilesTask on the main dispatcher in the fragment's lifecycle scope on each
 * invocation, so the task is cancelled along with the fragment.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RefreshRecentFilesAction(private val fragment: TextFilesFragment) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {

        fragment.lifecycleScope.launch(Dispatchers.Main, block = RefreshRecentFilesTask(fragment, null))

    }
}
