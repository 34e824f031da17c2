package pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils

import android.content.Context
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.text.HtmlCompat
import java.io.File
import java.io.FileOutputStream

/**
 * Writes a text document (plain text, or HTML shown as its text) into a PDF with the page size of the
 * config, in the app's documents folder. The work is done on the calling thread; callers run it off the
 * main thread.
 */
class TextToPDFUtils(private val context: Context) {

    companion object {
        private const val MARGIN = 36
        private const val FONT_SIZE = 11f

        /** The text of a file's content: HTML is reduced to its text, anything else is taken as it is. */
        fun readableText(raw: String, extension: String): String =
            if (extension.trimStart('.').lowercase() in setOf("html", "htm")) {
                HtmlCompat.fromHtml(raw, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            } else raw
    }

    /**
     * Converts the config's input and calls [callback] with the PDF's path, or with null when the input
     * can't be read or the PDF can't be written.
     */
    fun createPdfFromTextFile(config: TextToPdfConfig, extension: String, callback: (String?) -> Unit) {
        val output = File(ConverterUtils.getInstance().getDefaultStorageLocation(context), "${config.fileName}.pdf")
        val written = try {
            val raw = context.contentResolver.openInputStream(config.inFileUri)?.use { it.bufferedReader().readText() }
            if (raw == null) false else {
                writePdf(readableText(raw, extension), PageSizeHelper.dimensions(config.pageSize), output)
                true
            }
        } catch (e: Exception) {
            output.delete()
            false
        }
        callback(if (written) output.absolutePath else null)
    }

    private fun writePdf(text: String, size: Pair<Int, Int>, output: File) {
        val (pageWidth, pageHeight) = size
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textSize = FONT_SIZE
        }
        val contentWidth = pageWidth - 2 * MARGIN
        val contentHeight = pageHeight - 2 * MARGIN
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, contentWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        val document = PdfDocument()
        try {
            var line = 0
            var pageNumber = 1
            // At least one page, so an empty text still gives a valid PDF.
            do {
                val page = document.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create())
                val firstLine = line
                val top = layout.getLineTop(firstLine)
                while (line < layout.lineCount && layout.getLineBottom(line) - top <= contentHeight) line++
                if (line == firstLine && line < layout.lineCount) line++
                val canvas = page.canvas
                canvas.save()
                canvas.translate(MARGIN.toFloat(), (MARGIN - top).toFloat())
                canvas.clipRect(0, top, contentWidth, if (line > 0) layout.getLineBottom(line - 1) else top)
                layout.draw(canvas)
                canvas.restore()
                document.finishPage(page)
                pageNumber++
            } while (line < layout.lineCount)
            FileOutputStream(output).use { document.writeTo(it) }
        } finally {
            document.close()
        }
    }
}
