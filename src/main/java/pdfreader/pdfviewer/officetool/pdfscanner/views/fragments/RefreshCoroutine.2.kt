package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

/**
 * Calls the fragment's onRefresh, so a refresh can be awaited from another coroutine.
 */
suspend fun PptFilesFragment.refreshCoroutine(fragment: PptFilesFragment) {
    fragment.onRefresh()
}
