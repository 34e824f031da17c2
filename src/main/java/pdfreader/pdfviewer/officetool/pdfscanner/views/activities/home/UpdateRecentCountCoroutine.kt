/*
 * Writes the size of the filtered list into the fragment's recent-count text, and a null fragment
 * is skipped.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import kotlinx.coroutines.CoroutineScope
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment

class UpdateRecentCountCoroutine(
    private val fragment: FileListingFragment?,
    private val filtered: List<PdfModel>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An empty list shows an empty string rather than "0", while a list of 3 items shows "3".
        fragment?.updateRecentCountInTextView(if (filtered.isNotEmpty()) filtered.size.toString() else "")
    }
}
