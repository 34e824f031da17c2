/*
 * Sorts PdfModel items by mFileDate, latest first, by swapping the arguments before comparing the
 * dates parsed with sdf; an unparsable date throws.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.text.SimpleDateFormat
import java.util.Comparator

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class FileDateDescComparator<T>(private val sdf: SimpleDateFormat) : Comparator<Any?> {
	override fun compare(file: Any?, file2: Any?): Int {
		return compareValues(
			sdf.parse((file2 as PdfModel).mFileDate),
			sdf.parse((file as PdfModel).mFileDate)
		)
	}
}
