/*
 * Orders PdfModel items oldest first by parsing each mFileDate with the given pattern.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.text.SimpleDateFormat

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class DateAscComparator(private val format: SimpleDateFormat) : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // A date string the pattern can't parse makes parse throw ParseException, which aborts the
        // whole sort.
        return compareValues(format.parse(o1.mFileDate), format.parse(o2.mFileDate))
    }
}
