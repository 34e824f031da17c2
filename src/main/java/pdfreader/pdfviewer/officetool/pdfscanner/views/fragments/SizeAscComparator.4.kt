/*
 * Orders PdfModel entries smallest first by comparing each entry's sizeInDigit with natural
 * ordering.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class SizeAscComparator : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o1.sizeInDigit, o2.sizeInDigit)
    }
}
