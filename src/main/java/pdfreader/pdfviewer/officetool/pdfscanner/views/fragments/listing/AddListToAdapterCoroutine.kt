/*
 * Passes a non-empty PdfModel list to the fragment's addListToAdapter; an empty list or a null
 * binding does nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class AddListToAdapterCoroutine(
    private val list: ArrayList<PdfModel>,
    private val fragment: FileListingFragment
) {
    suspend operator fun invoke() {
        if (list.isNotEmpty()) {
            fragment.binding?.let { fragment.addListToAdapter(it, list) }
        }

    }

}
