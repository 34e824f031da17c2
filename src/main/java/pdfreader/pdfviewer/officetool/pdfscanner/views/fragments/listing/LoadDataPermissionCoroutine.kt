/*
 * Rewrites the permission layout to send the user to settings when storage permissions are
 * missing, no rationale is to be shown and the view model reports an earlier request.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import app.res.StringResources
import app.ui.binding.FileListingBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkPermissionRationale
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class LoadDataPermissionCoroutine(
    private val activity: HomeActivity,
    private val fragment: FileListingFragment,
    private val binding: FileListingBinding
) {
    suspend operator fun invoke() {
        // The view model is asked only when the first two checks pass; only the texts change, not
        // the layout's visibility.
        if (!activity.areStoragePermissionsGranted()
            && !activity.checkPermissionRationale()
            && fragment.listingViewModel.requestedStoragePermission()
        ) {
            binding.layoutPermission.apply {
                tvPermissionDescription.text = fragment.getString(StringResources.allow_pdf_to_access_your_files_from_settings)
                tvAllowPermission.text = fragment.getString(StringResources.action_settings)
            }
        }
    }
}
