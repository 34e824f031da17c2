/*
 * Refreshes bookmarks for newPath using the activity's binding.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

fun ListenPdfActivity.showBookmark(newPath: String) {
    multipleBookmark(binding, newPath)
}
