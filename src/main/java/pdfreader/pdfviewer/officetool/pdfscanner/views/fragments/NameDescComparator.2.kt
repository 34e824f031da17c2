/*
 * Orders PdfModel entries Z to A by file name, ignoring case and surrounding whitespace.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator
import java.util.Locale
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class NameDescComparator : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // Reading o2 first reverses the ascending result; a null name still throws.
        val first = o2.mFile_name!!.lowercase(Locale.ROOT).trim()
        val second = o1.mFile_name!!.lowercase(Locale.ROOT).trim()
        return compareValues(first, second)
    }
}
