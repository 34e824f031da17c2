/*
 * Sorts PdfModel items smallest first by their sizeInDigit value, using natural ordering.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class SizeAscComparator : Comparator<PdfModel> {
    override fun compare(fileItem: PdfModel, fileItem1: PdfModel): Int =
        compareValues(fileItem.sizeInDigit, fileItem1.sizeInDigit)
}
