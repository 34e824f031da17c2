/*
 * Sets the model's bookmarked flag to the opposite of isBookmark and shows the matching toast:
 * added when isBookmark is false, removed when it is true.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import com.brateRen.core.utils.toast
import app.res.StringResources

class FavouriteToggleCoroutine(
    private val activity: ReadPdfFileActivity,
    private val isBookmark: Boolean
) {
    suspend fun run() {
        activity.pdfModel.bookmarked = !isBookmark
        if (!isBookmark) {
            activity.toast(StringResources.text_added_favourite)
            return
        }
        activity.toast(StringResources.text_removed_favourite)
    }
}
