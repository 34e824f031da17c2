/*
 * Emits the given files as a Success state into a non-null state flow, so that flow's collectors
 * receive the renamed list. invoke suspends, so call it from a coroutine.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import kotlinx.coroutines.flow.MutableStateFlow
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class EmitRenamedList(
        val innerFlow: MutableStateFlow<DataStates<PdfModel>>,
        val deviceAllFiles: ArrayList<PdfModel>
    ) {

    suspend operator fun invoke() {
        innerFlow.emit(DataStates.Success(deviceAllFiles))
    }
}
