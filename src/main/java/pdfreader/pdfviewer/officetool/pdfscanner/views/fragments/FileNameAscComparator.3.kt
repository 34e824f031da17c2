/*
 * Orders PdfModel entries by file name from A to Z, ignoring case and surrounding spaces, so "
 * Bob" sorts after "alice"; a null name throws.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import java.util.Comparator

class FileNameAscComparator : Comparator<PdfModel> {
    override fun compare(a: PdfModel, b: PdfModel): Int {
        return compareValues(
            a.mFile_name!!.lowercase().trim(),
            b.mFile_name!!.lowercase().trim()
        )
    }
}
