/*
 * Duplicates a file through the activity and inserts the returned copy into the listing view
 * model, placed by the activity's current sort type and order. The insertion lives in the
 * companion, so callers without an instance can use it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.duplicateFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import app.res.getOrderBy
import app.res.getSortType

class DuplicateFileAction(private val activity: HomeActivity, private val model: PdfModel, private val fragment: FileListingFragment) {

    fun invoke() {
        activity.duplicateFile(
            model,
            callback = { duplicateModel ->
                addModelToList(fragment, activity, duplicateModel)
            }
        )
    }

    companion object {
        fun addModelToList(fragment: FileListingFragment, activity: HomeActivity, duplicateModel: PdfModel?) {
            // A null duplicate is ignored, so nothing is added and no toast appears.
            duplicateModel?.let {
                val res = fragment.listingViewModel.addDuplicateModelToList(
                    it,
                    activity.getSortType(),
                    activity.getOrderBy()
                )
                // The toast coroutine is launched only when the view model reports that the copy
                // was added.
                if (res) {
                    fragment.launchMain {
                        DuplicateFileToastCoroutine(fragment)()
                    }
                }
            }
        }
    }
}
