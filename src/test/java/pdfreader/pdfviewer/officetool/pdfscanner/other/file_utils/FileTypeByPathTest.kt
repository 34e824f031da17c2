/*
 * Checks getFileTypeByPath against one path per extension group. The lookup ignores case, so .PDF
 * and .XLSX match. An unknown extension such as .zip, or a null path, falls back to PDF.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import com.brateRen.core.enums.FileType
import org.junit.Assert.assertEquals
import org.junit.Test

/** The extension rule that sorts each listed file into its tab and picks the screen that opens it. */
class FileTypeByPathTest {

    @Test
    fun extensionsMapToTheirTabIgnoringCaseAndUnknownOnesCountAsPdf() {
        // .rtf counts as WORD, and .json and .html as OTHER. .zip matches no rule, so it lands in
        // PDF.
        val expected = mapOf(
            "/docs/a.PDF" to FileType.PDF,
            "/docs/b.docx" to FileType.WORD,
            "/docs/c.rtf" to FileType.WORD,
            "/docs/d.XLSX" to FileType.EXCEL,
            "/docs/e.pptx" to FileType.PPT,
            "/docs/f.txt" to FileType.TEXT,
            "/docs/g.json" to FileType.OTHER,
            "/docs/h.html" to FileType.OTHER,
            "/docs/i.zip" to FileType.PDF,
        )
        // The path is the assert message, so a failure names the file that was misread.
        expected.forEach { (path, type) -> assertEquals(path, type, getFileTypeByPath(path)) }
        assertEquals(FileType.PDF, getFileTypeByPath(null))
    }
}
