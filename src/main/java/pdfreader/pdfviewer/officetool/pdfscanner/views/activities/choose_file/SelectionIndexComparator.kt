package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * Orders files by their selection index in ascending order.
 */
class SelectionIndexComparator : Comparator<PdfModel> {
    /**
     * Uses compareValues, so a null selection index sorts before any non-null index, and equal
     * indexes compare as 0.
     */
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o1.selectionIndex, o2.selectionIndex)
    }
}
