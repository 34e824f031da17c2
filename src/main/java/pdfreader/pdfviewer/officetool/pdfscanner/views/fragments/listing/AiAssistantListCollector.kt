/*
 * Forwards data states for the AI list into the view model's AI assistant list, but only while its
 * collection type is AI; states that arrive under any other type are dropped.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class AiAssistantListCollector(
    private val viewModel: FileListingViewModel
) :
    FlowCollector<DataStates<PdfModel>> {
    override suspend fun emit(value: DataStates<PdfModel>) {
        if (viewModel.filesCollectionType.value == FileCollectionType.AI) {
            viewModel._aiAssistantList.value = value
        }
    }
}
