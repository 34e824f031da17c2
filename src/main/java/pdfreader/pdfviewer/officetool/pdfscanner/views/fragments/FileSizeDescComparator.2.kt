/*
 * Sorts PdfModel items largest first by comparing sizeInDigit with the two arguments swapped; a
 * non-PdfModel argument throws.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class FileSizeDescComparator<T> : Comparator<Any?> {
	override fun compare(file: Any?, file2: Any?): Int {
		return compareValues((file2 as PdfModel).sizeInDigit,
			(file as PdfModel).sizeInDigit)
	}
}
