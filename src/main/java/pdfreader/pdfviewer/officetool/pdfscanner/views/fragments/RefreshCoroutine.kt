package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

class RefreshCoroutine(private val fragment: OtherFilesFragment) {
    suspend operator fun invoke() {
        // Only forwards to the fragment's refresh.
        fragment.onRefresh()
    }
}
