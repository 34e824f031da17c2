/*
 * Wraps the given list in DataStates.Success and emits it into the passed state flow, replacing
 * the state its collectors last saw. A null list is emitted as Success with null data.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class EmitOtherFilesCoroutine(
    private val allDeviceFiles: MutableStateFlow<DataStates<PdfModel>?>,
    private val otherFiles: ArrayList<PdfModel>?
) {

    suspend fun invoke(scope: CoroutineScope) {
        allDeviceFiles.emit(DataStates.Success(otherFiles))
    }
}
