/*
 * Sorts PdfModel items Z to A by swapping the arguments, comparing mFile_name lowercased with
 * Locale.ROOT and trimmed; a null name throws NullPointerException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import java.util.Comparator
import java.util.Locale

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

class FileNameDescComparator<T> : Comparator<Any?> {
	override fun compare(oldModel: Any?, newModel: Any?): Int {
		return compareValues(
			(newModel as PdfModel).mFile_name!!.lowercase(Locale.ROOT).trim().toString(),
			(oldModel as PdfModel).mFile_name!!.lowercase(Locale.ROOT).trim().toString()
		)
	}
}
