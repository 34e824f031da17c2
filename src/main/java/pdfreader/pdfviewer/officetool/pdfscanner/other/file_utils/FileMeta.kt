/*
 * Holds a file's name and path, with size and date defaulting to empty text.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

data class FileMeta(
    val fileName: String,
    val filePath: String,
    val fileSize: String = "",
    val fileDate: String = "",
)
