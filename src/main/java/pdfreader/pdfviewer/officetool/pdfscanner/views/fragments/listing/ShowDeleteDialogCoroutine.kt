/*
 * Opens a DeleteFileDialog for the given PdfModel list, hosted by the fragment's child fragment
 * manager.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.delete_file_dialog.DeleteFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class ShowDeleteDialogCoroutine(
    private val arrayList: ArrayList<PdfModel>,
    private val fragment: FileListingFragment
) {
    suspend operator fun invoke() {
        // A null tag is passed, so the dialog cannot be found later through findFragmentByTag.
        DeleteFileDialog.getInstance(arrayList = arrayList).show(fragment.childFragmentManager, null)
    }

}
