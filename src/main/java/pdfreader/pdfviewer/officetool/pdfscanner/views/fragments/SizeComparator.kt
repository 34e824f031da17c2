/*
 * Orders models smallest first by numeric size; a null model or size sorts before any other.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class SizeComparator: Comparator<PdfModel> {
    override fun compare(o1: PdfModel?, o2: PdfModel?): Int {
        return compareValues(o1?.sizeInDigit, o2?.sizeInDigit)
    }
}
