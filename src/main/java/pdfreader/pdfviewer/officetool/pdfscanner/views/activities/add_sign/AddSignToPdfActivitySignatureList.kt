/*
 * Fills the signature adapter with the given list and swaps the empty message for the signature
 * group.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity
import app.ui.binding.ActivityAddSignBinding

internal fun AddSignToPdfActivity.showSignatureList(
    list: List<SignatureEntity>,
    binding: ActivityAddSignBinding
) {
    signatureListAdapter.submitList(list)
    // An empty list still shows the group here; showNoSignature sets the empty state.
    binding.tvNoSignatureAdded.hide()
    binding.groupSignAdded.show()
}
