/*
 * Shows the no-signature message and hides the signature group, the empty state of the add-sign
 * layout.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import app.ui.binding.ActivityAddSignBinding

internal fun ActivityAddSignBinding.showNoSignature() {
    tvNoSignatureAdded.show()
    groupSignAdded.hide()
}
