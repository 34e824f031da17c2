package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * A comparator that compares [PdfModel] objects based on their date in descending order.
 */
class DateDescendingComparator : Comparator<PdfModel> {

    /**
     * A comparator that compares [PdfModel] objects based on their date in descending order.
     */
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        // The arguments are swapped so larger dateInDigit values sort first. For example, 200
        // comes before 100.
        return compareValues(o2.dateInDigit, o1.dateInDigit)
    }

}
