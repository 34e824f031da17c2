/*
 * Asks the view model for the open PDF's favourite status, then stores a bookmark change and
 * starts a toggle that flips the model's flag and shows a toast. Control runs from run through two
 * view-model callbacks, updateBookmarkStatus and launchFavouriteToggle, to
 * FavouriteToggleCoroutine.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class FavouriteStatusCoroutine(
    private val activity: ReadPdfFileActivity
) {
    suspend fun run() {
        val readPdfViewModel = activity.readPdfViewModel
        // The favourite-status result goes to updateBookmarkStatus.
        readPdfViewModel.checkFavouriteStatus(activity.pdfModel) {
            // The checked status becomes isBookmark; if it is true, the later toggle sets
            // bookmarked to false and shows the removed message.
            updateBookmarkStatus(readPdfViewModel, activity, it)
        }
    }

    companion object {
        @JvmStatic
        fun launchFavouriteToggle(
            viewModel: ReadPdfViewModel,
            activity: ReadPdfFileActivity,
            isBookmark: Boolean,
            bookmarkStatus: Long
        ) {
            // The toggle runs as a coroutine started through launchMain on the view model.
            viewModel.launchMain {
                FavouriteToggleCoroutine(activity, isBookmark).run()
            }
        }

        @JvmStatic
        fun updateBookmarkStatus(
            viewModel: ReadPdfViewModel,
            activity: ReadPdfFileActivity,
            isBookmark: Boolean
        ) {
            // Once the change is stored, the toggle runs with the prior flag.
            viewModel.changeBookmarkStatus(activity.pdfModel) { changed ->
                launchFavouriteToggle(viewModel, activity, isBookmark, if (changed) 1L else 0L)
            }
        }
    }
}
