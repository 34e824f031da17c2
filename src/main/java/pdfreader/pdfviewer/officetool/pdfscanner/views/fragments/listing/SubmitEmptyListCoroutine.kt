/*
 * Clears the fragment's adapter by submitting a null list.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

class SubmitEmptyListCoroutine(
    private val fragment: FileListingFragment
) {
    suspend operator fun invoke() {
        fragment.adapter.submitList(null)
    }
}
