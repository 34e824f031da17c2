/*
 * Shows the file-is-unlocked toast; requireContext throws if the fragment is not attached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.utils.toast
import app.res.StringResources

class FileUnlockedToastAction(private val fragment: FileListingFragment) {

    fun invoke() {
        fragment.requireContext().toast(StringResources.file_is_unlocked)
    }
}
