/*
 * Orders PdfModel entries newest first: both mFileDate strings are parsed with the given format
 * and compared with the arguments swapped, so a later date sorts before an earlier one.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import java.text.SimpleDateFormat
import java.util.Comparator

class FileDateDescComparator(private val format: SimpleDateFormat) : Comparator<PdfModel> {
    override fun compare(a: PdfModel, b: PdfModel): Int {
        val date2 = format.parse(b.mFileDate)
        val date1 = format.parse(a.mFileDate)

        return compareValues(date2, date1)
    }
}
