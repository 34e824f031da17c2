/*
 * Shows a toast confirming removal from the recent list, using the fragment's context.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import app.res.StringResources
import com.brateRen.core.utils.toast

class RecentRemovedCoroutine(private val fragment: FileListingFragment) {

    fun run() {
        fragment.requireContext().toast(StringResources.removed_from_rececnt)

    }
}
