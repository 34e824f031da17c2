/*
 * Sorts PdfModel items A to Z by mFile_name, lowercased with Locale.ROOT and trimmed so case and
 * outer spaces are ignored; a null name throws.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator
import java.util.Locale

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class FileNameAscComparator<T> : Comparator<Any?> {
	override fun compare(oldModel: Any?, newModel: Any?): Int {
		return compareValues(
			(oldModel as PdfModel).mFile_name!!.lowercase(Locale.ROOT).trim().toString(),
			(newModel as PdfModel).mFile_name!!.lowercase(Locale.ROOT).trim().toString()
		)
	}
}
