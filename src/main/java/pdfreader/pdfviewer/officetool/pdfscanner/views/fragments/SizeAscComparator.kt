/*
 * Sorts by sizeInDigit, smallest first: the parameters are named in swapped order, but the first
 * argument is still the one compared first.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class SizeAscComparator : Comparator<PdfModel> {
    override fun compare(o2: PdfModel, o1: PdfModel): Int {
        return compareValues(o2.sizeInDigit, o1.sizeInDigit)
    }
}
