/*
 * Sorts PdfModel items smallest first by comparing their sizeInDigit values; an argument that is
 * not a PdfModel throws.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class FileSizeAscComparator<T> : Comparator<Any?> {
	override fun compare(file: Any?, file2: Any?): Int {
		return compareValues(
			(file as PdfModel).sizeInDigit,
			(file2 as PdfModel).sizeInDigit
		)
	}
}
