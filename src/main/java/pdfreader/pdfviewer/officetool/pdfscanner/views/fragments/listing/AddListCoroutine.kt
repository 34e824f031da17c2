/*
 * Runs one suspend step that adds a fixed list of PDF models to the fragment's adapter.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class AddListCoroutine(private val fragment: FileListingFragment,private val list: List<PdfModel>) {

    suspend operator fun invoke() {
        // When the fragment's binding is null, the list is not added.
        fragment.binding?.let {
            fragment.addListToAdapter(it,list)
        }

    }
}
