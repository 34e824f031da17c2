/*
 * Launches RefreshCoroutine on the main dispatcher in the fragment's lifecycleScope, so the
 * refresh is cancelled when the fragment is destroyed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchRefreshLambda(private val frag: WordFilesFragment) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    frag.lifecycleScope.launch(Dispatchers.Main, block = RefreshCoroutine(frag))
  }
}
