/*
 * Orders PdfModel items newest first by parsing each mFileDate with the given pattern.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.text.SimpleDateFormat

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class DateDescComparator(private val format: SimpleDateFormat) : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // Operands are swapped, so the later of two dates compares as smaller and lands earlier in
        // the list.
        return compareValues(format.parse(o2.mFileDate), format.parse(o1.mFileDate))
    }
}
