package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites.FavoritesMultiRouter
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.OfficeCallbackDispatcher

class FavouriteStatusCoroutine(
    private val activity: ReadPdfFileActivity
) {
    suspend fun run() {
        val readPdfViewModel = activity.readPdfViewModel
        // The dispatcher index 1 selects which branch handles the favourite-status result.
        readPdfViewModel.checkFavouriteStatus(
            activity.pdfModel,
            OfficeCallbackDispatcher(readPdfViewModel, activity, 1)
        )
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
