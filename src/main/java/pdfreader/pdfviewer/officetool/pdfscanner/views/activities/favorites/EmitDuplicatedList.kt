/*
 * Publishes the given list as a Success state into a nullable state flow. invoke suspends, so
 * launchListTasks runs it inside a background coroutine after a duplicate.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import kotlinx.coroutines.flow.MutableStateFlow
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class EmitDuplicatedList(
            val innerFlow: MutableStateFlow<DataStates<PdfModel>?>,
            val deviceAllFiles: ArrayList<PdfModel>
        ) {

        suspend operator fun invoke() {
            innerFlow.emit(DataStates.Success(deviceAllFiles))
        }
    }
