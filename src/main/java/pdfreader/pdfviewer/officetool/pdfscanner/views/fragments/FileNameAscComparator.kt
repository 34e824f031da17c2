/*
 * Sorts PdfModel items A to Z by name, ignoring case and surrounding spaces; a null mFile_name
 * throws NullPointerException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator
import java.util.Locale
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class FileNameAscComparator : Comparator<PdfModel> {
    /**
     * For example, " Report.pdf" and "report.pdf" both become "report.pdf" and compare equal.
     */
    override fun compare(fileItem: PdfModel, fileItem1: PdfModel): Int =
        compareValues(
            fileItem.mFile_name!!.lowercase(Locale.ROOT).trim(),
            fileItem1.mFile_name!!.lowercase(Locale.ROOT).trim(),
        )
}
