/*
 * A cold flow that tags every state from its source with one fixed FileCollectionType by
 * collecting the source through an AiMappingCollector.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class AiMappingFlow(
    private val source: Flow<DataStates<*>>,
    private val type: FileCollectionType
) : Flow<Pair<FileCollectionType, DataStates<*>>> {
    override suspend fun collect(collector: FlowCollector<Pair<FileCollectionType, DataStates<*>>>) {
        // Each collect call runs the source again and returns only when the source completes.
        source.collect(AiMappingCollector(collector, type))
    }
}
