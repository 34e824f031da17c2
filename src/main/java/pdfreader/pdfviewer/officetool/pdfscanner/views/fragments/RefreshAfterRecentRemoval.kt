package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

// Reloads the list once a file has been removed from the recent files
fun refreshAfterRecentRemoval(textFilesFragment: TextFilesFragment) {
    // Simply delegates to the fragment's own refresh.
    textFilesFragment.onRefresh()
}
