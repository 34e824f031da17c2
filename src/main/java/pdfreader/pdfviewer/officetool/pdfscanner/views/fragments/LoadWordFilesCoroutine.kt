/*
 * Checks the fragment and host before calling loadWordFiles, passing a LoadWordFilesLambda that
 * repeats the liveness checks when loading completes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

// Started from onViewCreated: asks the view model for the Word files while the fragment and its activity are alive
class LoadWordFilesCoroutine(private val frag: WordFilesFragment) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if((frag.getActivity() != null && frag.isAdded() && !frag.isDetached())) {
            // getActivity is read again because the earlier null check does not carry over to a
            // fresh call.
            val activity: Activity? = frag.getActivity()

            if (activity != null) {
                try {
                    // Only a MainActivity host qualifies; any other activity type leaves the files
                    // unloaded.
                    if ( (!activity.isFinishing()) && (!activity.isDestroyed()) && (activity is MainActivity)) {
                        val mainActivity = activity as MainActivity
                        if ((!mainActivity.isFinishing()) && (!mainActivity.isDestroyed()) && (frag.isAdded() && !frag.isDetached())) {
                            frag.fragmentViewModel.loadWordFiles(LoadWordFilesLambda(mainActivity, frag))
                        }
                    }
                } catch (e2: Exception) {
                    // Exceptions from loadWordFiles are printed and not rethrown, so the coroutine
                    // ends normally.
                    e2.printStackTrace()
                }
            }
        }
    }
}
