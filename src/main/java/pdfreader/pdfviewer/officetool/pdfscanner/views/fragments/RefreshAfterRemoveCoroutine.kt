package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

/**
 * After removing a file, it reloads the list through onRefresh.
 */
internal fun ExcelFilesFragment.refreshAfterRemove() {
    onRefresh()
}
