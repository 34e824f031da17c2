/*
 * Orders PdfModel entries oldest first by parsing each mFileDate with the given format; a string
 * that does not match the format makes parse throw ParseException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import java.text.SimpleDateFormat
import java.util.Comparator

class FileDateAscComparator(private val format: SimpleDateFormat) : Comparator<PdfModel> {
    override fun compare(a: PdfModel, b: PdfModel): Int {
        val date1 = format.parse(a.mFileDate)
        val date2 = format.parse(b.mFileDate)

        return compareValues(date1, date2)
    }
}
