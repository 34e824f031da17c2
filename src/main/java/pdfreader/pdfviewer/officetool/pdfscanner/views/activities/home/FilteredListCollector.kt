/*
 * Collects filtered-file states and hands the data of each Success to the activity, while every
 * other state is dropped without any action.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class FilteredListCollector(
    private val activity: HomeActivity,
) : FlowCollector<DataStates<PdfModel>> {

    override suspend fun emit(value: DataStates<PdfModel>) {
        if (value is DataStates.Success)
            activity.getFilteredList(value.data)
    }
}
