/*
 * Shows a toast saying the file was removed from recent; requireContext throws if the fragment is
 * not attached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.utils.toast
import app.res.StringResources

class RemovedFromRecentAction(private val fragment: FileListingFragment) {

    fun invoke() {
        fragment.requireContext().toast(StringResources.removed_from_rececnt)
    }
}
