/*
 * Wraps a flow of PDF model lists so that collecting it collects the upstream through
 * AiListMappingCollector, which hands data states to the caller's collector.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class AiListMappingFlow(
    private val upstream: Flow<List<PdfModel>>
) : Flow<DataStates<PdfModel>> {
    override suspend fun collect(collector: FlowCollector<DataStates<PdfModel>>) {
        // Each call to collect starts a new collection of the upstream flow.
        upstream.collect(AiListMappingCollector(collector))
    }
}
