/*
 * Wraps the given list in DataStates.Success and emits it into a non-null state flow, replacing
 * the state collectors saw before. invoke suspends, so it must run inside a coroutine.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import kotlinx.coroutines.flow.MutableStateFlow
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates

class EmitListUpdate(
            val innerFlow: MutableStateFlow<DataStates<PdfModel>>,
            val deviceAllFiles: ArrayList<PdfModel>
        ) {

            suspend operator fun invoke() {
                innerFlow.emit(DataStates.Success(deviceAllFiles))
            }
        }
