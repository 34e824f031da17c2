/*
 * Delegates straight to the fragment's onRefresh, re-running its refresh logic.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

fun PdfFilesFragment.onRemoveRecentCoroutine() {
    this.onRefresh()
}
