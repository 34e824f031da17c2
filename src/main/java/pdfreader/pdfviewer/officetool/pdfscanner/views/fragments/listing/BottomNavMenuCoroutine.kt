/*
 * Reacts to a bottom navigation selection on the listing screen. The AI, docs and favourites tabs
 * hide the recent group, and the recent tab hands off to the home activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import com.brateRen.core.utils.hide
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class BottomNavMenuCoroutine(
    private val itemId: Int,
    private val fragment: FileListingFragment,
    private val homeActivity: HomeActivity
) {
    fun run() {
        // Ids not matched here do nothing. When the fragment's binding is null, the hide calls are
        // skipped.
        when (itemId) {
            ViewIds.bottomNavMenuAi -> {
                fragment.binding?.groupRecent?.let {
                    it.hide()
                }
            }

            ViewIds.bottomNavMenuDocs -> {
                fragment.binding?.groupRecent?.let {
                    it.hide()
                }

            }

            ViewIds.bottomNavMenuRecent -> {
                // This branch does not touch the recent group itself and leaves the work to
                // handleRecentFiles.
                homeActivity.handleRecentFiles()
            }

            ViewIds.bottomNavMenuFavourites -> {
                fragment.binding?.groupRecent?.let {
                    it.hide()
                }

            }
        }
    }
}
