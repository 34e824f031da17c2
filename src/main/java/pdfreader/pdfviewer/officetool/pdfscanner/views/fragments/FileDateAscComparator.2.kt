/*
 * Sorts PdfModel items by mFileDate, earliest first, parsing both dates with sdf on every
 * comparison; an unparsable date or a non-PdfModel argument throws.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.text.SimpleDateFormat
import java.util.Comparator

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class FileDateAscComparator<T>(private val sdf: SimpleDateFormat) : Comparator<Any?> {
	override fun compare(file: Any?, file2: Any?): Int {
		return compareValues(
			sdf.parse((file as PdfModel).mFileDate),
			sdf.parse((file2 as PdfModel).mFileDate)
		)
	}
}
