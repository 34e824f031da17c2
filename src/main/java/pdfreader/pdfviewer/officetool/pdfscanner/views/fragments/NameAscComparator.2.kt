/*
 * Orders PdfModel entries A to Z by file name, ignoring case and surrounding whitespace.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator
import java.util.Locale
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class NameAscComparator : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // A null name throws through !!; for example " Beta" and "alpha" become "beta" and
        // "alpha".
        val first = o1.mFile_name!!.lowercase(Locale.ROOT).trim()
        val second = o2.mFile_name!!.lowercase(Locale.ROOT).trim()
        return compareValues(first, second)
    }
}
