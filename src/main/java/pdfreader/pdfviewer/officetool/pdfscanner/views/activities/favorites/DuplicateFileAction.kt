/*
 * Duplicates a PDF and adds the copy to the activity's listing. invoke passes the model to
 * duplicateFile with handleDuplicateResult as the callback. On a non-null result, that callback
 * appends the copy to the current Success list and re-sorts it with the saved sort type and order.
 * It then calls launchListTasks, which republishes the list on a background coroutine and shows a
 * toast on the main one.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import com.brateRen.core.utils.log
import app.res.getOrderBy
import app.res.getSortType
import kotlinx.coroutines.flow.MutableStateFlow
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.duplicateFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchDefault
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class DuplicateFileAction(
        val model: PdfModel,
        val favoritesActivity: FavoritesActivity
    ) {

    operator fun invoke() {
        log("DuplicateLogs", "duplicating: ${model.mAbsolute_path}")

        favoritesActivity.duplicateFile(model) { favoritesActivity.handleDuplicateResult(it) }
    }

    companion object {
        fun FavoritesActivity.launchListTasks(
                innerFlow: MutableStateFlow<DataStates<PdfModel>?>,
                deviceAllFiles: ArrayList<PdfModel>
            ) {
            // The emit and the toast are launched as separate coroutines, so the toast is not
            // ordered after the emit.
            launchDefault { EmitDuplicatedList(innerFlow, deviceAllFiles)() }

            launchMain { DuplicateSuccessToast(this@launchListTasks)() }
        }


        /**
         * A null newFile leaves the list untouched and shows no toast.
         */
        fun FavoritesActivity.handleDuplicateResult(newFile: PdfModel?) {
            newFile?.let {
                log("DuplicateLogs", "duplicated: ${newFile.mAbsolute_path}")

                // Only a Success state carries a list; any other state skips the update entirely.
                val innerFlow = listingViewModel.deviceAllFiles

                (innerFlow.value as? DataStates.Success)?.data?.let { list ->
                    log("DuplicateLogs", "list: ${list.size}")

                    // The copy is added to the same list object the flow already holds, before
                    // sorting.
                    list.add(newFile)

                    listingViewModel.performSorting(
                        list,
                        sortType = getSortType(),
                        orderByAsc = getOrderBy(),
                    ) {
                        // Runs as the sort's completion callback, so the list is already ordered
                        // when it is emitted.
                        launchListTasks(innerFlow, list)
                    }
                }


            }
        }
    }
}
