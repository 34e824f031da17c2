/*
 * Orders PdfModel entries largest first by comparing b's sizeInDigit to a's, so a size of 200
 * comes before a size of 10.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import java.util.Comparator

class FileSizeDescComparator : Comparator<PdfModel> {
    override fun compare(a: PdfModel, b: PdfModel): Int {
        return compareValues(b.sizeInDigit, a.sizeInDigit)
    }
}
