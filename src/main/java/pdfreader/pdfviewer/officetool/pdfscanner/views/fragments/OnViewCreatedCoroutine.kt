/*
 * Starts loading PDF files through the fragment's view model, but only when the fragment is
 * attached to a live MainActivity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.MainActivity

fun PdfFilesFragment.invokeViewCreatedLambda() {
    if (activity != null && isAdded && !isDetached) {
        val hostActivity = this.activity
        if (hostActivity != null) {
            try {
                // The lambda given to loadPdfFiles runs MainActivityLaunchAction, which repeats
                // these host checks before calling loadFilesOnPost.
                if (!hostActivity.isFinishing && !hostActivity.isDestroyed && hostActivity is MainActivity) {
                    // The first argument keeps its default value
                    fragmentViewModel.loadPdfFiles { MainActivityLaunchAction(this).invoke() }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
