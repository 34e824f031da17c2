/*
 * Orders PdfModel entries newest first, using the same date parsing as the ascending comparator.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.text.SimpleDateFormat
import java.util.Comparator
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class DateDescComparator(private val format: SimpleDateFormat) : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // Passing o2 before o1 reverses the order, while equal dates still compare as 0.
        return compareValues(format.parse(o2.mFileDate), format.parse(o1.mFileDate))
    }
}
