package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.util.Log
import app.ui.binding.ChooseFileBinding
import kotlinx.coroutines.flow.FlowCollector
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

/**
 * A FlowCollector that processes collected `DataStates<PdfModel>` from the Flow.
 * It passes each emitted state to the `handleData()` method of the associated `ChooseFileActivity`.
 *
 * @param activity The associated `ChooseFileActivity`.
 * @param thisCollectFiles The binding object of the calling activity.
 */
class CollectFilesCollector(
    private val activity: ChooseFileActivity,
    private val thisCollectFiles: ChooseFileBinding
) : FlowCollector<DataStates<PdfModel>?> {

    /**
     * Processes the given `DataStates` object and passes it to the `handleData()` method of the associated `ChooseFileActivity`.
     *
     * @param value The `DataStates` object to process.
     */
    override suspend fun emit(value: DataStates<PdfModel>?) {
        Log.i("ChooseFileActivity", "collectFiles: collectFiles")
        // A null emission is dropped here and never reaches handleData. Each non-null state is
        // passed on together with the binding this collector was created with.
        value?.let { activity.handleData(thisCollectFiles, it) }
    }
}
