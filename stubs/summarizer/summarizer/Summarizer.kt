/*
 * Stand-in for the AI summarizer server the app posts to (com.network.ChatSummaryApi), which can't be had here: a
 * small HTTP server on this machine's loopback that answers the app's four endpoints in the shapes its parsers
 * read, each answer computed from the uploaded PDF's text with PDFBox. The summary is the document's leading
 * sentences; the FAQs pair a question per page with that page's first sentence; an answer is the sentences sharing
 * the most words with the question. A locked PDF opens with the password sent. Sessions live as long as the server.
 * Start it with `mvn -B -q compile exec:exec@summarizer` (port 8765, or the first argument); tests start it
 * in-process on a free port.
 */
package summarizer

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MultipartReader
import okio.buffer
import okio.source
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException
import org.apache.pdfbox.text.PDFTextStripper

class Summarizer(port: Int = 0) : AutoCloseable {

    /** What a request sent was wrong; answered as HTTP 400 {errorMessage}. */
    private class Refused(message: String) : Exception(message)

    /** An uploaded document: its name and each page's sentences. */
    private class Document(val name: String, val pages: List<List<String>>) {
        val sentences get() = pages.flatten()
    }

    private val gson = Gson()
    private val sessions = ConcurrentHashMap<String, Document>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { exchange -> answer(exchange) }
        start()
    }

    /** The base URL the app is pointed at (remote config's summarize.base_url). */
    val url = "http://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val path = exchange.requestURI.path.trim('/')
        val (code, body) = try {
            200 to when (path) {
                "summarizer" -> summarize(parts(exchange), query)
                "chat" -> chat(JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject)
                "chat_file" -> chatFile(parts(exchange), query)
                "regenerate_summary" -> regenerate(query["session_id"].orEmpty())
                else -> return exchange.sendResponseHeaders(404, -1).also { exchange.close() }
            }
        } catch (e: Refused) {
            400 to mapOf("errorMessage" to e.message)
        }
        println("summarizer: POST /$path -> $code")
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The multipart parts of the request by name: a file part as its name and bytes, the others as text. */
    private fun parts(exchange: HttpExchange): Map<String, Pair<String?, ByteArray>> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "")
        if (boundary.isEmpty()) throw Refused("The request is not multipart")
        val reader = MultipartReader(exchange.requestBody.source().buffer(), boundary.trim('"'))
        val parts = HashMap<String, Pair<String?, ByteArray>>()
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"].orEmpty()
            val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: continue
            parts[name] = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1) to part.body.readByteArray()
        }
        return parts
    }

    private fun text(parts: Map<String, Pair<String?, ByteArray>>, name: String) =
        parts[name]?.second?.toString(Charsets.UTF_8).orEmpty()

    /** Opens the uploaded file with the password sent and reads its sentences page by page. */
    private fun read(parts: Map<String, Pair<String?, ByteArray>>, password: String): Document {
        val (name, bytes) = parts["file"] ?: throw Refused("No file was sent")
        val doc = try {
            Loader.loadPDF(bytes, password)
        } catch (e: InvalidPasswordException) {
            throw Refused("The password does not open the file")
        } catch (e: java.io.IOException) {
            throw Refused("The file is not a PDF")
        }
        val pages = doc.use {
            val stripper = PDFTextStripper()
            (1..it.numberOfPages).map { page ->
                stripper.startPage = page
                stripper.endPage = page
                stripper.getText(it).replace(Regex("\\s+"), " ").trim()
                    .split(Regex("(?<=[.!?])\\s+")).filter { sentence -> sentence.isNotBlank() }
            }
        }
        return Document(name ?: "file.pdf", pages)
    }

    private fun summarize(parts: Map<String, Pair<String?, ByteArray>>, query: Map<String, String>): Any {
        val doc = read(parts, query["password"].orEmpty())
        val session = UUID.randomUUID().toString()
        if (doc.sentences.isEmpty()) return summary(doc, session, "File does not contain enough content to summarize")
        sessions[session] = doc
        return summary(doc, session, "", query["isToGenerateFAQs"] == "true")
    }

    private fun summary(doc: Document, session: String, message: String, faqs: Boolean = false) = mapOf(
        "status" to message.isEmpty(), "filename" to doc.name, "summary" to doc.sentences.take(SUMMARY_SENTENCES).joinToString(" "),
        "faqs" to if (!faqs) emptyList() else doc.pages.mapIndexedNotNull { index, page ->
            page.firstOrNull()?.let { mapOf("question" to "What does page ${index + 1} of ${doc.name} say?", "answer" to it, "id" to index + 1) }
        },
        "session_id" to session, "message" to message, "is_summary_generated" to message.isEmpty()
    )

    /** A question about a session's document; a session this server doesn't hold answers exists = false. */
    private fun chat(body: JsonObject): Any {
        val question = body.get("question")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        val doc = body.get("session_id")?.takeIf { it.isJsonPrimitive }?.asString?.let { sessions[it] }
            ?: return mapOf("question" to question, "answer" to "", "exists" to false, "is_relevant" to false)
        return reply(doc, question) + ("exists" to true)
    }

    /** A question sent with its file: the file opens a new session. */
    private fun chatFile(parts: Map<String, Pair<String?, ByteArray>>, query: Map<String, String>): Any {
        val doc = read(parts, query["password"].orEmpty())
        val question = text(parts, "question").ifBlank { throw Refused("No question was sent") }
        val session = UUID.randomUUID().toString().also { sessions[it] = doc }
        return reply(doc, question) + ("session_id" to session)
    }

    private fun regenerate(session: String): Any {
        val doc = sessions[session] ?: return mapOf("summary" to "", "exists" to false)
        return mapOf("summary" to doc.sentences.take(SUMMARY_SENTENCES).joinToString(" "), "exists" to true)
    }

    /** The document's sentences that share the most words with the question, in the document's order. */
    private fun reply(doc: Document, question: String): Map<String, Any> {
        val asked = words(question)
        val scores = doc.sentences.map { sentence -> words(sentence).count { it in asked } }
        val best = scores.maxOrNull() ?: 0
        val answer = if (best == 0) "No sentence of ${doc.name} shares a word with the question."
        else doc.sentences.filterIndexed { index, _ -> scores[index] == best }.take(2).joinToString(" ")
        return mapOf("question" to question, "answer" to answer, "is_relevant" to (best > 0))
    }

    private fun words(text: String) =
        Regex("[\\p{L}\\p{N}]+").findAll(text.lowercase()).map { it.value }.filter { it.length > 2 && it !in COMMON }.toSet()

    companion object {
        private const val SUMMARY_SENTENCES = 3
        private val COMMON = setOf("the", "and", "what", "does", "say", "about", "this", "that", "with", "for", "are",
            "was", "which", "how", "who", "why", "when", "where", "from", "its", "has", "have", "page")

        @JvmStatic
        fun main(args: Array<String>) {
            val server = Summarizer(args.firstOrNull()?.toInt() ?: 8765)
            println("Summarizer stand-in on ${server.url}: point the app at it with SUMMARIZE_BASE_URL=${server.url}")
        }
    }
}
