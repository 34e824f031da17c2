/*
 * Starts loading all files through the fragment's view model, but only while the fragment is
 * added, not detached, and hosted by a MainActivity that is neither finishing nor destroyed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

class LoadAllFilesCoroutine(private val fragment: AllFilesFragment) {
    fun invoke() {
        val activity = fragment.getActivity()
        if (activity == null || !fragment.isAdded() || fragment.isDetached) return
        val activity1 = fragment.getActivity()
        if (activity1 != null) {
            // Any exception thrown by the checks or by loadAllFiles is printed and then dropped.
            try {
                if (!activity1.isFinishing && !activity1.isDestroyed && activity1 is MainActivity) {
                    val it = activity1 as MainActivity
                    if (!it.isFinishing && !it.isDestroyed && fragment.isAdded && !fragment.isDetached) {
                        // Hands loadAllFiles a LoadFilesCallback bound to this activity and
                        // fragment.
                        fragment.fragmentViewModel.loadAllFiles(LoadFilesCallback(it, fragment))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
