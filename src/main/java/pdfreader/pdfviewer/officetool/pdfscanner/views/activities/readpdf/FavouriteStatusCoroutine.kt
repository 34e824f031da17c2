package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites.FavoritesMultiRouter

class FavouriteStatusCoroutine(
    private val activity: ReadPdfFileActivity
) {
    suspend fun run() {
        val readPdfViewModel = activity.readPdfViewModel
        // The favourite-status result goes on to the bookmark toggle.
        readPdfViewModel.checkFavouriteStatus(
            activity.pdfModel
        ) { updateBookmarkStatus(readPdfViewModel, activity, it) }
    }

    companion object {
        @JvmStatic
        fun launchFavouriteToggle(
            viewModel: ReadPdfViewModel,
            activity: ReadPdfFileActivity,
            isBookmark: Boolean,
            bookmarkStatus: Long
        ) {
            // The bookmarkStatus argument is unused; only the previous flag decides the toggle.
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
            // The router receives the prior flag so its index-4 branch can react to the change.
            viewModel.changeBookmarkStatus(
                activity.pdfModel,
                FavoritesMultiRouter(viewModel, activity, isBookmark, 4)
            )
        }
    }
}
