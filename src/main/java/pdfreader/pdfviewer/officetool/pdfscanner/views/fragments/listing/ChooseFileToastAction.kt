/*
 * Shows a toast asking the user to choose a file before continuing; requireContext throws if the
 * fragment is not attached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.utils.toast
import app.res.StringResources

class ChooseFileToastAction(private val fragment: FileListingFragment) {

    fun invoke() {
        fragment.requireContext().toast(StringResources.please_choose_file_to_continue)
    }
}
