/*
 * Orders PdfModel entries oldest first by parsing each mFileDate with the supplied format.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.text.SimpleDateFormat
import java.util.Comparator
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class DateAscComparator(private val format: SimpleDateFormat) : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // SimpleDateFormat.parse throws ParseException on unreadable text, which aborts the whole
        // sort.
        return compareValues(format.parse(o1.mFileDate), format.parse(o2.mFileDate))
    }
}
