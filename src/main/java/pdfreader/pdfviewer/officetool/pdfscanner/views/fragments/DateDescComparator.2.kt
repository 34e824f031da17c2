/*
 * Orders PdfModel items newest first by comparing the second item's parsed mFileDate against the
 * first's, the reverse of the ascending comparator.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.text.SimpleDateFormat
import java.util.Comparator
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class DateDescComparator(private val format: SimpleDateFormat) : Comparator<PdfModel> {
    override fun compare(fileItem: PdfModel, fileItem1: PdfModel): Int {
        return compareValues(format.parse(fileItem1.mFileDate), format.parse(fileItem.mFileDate))
    }
}
