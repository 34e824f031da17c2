/*
 * Orders models A to Z by file name, ignoring case and surrounding spaces; a null model or name
 * throws.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class NameComparator: Comparator<PdfModel> {
    override fun compare(o1: PdfModel?, o2: PdfModel?): Int {
        return compareValues(o1?.mFile_name!!.lowercase().trim().toString(), o2?.mFile_name!!.lowercase().trim().toString())
    }
}
