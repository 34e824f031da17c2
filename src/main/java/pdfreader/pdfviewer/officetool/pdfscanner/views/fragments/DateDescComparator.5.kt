/*
 * Orders file models newest first by parsing the same way as the ascending date comparator, with
 * the two arguments swapped.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.text.SimpleDateFormat
import java.util.Comparator

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class DateDescComparator(private var sdf: SimpleDateFormat): Comparator<PdfModel> {
    override fun compare(o1: PdfModel?, o2: PdfModel?): Int {
        return compareValues(sdf.parse(o2?.mFileDate), sdf.parse(o1?.mFileDate))
    }
}
