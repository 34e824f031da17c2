/*
 * Sorts PdfModel items by file date, oldest first, by parsing the stored date string with the
 * given format.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import java.text.SimpleDateFormat
import java.util.Comparator

class DateAscComparator(private val dateFormat: SimpleDateFormat) : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // Both strings are parsed again on every comparison, and an unparseable string throws
        // ParseException out of the sort.
        val f1 = dateFormat.parse(o1.mFileDate)
        val f2 = dateFormat.parse(o2.mFileDate)
        return compareValues(f1, f2)
    }
}
