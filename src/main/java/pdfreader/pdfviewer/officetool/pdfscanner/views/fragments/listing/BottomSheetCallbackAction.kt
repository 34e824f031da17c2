/*
 * Handles the bottom-sheet callback for one PdfModel. On the AI tab it only refreshes the
 * fragment's list for that tab. Otherwise it removes the model from the listing view model and
 * then leaves search mode on the main thread.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class BottomSheetCallbackAction(
    private val homeActivity: HomeActivity,
    private val model: PdfModel,
    private val fragment: FileListingFragment
) {

    suspend fun invoke() {
        if (homeActivity.getSelectedBottom() == ViewIds.bottomNavMenuAi) {
            Log.i("FileListingFragment", "onBottomSheetCallback:if $model")
            fragment.updateList(homeActivity.getSelectedBottom())
        } else {
            Log.i("TAG_DELETE", "onBottomSheetCallback:else")
            val list = listOf(model)
            // The scroll index is updated before the model is removed, and the removal gets a
            // one-item list.
            fragment.updateScrollToMiddleIndex()
            fragment.listingViewModel.removeSelectedItems(list)
            // Search mode is switched off on the main dispatcher because invoke is a suspend
            // function.
            withContext(Dispatchers.Main) {
                SearchModeOffAction(homeActivity).invoke()
            }
        }
    }
}
