/*
 * Sorts names Z to A, with case and outer spaces ignored, by swapping the operands of the
 * ascending comparison.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class NameDescComparator : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(
            o2.mFile_name!!.lowercase().trim(),
            o1.mFile_name!!.lowercase().trim()
        )
    }
}
