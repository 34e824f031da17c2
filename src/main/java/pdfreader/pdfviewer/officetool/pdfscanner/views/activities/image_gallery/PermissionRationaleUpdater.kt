/*
 * Switches the permission prompt's description and button text to point at system settings when
 * storage access is missing, no rationale is due, and the app has already requested the
 * permission.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery

import app.ui.binding.ActivityImageGalleryBinding
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkPermissionRationale

class PermissionRationaleUpdater(private val activity: ImageGalleryActivity, private val binding: ActivityImageGalleryBinding) {
    operator fun invoke() = with(binding.includedPermissionLayout) {
        // All three conditions must hold. If any one fails, the layout keeps whatever texts it
        // already shows.
        if (!areStoragePermissionsGranted(activity) && !checkPermissionRationale(activity)) {
            if (activity.pdfToolsViewModel.requestedStoragePermission()) {
                tvPermissionDescription.text = activity.getString(StringResources.allow_pdf_to_access_your_files_from_settings)
                tvAllowPermission.text = activity.getString(StringResources.action_settings)
            }
        }
    }
}
