/*
 * Sorts the view model's files by the activity's saved sort type and order. In the sorting
 * callback, it schedules LoadDeviceFilesTask with launchMain, which clears the adapter and shows
 * the view model's device files.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import app.res.getOrderBy
import app.res.getSortType
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

internal class SortAndLoadDeviceFiles(private val activity: ChooseFileActivity) {
    companion object {
        fun launchDeviceLoad(activity: ChooseFileActivity) {
            activity.launchMain {
                LoadDeviceFilesTask(activity).run()
                Unit
            }
        }
    }

    fun run() {
        val viewModel = activity.pdfToolsViewModel
        val sortType = activity.getSortType()
        val orderBy = activity.getOrderBy()
        viewModel.performSorting(sortType, orderBy) {
            launchDeviceLoad(activity)
        }
    }
}
