/*
 * Sorts PdfModel items by their numeric size, largest first.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import java.util.Comparator

class SizeDescComparator : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        val f1 = o1.sizeInDigit
        val f2 = o2.sizeInDigit
        // The arguments are swapped, so a size of 250 sorts before 10.
        return compareValues(f2, f1)
    }
}
