/*
 * Runs the real repository over Retrofit, with an OkHttp interceptor that answers every request
 * locally and records its path in asked. The exists flag in the chat reply, set from known,
 * decides whether the repository stops at chat or asks again at chat_file. The summary test checks
 * that its flow completes after the single summarizer reply.
 */
package com.network

import com.google.gson.JsonArray
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A chat question through the repository: answered from the chat endpoint, or asked again with the file. */
@RunWith(RobolectricTestRunner::class)
class QueryFlowTest {

    /**
     * Request paths in call order, without the leading slash.
     */
    private val asked = ArrayList<String>()

    /** The summary server as the app reaches it: "chat" knows the answer only when [known]. */
    private fun repository(known: Boolean): RemoteRepositoryImpl {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val path = chain.request().url.encodedPath.removePrefix("/")
            asked += path
            // Only chat differs; every other path, chat_file or summarizer, gets the file answer
            // with session s1.
            val body = when (path) {
                "chat" -> """{"question":"q","answer":"from chat","exists":$known,"is_relevant":true}"""
                else -> """{"question":"q","answer":"from the file","is_relevant":true,"session_id":"s1"}"""
            }
            // The response is built here, so no socket is opened and this becomes the call's
            // result.
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        // callbackExecutor runs callbacks on the calling thread instead of the main looper, so
        // results arrive without idling Robolectric.
        val api = Retrofit.Builder().baseUrl("https://summarizer.example/").client(client).callbackExecutor { it.run() }
            .addConverterFactory(GsonConverterFactory.create()).build().create(ChatSummaryApi::class.java)
        return RemoteRepositoryImpl(api)
    }

    private fun ask(known: Boolean): List<NetworkResponse<QueryResponse>> = runBlocking {
        // A real temporary file with a PDF header, because the repository is given a path to it.
        val pdf = File.createTempFile("doc", ".pdf").apply { writeText("%PDF-1.4") }
        // toList collects until the flow completes, so the list holds every emission.
        repository(known).getQueryResponse(pdf.path, "q", JsonArray(), "s1", 0, 1, "", "user") {}.toList()
    }

    @Test
    fun anAnswerTheServerHoldsComesStraightBackAndOneItLacksIsAskedAgainWithTheFile() {
        assertEquals(listOf("from chat"), ask(known = true).map { it.data?.answer })
        // A known answer takes one request only.
        assertEquals(listOf("chat"), asked)

        asked.clear()
        assertEquals(listOf("from the file"), ask(known = false).map { it.data?.answer })
        // An unknown answer goes to chat first, then chat_file, and only the second answer is
        // emitted.
        assertEquals(listOf("chat", "chat_file"), asked)
    }

    @Test
    fun aSummaryRequestEndsAfterItsOneResult() {
        val pdf = File.createTempFile("doc", ".pdf").apply { writeText("%PDF-1.4") }
        val results = runBlocking {
            // withTimeout turns a flow that never completes into a failure after 20 seconds
            // instead of a hang.
            withTimeout(20_000) { repository(known = false).callSummaryApi(pdf.path, "", false, true, "user").toList() }
        }
        // One emission only, carrying the session id from the reply.
        assertEquals(listOf("s1"), results.map { it.data?.session_id })
        assertEquals(listOf("summarizer"), asked)
    }
}
