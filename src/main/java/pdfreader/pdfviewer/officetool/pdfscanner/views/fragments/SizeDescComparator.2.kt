/*
 * Sorts PdfModel items largest first by comparing sizeInDigit with the two arguments swapped.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class SizeDescComparator : Comparator<PdfModel> {
    override fun compare(fileItem: PdfModel, fileItem1: PdfModel): Int =
        compareValues(fileItem1.sizeInDigit, fileItem.sizeInDigit)
}
