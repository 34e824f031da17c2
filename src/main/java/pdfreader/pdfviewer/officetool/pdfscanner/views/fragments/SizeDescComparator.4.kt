/*
 * Orders PdfModel entries largest first by comparing sizeInDigit with the operands swapped.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class SizeDescComparator : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o2.sizeInDigit, o1.sizeInDigit)
    }
}
