/*
 * Shows the duplicate-created toast with the fragment's context; requireContext throws if the
 * fragment is not attached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import app.res.StringResources
import com.brateRen.core.utils.toast

class DuplicateFileToastCoroutine(
    private val fragment: FileListingFragment
) {
    suspend operator fun invoke() {
        fragment.requireContext().toast(StringResources.duplicate_file_created_successfully)
    }
}
