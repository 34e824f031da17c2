/*
 * Publishes the given list of PDF models as a DataStates.Success into the passed state flow so its
 * collectors see it. RemovePasswordFileCoroutine uses it after swapping an entry.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class EmitDeviceFilesCoroutine(
    private val allDeviceFiles: MutableStateFlow<DataStates<PdfModel>?>,
    private val deviceFiles: ArrayList<PdfModel>?
) {
    suspend fun invoke(scope: CoroutineScope) {
        allDeviceFiles.emit(DataStates.Success(deviceFiles))
    }
}
