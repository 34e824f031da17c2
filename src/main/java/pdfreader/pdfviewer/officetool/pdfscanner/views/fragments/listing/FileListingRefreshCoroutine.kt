/*
 * Reloads the list for the selected bottom tab by first submitting FileCollectionType.NONE,
 * waiting 100 ms, then submitting the tab's own type with "Refresh" as the source. This way the
 * type always passes through NONE before it is set again. Any other tab does nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import kotlinx.coroutines.delay
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

suspend fun FileListingFragment.refreshListing(activity: HomeActivity) {
    when (activity.selectedBottom) {
        ViewIds.bottomNavMenuDocs -> {
            activity.searchMode(false)
            listingViewModel.submitFileType(FileCollectionType.NONE, from = "Refresh")
            delay(100)
            listingViewModel.submitFileType(FileCollectionType.DOC, true, "Refresh")
        }

        ViewIds.bottomNavMenuRecent -> {
            listingViewModel.submitFileType(FileCollectionType.NONE, from = "Refresh")
            delay(100)
            listingViewModel.submitFileType(FileCollectionType.RECENT, true, "Refresh")
        }

        ViewIds.bottomNavMenuFavourites -> {
            listingViewModel.submitFileType(FileCollectionType.NONE, true, "Refresh")
            delay(100)
            listingViewModel.submitFileType(FileCollectionType.FAV, true, "Refresh")
        }

        ViewIds.bottomNavMenuAi -> {
            // For the AI tab, updateList runs between the two submissions, and AI is submitted
            // without the true flag that the other tabs pass.
            listingViewModel.submitFileType(FileCollectionType.NONE, true, "Refresh")
            delay(100)
            updateList(ViewIds.bottomNavMenuAi)
            listingViewModel.submitFileType(FileCollectionType.AI, from = "Refresh")
        }
    }
}
