/*
 * Forwards each DataStates value to the wrapped collector, paired with the fixed type, in arrival
 * order and without filtering.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class TypeMappingCollector(
    private val collector: FlowCollector<Pair<FileCollectionType, DataStates<*>>>,
    private val type: FileCollectionType
) : FlowCollector<DataStates<*>> {
    override suspend fun emit(value: DataStates<*>) {
        // Suspends until the downstream collector has handled the pair.
        collector.emit(type to value)
    }
}
