/*
 * Flips a file's favourite flag: the toast reports the new state first, then the inverse of the
 * constructor flag is written to the model and read back for the log.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import app.res.StringResources
import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import com.brateRen.core.utils.toast

class ChangeBookmarkCoroutine(
    private val isBookmark: Boolean,
    private val fragment: FileListingFragment,
    private val model: PdfModel
) {
    suspend operator fun invoke() {
        when (isBookmark) {
            false -> fragment.requireContext().toast(StringResources.text_added_favourite)
            true -> fragment.requireContext().toast(StringResources.text_removed_favourite)
        }
        model.setBookmarked(!isBookmark)
        log("BookmarkIssue", "changeBookmarkStatus: bookmark ${model.getBookmarked()}")
    }
}
