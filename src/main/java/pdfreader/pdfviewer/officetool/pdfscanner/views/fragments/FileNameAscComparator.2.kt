/*
 * Sorts PdfModel items by file name in ascending order, ignoring case and surrounding whitespace.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import java.util.Comparator
import java.util.Locale

class FileNameAscComparator : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // A null name throws NullPointerException. Because of the lowercase and trim, " Beta"
        // compares as "beta" and follows "alpha".
        val f1 = o1.mFile_name!!.lowercase(Locale.ROOT).trim()
        val f2 = o2.mFile_name!!.lowercase(Locale.ROOT).trim()
        // The comparison is lexicographic, so "file10" sorts before "file2".
        return f1 compareTo f2
    }
}
