package pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils

import android.content.Context
import android.net.Uri

/**
 * What a text-to-PDF conversion needs: the text file to read, the name of the PDF to write (without
 * ".pdf") and its page size (a [PageSizeHelper] name such as "A4").
 */
class TextToPdfConfig private constructor(
    val fileName: String,
    val pageSize: String,
    val inFileUri: Uri,
) {
    class Builder(private val context: Context) {
        private var fileName: String? = null
        private var pageSize: String = PageSizeHelper.DEFAULT_PAGE_SIZE
        private var inFileUri: Uri? = null

        fun setFileName(fileName: String?) = apply { this.fileName = fileName }

        fun setPageSize(pageSize: String) = apply { this.pageSize = pageSize }

        fun setInFileUri(inFileUri: Uri) = apply { this.inFileUri = inFileUri }

        /** A missing name falls back to the input file's name without its extension. */
        fun build(): TextToPdfConfig {
            val uri = requireNotNull(inFileUri) { "no input file" }
            val name = fileName?.takeIf { it.isNotBlank() }
                ?: uri.lastPathSegment?.substringAfterLast('/')?.substringBeforeLast('.')
                ?: "converted"
            return TextToPdfConfig(name, pageSize, uri)
        }
    }
}
