/*
 * Rewrites the permission panel's texts to point the user to settings when storage access is
 * missing and cannot simply be requested again.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import app.res.StringResources
import app.ui.binding.FileListingBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkPermissionRationale

class PermissionRationaleAction(val favoritesActivity: FavoritesActivity, val binding: FileListingBinding) {

    operator fun invoke() {
        // All three conditions must hold: permissions are not granted, there is no rationale to
        // show, and the view model reports an earlier request. Otherwise the panel keeps its
        // current texts.
        if (!favoritesActivity.areStoragePermissionsGranted() && (!favoritesActivity.checkPermissionRationale() && (favoritesActivity.listingViewModel.requestedStoragePermission()))) {
            binding.layoutPermission.apply {
                // Only the description and button labels change here.
                tvPermissionDescription.setText(favoritesActivity.getString(StringResources.allow_pdf_to_access_your_files_from_settings))
                tvAllowPermission.setText(favoritesActivity.getString(StringResources.action_settings))
            }
        }
    }
}
