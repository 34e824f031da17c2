/*
 * Receives each emitted list of saved signatures and updates the add-sign screen on the main
 * dispatcher: an empty list shows the no-signature state, and any other list goes to the activity
 * to display.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

import android.util.Log
import app.ui.binding.ActivityAddSignBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity

class SignatureListCollector(
    private val binding: ActivityAddSignBinding,
    private val activity: AddSignToPdfActivity
) : FlowCollector<List<SignatureEntity>> {

    override suspend fun emit(value: List<SignatureEntity>) {
        Log.i("SignatureList", "onCreate: ${value.size}")

        if (value.isEmpty()) {
            // The view updates run on Main whatever dispatcher collects the flow.
            withContext(Dispatchers.Main) {
                binding.showNoSignature()
            }
        } else {
            withContext(Dispatchers.Main) {
                activity.showSignatureList(value, binding)
            }
        }
    }
}
