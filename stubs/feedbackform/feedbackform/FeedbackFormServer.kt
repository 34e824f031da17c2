/*
 * Stand-in for the form service the feedback screen posts its answers to (FeedbackForm), which can't be had here: a
 * small HTTP server on this machine's loopback that takes the POST FeedbackForm.FormUrlBuilder builds,
 * `<base>/<form id>/formResponse?entry.<key>=<value>&...`, keeps each response's entries (key without "entry.") in
 * [responses], prints them and answers 200; any other path is 404. Start it with
 * `mvn -B -q compile exec:exec@feedbackform` (port 8766, or the first argument); tests start it in-process.
 */
package feedbackform

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class FeedbackFormServer(port: Int = 0) : AutoCloseable {

    /** Each response received, its entries by key, in the order they came. */
    val responses = CopyOnWriteArrayList<Map<String, String>>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { exchange -> answer(exchange) }
        start()
    }

    /** The base URL the app is pointed at (the setting feedback.baseUrl / FEEDBACK_BASE_URL). */
    val url = "http://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (exchange.requestMethod != "POST" || !path.matches(Regex("/[^/]+/formResponse"))) {
            println("feedbackform: ${exchange.requestMethod} $path -> 404")
            return exchange.sendResponseHeaders(404, -1).also { exchange.close() }
        }
        val entries = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.startsWith("entry.") && "=" in it }
            .associate { it.substringAfter("entry.").substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        responses += entries
        println("feedbackform: POST $path -> 200 $entries")
        exchange.sendResponseHeaders(200, -1)
        exchange.close()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = FeedbackFormServer(args.firstOrNull()?.toInt() ?: 8766)
            println("Feedback form stand-in on ${server.url}: point the app at it with FEEDBACK_BASE_URL=${server.url}")
        }
    }
}
