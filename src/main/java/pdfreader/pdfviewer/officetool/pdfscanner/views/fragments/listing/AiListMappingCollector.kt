/*
 * Turns each emitted list of PDF models into a data state, logs the emission, and passes the state
 * to the wrapped collector.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class AiListMappingCollector(
    private val downstream: FlowCollector<DataStates<PdfModel>>
) : FlowCollector<List<PdfModel>> {
    override suspend fun emit(value: List<PdfModel>) {
        Log.i("FileListingViewModel", "fetchAiList: map")
        // An empty list becomes DataStates.Empty. A list of, say, three models is copied into a
        // new ArrayList and sent as Success.
        downstream.emit(
            if (value.isEmpty()) DataStates.Empty else
                DataStates.Success(value.toCollection(ArrayList()))
        )
    }
}
