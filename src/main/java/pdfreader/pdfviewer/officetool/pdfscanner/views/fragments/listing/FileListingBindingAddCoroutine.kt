/*
 * Passes the file list to addListToAdapter only while the fragment's binding exists.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

suspend fun FileListingFragment.addListToBinding(pdfModelList: ArrayList<PdfModel>) {
    binding?.let { mBinding ->
        addListToAdapter(mBinding, pdfModelList)
    }
}
