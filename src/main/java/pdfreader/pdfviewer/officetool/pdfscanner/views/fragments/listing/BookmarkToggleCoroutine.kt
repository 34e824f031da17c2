/*
 * Flips a PdfModel's bookmark flag from a popup action, tells the user the new state with a toast
 * and closes the popup.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.widget.PopupWindow
import com.brateRen.core.utils.log
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import com.brateRen.core.utils.toast

class BookmarkToggleCoroutine(
    private val isBookmark: Boolean,
    private val fragment: FileListingFragment,
    private val model: PdfModel,
    private val popupWindow: PopupWindow
) {

    fun run() {
        // isBookmark is the state before the toggle. For example, false shows text_added_favourite
        // and then sets bookmarked to true.
        if (!isBookmark) {
            fragment.requireContext().toast(StringResources.text_added_favourite)
        } else {
            fragment.requireContext().toast(StringResources.text_removed_favourite)
        }
        model.setBookmarked(!isBookmark)
        popupWindow.dismiss()
        log("BookmarkIssue", "changeBookmarkStatus: bookmark ${model.getBookmarked()}")

    }

}
