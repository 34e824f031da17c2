/*
 * Sorts PdfModel items A to Z by name, ignoring case and outer spaces: " Beta" and "alpha" compare
 * as "beta" and "alpha".
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class NameAscComparator : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // A null mFile_name throws NullPointerException through !!.
        return compareValues(
            o1.mFile_name!!.lowercase().trim(),
            o2.mFile_name!!.lowercase().trim()
        )
    }
}
