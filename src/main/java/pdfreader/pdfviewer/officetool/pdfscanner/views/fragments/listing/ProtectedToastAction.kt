/*
 * Shows the password-protected toast; requireContext throws once the fragment is detached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.utils.toast
import app.res.StringResources

internal fun FileListingFragment.ProtectedToastAction() {
    requireContext().toast(StringResources.file_is_now_password_protected)
}
