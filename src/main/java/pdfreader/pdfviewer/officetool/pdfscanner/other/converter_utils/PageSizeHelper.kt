package pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils

import android.content.Context

/**
 * Page sizes for converted documents, in PDF points (1/72 inch). Conversions use A4.
 */
class PageSizeHelper(private val context: Context) {

    fun getPageSize(): String = DEFAULT_PAGE_SIZE

    val pageSize: String
        @JvmName("pageSizeValue") get() = getPageSize()

    companion object {
        const val DEFAULT_PAGE_SIZE = "A4"

        private val SIZES = mapOf(
            "A3" to (842 to 1191),
            "A4" to (595 to 842),
            "A5" to (420 to 595),
            "LETTER" to (612 to 792),
            "LEGAL" to (612 to 1008),
        )

        /** Width and height in points of the named size; an unknown name gives A4. */
        fun dimensions(pageSize: String): Pair<Int, Int> = SIZES[pageSize.uppercase()] ?: SIZES.getValue(DEFAULT_PAGE_SIZE)
    }
}

/** The same page sizes, under the name the file converter uses. */
typealias PageSizeUtils = PageSizeHelper
