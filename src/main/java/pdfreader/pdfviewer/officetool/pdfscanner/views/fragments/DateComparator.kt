/*
 * Orders file models oldest first by parsing each model's date string with the supplied format on
 * every comparison.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.text.SimpleDateFormat
import java.util.Comparator

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class DateComparator(private var sdf: SimpleDateFormat): Comparator<PdfModel> {
    override fun compare(o1: PdfModel?, o2: PdfModel?): Int {
        return compareValues(sdf.parse(o1?.mFileDate), sdf.parse(o2?.mFileDate))
    }
}
