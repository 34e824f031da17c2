/*
 * Orders PdfModel items oldest first by parsing each mFileDate with the given format; an
 * unparseable date throws ParseException during the sort.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.text.SimpleDateFormat
import java.util.Comparator
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class DateAscComparator(private val format: SimpleDateFormat) : Comparator<PdfModel> {
    override fun compare(fileItem: PdfModel, fileItem1: PdfModel): Int {
        return compareValues(format.parse(fileItem.mFileDate), format.parse(fileItem1.mFileDate))
    }
}
