/*
 * Shows a toast asking the user to choose a file; requireContext throws if the fragment is not
 * attached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.utils.toast
import app.res.StringResources

class ShowChooseFileToastCoroutine(private val fragment: FileListingFragment) {
    suspend operator fun invoke() {
        fragment.requireContext().toast(StringResources.please_choose_file_to_continue)
    }
}
