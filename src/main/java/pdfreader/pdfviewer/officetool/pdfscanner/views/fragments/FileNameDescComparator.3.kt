/*
 * Orders PdfModel entries by file name from Z to A, ignoring case and surrounding spaces, by
 * comparing b's name to a's; a null name throws.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import java.util.Comparator

class FileNameDescComparator : Comparator<PdfModel> {
    override fun compare(a: PdfModel, b: PdfModel): Int {
        return compareValues(
            b.mFile_name!!.lowercase().trim(),
            a.mFile_name!!.lowercase().trim()
        )
    }
}
