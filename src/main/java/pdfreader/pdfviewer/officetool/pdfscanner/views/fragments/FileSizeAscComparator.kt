/*
 * Orders PdfModel entries smallest first by sizeInDigit, so a size of 10 comes before a size of
 * 200.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import java.util.Comparator

class FileSizeAscComparator : Comparator<PdfModel> {
    override fun compare(a: PdfModel, b: PdfModel): Int {
        return compareValues(a.sizeInDigit, b.sizeInDigit)
    }
}
