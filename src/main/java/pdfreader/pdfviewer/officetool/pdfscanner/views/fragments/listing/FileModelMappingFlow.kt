/*
 * Wraps a flow of path lists so that collecting it maps each list to PdfModel objects through
 * FileModelMappingCollector before they reach the given collector.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class FileModelMappingFlow(
    private val upstream: Flow<List<String>>
) : Flow<List<PdfModel>> {
    override suspend fun collect(collector: FlowCollector<List<PdfModel>>) {
        upstream.collect(FileModelMappingCollector(collector))
    }
}
