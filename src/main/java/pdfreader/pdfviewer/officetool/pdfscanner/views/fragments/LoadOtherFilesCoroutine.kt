/*
 * Starts loading the other files through the fragment's view model, with LoadOtherFilesAction as
 * the completion callback. It does this only while the activity and the fragment are still live
 * and attached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import logging.AppLogger
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

class LoadOtherFilesCoroutine(
    private val activity: MainActivity, private val fragment: OtherFilesFragment
) {
    suspend operator fun invoke() {
        if (!activity.isFinishing && !activity.isDestroyed && fragment.isAdded && !fragment.isDetached) {
            AppLogger.log("OtherFilesLogs", "OtherFilesFragment: onViewCreated: loadOtherFiles started")

            // The action re-checks the fragment's state itself, because completion may come after
            // this guard has passed.
            fragment.fragmentViewModel.loadOtherFiles(
                loadCompletion = LoadOtherFilesAction(fragment)
            )
        }
    }
}
