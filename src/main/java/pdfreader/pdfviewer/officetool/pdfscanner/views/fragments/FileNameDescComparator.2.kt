/*
 * Sorts PdfModel items by file name in descending order, ignoring case and surrounding whitespace.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import java.util.Comparator
import java.util.Locale

class FileNameDescComparator : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // A null name throws NullPointerException. With the normalising, "Alpha " and "alpha"
        // compare as equal.
        val f1 = o1.mFile_name!!.lowercase(Locale.ROOT).trim()
        val f2 = o2.mFile_name!!.lowercase(Locale.ROOT).trim()
        // Swapping the operands reverses the ascending order, so "zeta" comes before "alpha".
        return f2 compareTo f1
    }
}
