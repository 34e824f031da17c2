/*
 * Shows a toast saying the demo file can't be duplicated; requireContext throws if the fragment is
 * detached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.utils.toast
import app.res.StringResources

class ShowDemoDuplicateToastCoroutine(private val fragment: FileListingFragment) {
    suspend operator fun invoke() {
        fragment.requireContext().toast(StringResources.demo_file_can_t_be_duplicated)
    }

}
