/*
 * Re-runs the fragment's refresh by calling its onRefresh directly.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

class RefreshFilesCoroutine(private val fragment: AllFilesFragment) {
    fun invoke() {
        fragment.onRefresh()
    }
}
