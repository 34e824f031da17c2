/*
 * Feeds a collector the states of the one collection type given at construction, each paired with
 * that type. load first sends a pair with no state, then picks a source for the type from the view
 * model's repository or assistant list. It drops null values from that source, wraps the source in
 * the matching mapping flow and forwards every pair it produces. emitAll suspends until the source
 * ends, so load returns only when that happens.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class FilesTypeLoader(
    private val type: FileCollectionType,
    private val viewModel: FileListingViewModel
) {
    // Emits the type without a state first, then every state of the type's source paired with the type
    suspend fun load(collector: FlowCollector<Pair<FileCollectionType, DataStates<*>?>>) {
        // Sent before any source is read, so the collector learns the type even if the source
        // never emits.
        collector.emit(type to null)

        // In the four branches that have a source, filterNotNull keeps null values out. So a null
        // state reaches the collector only in the leading pair and in the NONE branch.
        when (type) {
            FileCollectionType.DOC -> {
                // The mapping flow yields pairs with non-null states. These fit the collector,
                // whose state slot is nullable.
                collector.emitAll(
                    TypeMappingFlow(viewModel.repository.deviceAllFiles.filterNotNull(), type)
                )
            }

            FileCollectionType.RECENT -> {
                collector.emitAll(
                    RecentMappingFlow(viewModel.repository.deviceRecentFiles.filterNotNull(), type)
                )
            }

            FileCollectionType.FAV -> {
                collector.emitAll(
                    BookmarkMappingFlow(viewModel.repository.deviceBookmarkFiles.filterNotNull(), type)
                )
            }

            FileCollectionType.AI -> {
                collector.emitAll(
                    AiMappingFlow(viewModel.aiAssistantList.filterNotNull(), type)
                )
            }

            FileCollectionType.NONE -> {
                // No source for this type; the empty pair is emitted again
                collector.emit(type to null)
            }
        }
    }
}
