/*
 * Stand-in for RichEditor of the richeditor-android fork the app was written against (the served 2.0.0 lacks
 * the fork's reader mode and listener, and the class name must stay the same, so it is not used): a WebView
 * that shows HTML with the editor's font and background colours, and a reader mode that extracts the text of
 * a PDF page by page with PDFBox (PDFTextStripper) and shows it as reflowed HTML, reporting pages and errors
 * to the ResponseListener; extractPageText gives one page's text for speech.
 */
package jp.wasabeef.richeditor

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebView
import java.io.File
import java.util.Locale
import java.util.concurrent.Executors
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.text.PDFTextStripper

class RichEditor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle,
) : WebView(context, attrs, defStyleAttr) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var responseListener: ResponseListener? = null

    /** Used on WORKER only. */
    private var readerDocument: PDDocument? = null
    private var generation = 0
    private var currentPage = 0
    private var totalPages = 0
    private var body = ""
    private var fontSizePx = 18
    private var fontColor = 0xFF000000.toInt()
    private var editorBackground = 0xFFFFFFFF.toInt()

    fun setResponseListener(responseListener: ResponseListener?) {
        this.responseListener = responseListener
    }

    fun setHtml(html: String?) {
        body = html ?: ""
        render()
    }

    fun setEditorFontColor(color: Int) {
        fontColor = color
        render()
    }

    /**
     * Here the colour goes into the page's CSS background, while RichEditor sets it as the
     * WebView's own background colour.
     */
    fun setEditorBackgroundColor(color: Int) {
        editorBackground = color
        render()
    }

    fun setPageBackgroundColor(color: Int) = setEditorBackgroundColor(color)

    fun increaseFontSize(step: Int) {
        fontSizePx += step
        render()
    }

    fun decreaseFontSize(step: Int) {
        fontSizePx = maxOf(8, fontSizePx - step)
        render()
    }

    /**
     * Every setter reloads the whole page from body and this CSS, and the body is not
     * contenteditable, so the text can't be edited, unlike RichEditor, which loads its editor page
     * once and applies setHtml and the font colour by JavaScript to an editable body.
     */
    private fun render() {
        val css = String.format(
            Locale.ROOT, "body{font-size:%dpx;color:#%06X;background:#%06X;margin:16px;line-height:1.5}",
            fontSizePx, fontColor and 0xFFFFFF, editorBackground and 0xFFFFFF,
        )
        loadDataWithBaseURL(
            null,
            "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>$css</style></head><body>$body</body></html>",
            "text/html", "UTF-8", null,
        )
    }

    /** Opens the PDF and shows its first page as text. */
    fun loadReaderMode(path: String, password: String?) {
        val loadGeneration = ++generation
        WORKER.execute {
            closeReaderDocument()
            try {
                val document = Loader.loadPDF(File(path), password ?: "")
                readerDocument = document
                val total = document.numberOfPages
                mainHandler.post {
                    if (loadGeneration == generation) {
                        totalPages = total
                        showPage(1)
                    }
                }
            } catch (e: Exception) {
                mainHandler.post {
                    if (loadGeneration == generation) responseListener?.returnErrorInReaderMode(e.message.toString())
                }
            }
        }
    }

    fun nextPage() {
        if (currentPage < totalPages) showPage(currentPage + 1)
    }

    fun previousPage() {
        if (currentPage > 1) showPage(currentPage - 1)
    }

    private fun showPage(page: Int) {
        val pageGeneration = generation
        val total = totalPages
        responseListener?.returnReaderModePageProgressPercent(0)
        WORKER.execute {
            val result = runCatching {
                val stripper = PDFTextStripper()
                stripper.startPage = page
                stripper.endPage = page
                toHtml(stripper.getText(readerDocument))
            }
            mainHandler.post {
                if (pageGeneration != generation) return@post
                val html = result.getOrElse {
                    responseListener?.returnErrorInReaderMode(it.message.toString())
                    return@post
                }
                currentPage = page
                setHtml(html)
                responseListener?.returnReaderModePageProgressPercent(100)
                responseListener?.returnReaderModePageProgress(page, total)
                responseListener?.returnReaderMode(html, page, total)
            }
        }
    }

    /**
     * Extracts the text of one page (1-based) of the PDF for speech and hands it to returnText; no text gives
     * "no_text_richWebView --<message>", a failure "error_richWebView --<message>".
     */
    fun extractPageText(path: String, password: String?, page: Int) {
        WORKER.execute {
            val text = try {
                Loader.loadPDF(File(path), password ?: "").use { document ->
                    val stripper = PDFTextStripper()
                    stripper.startPage = page
                    stripper.endPage = page
                    stripper.getText(document).trim()
                }.ifEmpty { "no_text_richWebView --No text found on page $page" }
            } catch (e: Exception) {
                "error_richWebView --" + e.message
            }
            mainHandler.post { responseListener?.returnText(text) }
        }
    }

    private fun closeReaderDocument() {
        runCatching { readerDocument?.close() }
        readerDocument = null
    }

    override fun destroy() {
        generation++
        WORKER.execute { closeReaderDocument() }
        super.destroy()
    }

    private companion object {
        val WORKER = Executors.newSingleThreadExecutor { r -> Thread(r, "reader-mode").apply { isDaemon = true } }

        fun toHtml(text: String): String = text.split(Regex("\\r?\\n\\s*\\r?\\n"))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .joinToString("") { "<p>" + TextUtils.htmlEncode(it).replace("\n", " ") + "</p>" }
    }
}
