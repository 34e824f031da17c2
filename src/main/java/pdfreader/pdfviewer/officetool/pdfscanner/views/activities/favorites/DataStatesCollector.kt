/*
 * Forwards every DataStates value a flow emits to the activity's handleData, together with the
 * listing binding fixed at construction, so each new state reaches the same screen.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import app.ui.binding.FileListingBinding
import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class DataStatesCollector(
        val favoritesActivity: FavoritesActivity,
        val binding: FileListingBinding
    ) : FlowCollector<DataStates<PdfModel>> {
        /**
         * Runs in the collecting coroutine, so handleData is called once per emitted state, in
         * order.
         */
        override suspend fun emit(value: DataStates<PdfModel>) {
            favoritesActivity.handleData(binding, value)
        }
    }
