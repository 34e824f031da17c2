/*
 * Callable that asks the home activity to show the file list tooltip, only when the fragment is
 * attached to a live HomeActivity and storage permissions are granted.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class FileListTooltipLambda(private val fragment: FileListingFragment) {

    operator fun invoke() {
        if (fragment.activity != null && fragment.isAdded && !fragment.isDetached) {
            // The local copy gives a non-null activity for the smart cast below; any exception
            // from the checks or the tooltip call is only printed.
            val activity = fragment.activity ?: return
            try {
                if (activity.isFinishing || activity.isDestroyed) return
                if (activity !is HomeActivity) return
                if (activity.areStoragePermissionsGranted())
                    activity.shouldShouldShowTooltip("fileList")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
