/*
 * Orders models Z to A by file name, ignoring case and spaces, by swapping the arguments; nulls
 * throw.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class NameDescComparator: Comparator<PdfModel> {
    override fun compare(o1: PdfModel?, o2: PdfModel?): Int {
        return compareValues(o2?.mFile_name!!.lowercase().trim().toString(), o1?.mFile_name!!.lowercase().trim().toString())
    }
}
