/*
 * Flips a model's bookmarked flag in place, shows a toast saying whether it was added to or
 * removed from favourites, then logs the new value.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import com.brateRen.core.utils.log
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import com.brateRen.core.utils.toast

class BookmarkToggleAction(
        val isBookmark: Boolean,
        val favoritesActivity: FavoritesActivity,
        val model: PdfModel,
    ) {

    operator fun invoke() {
        // isBookmark is the state before the toggle, so false means the item is being added.
        if (isBookmark.not()) {
            favoritesActivity.toast(StringResources.text_added_favourite)
        } else {
            favoritesActivity.toast(StringResources.text_removed_favourite)
        }
        // The toast is chosen from the old state before the flag is inverted here.
        model.bookmarked = isBookmark.not()

        log("BookmarkIssue", "changeBookmarkStatus: bookmark ${model.bookmarked}")
    }
}
