/*
 * Sorts PdfModel items by their numeric size, smallest first.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import java.util.Comparator

class SizeAscComparator : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        val f1 = o1.sizeInDigit
        val f2 = o2.sizeInDigit
        // compareValues orders the two sizes, so a size of 10 sorts before 250.
        return compareValues(f1, f2)
    }
}
