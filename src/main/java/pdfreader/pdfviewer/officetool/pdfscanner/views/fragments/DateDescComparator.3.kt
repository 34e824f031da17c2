/*
 * Sorts PdfModel items by file date, newest first, by parsing each stored date string with the
 * given format.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import java.text.SimpleDateFormat
import java.util.Comparator

class DateDescComparator(private val dateFormat: SimpleDateFormat) : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        val f1 = dateFormat.parse(o1.mFileDate)
        val f2 = dateFormat.parse(o2.mFileDate)
        // The arguments are swapped relative to DateAscComparator, which reverses the order so
        // later dates come first.
        return compareValues(f2, f1)
    }
}
