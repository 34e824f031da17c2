/*
 * Sorts by sizeInDigit, largest first, because o2's size is compared against o1's.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class SizeDescComparator : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o2.sizeInDigit, o1.sizeInDigit)
    }
}
