/*
 * Wraps the remote API calls for summaries, queries and summary regeneration in Kotlin flows that
 * emit NetworkResponse success or error values. The summary call bridges a Retrofit enqueue
 * callback into a callbackFlow. It stores the producer's Job in the shared job field so that the
 * private send helpers can check the job is still active before trySend. It closes the channel
 * after every response or failure. The resend and regenerate calls run suspend service calls
 * inside cold flow builders, map HTTP codes and network exceptions to messages, and emit through
 * FlowCollector helpers, while chunked query fetching is handed to a QuerySender built with this
 * repository.
 */
package com.network

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import retrofit2.Call
import retrofit2.Response

class RemoteRepositoryImpl(internal val remoteService: ChatSummaryApi) : RemoteRepository {

    /**
     * Job of the running callSummaryApi producer. It is set when the callbackFlow starts, cleared
     * after the callback finishes, and read by successResponse and errorResponse to decide whether
     * to send. Being a single field, it refers to whichever summary call set it last.
     */
    private var job: Job? = null

    companion object{
        private const val TAG = "RemoteRepositoryImpl"
    }

    override suspend fun callSummaryApi(
        filePath: String,
        password: String,
        generateFaqs: Boolean,
        queryEnable: Boolean,
        deviceId: String
    ): Flow<NetworkResponse<SummaryResponse>> {


        // callbackFlow is cold, so each collection builds and enqueues a new call.
        return callbackFlow {
            // Captured before enqueue so the callback thread, which has no coroutine context, can
            // check this producer's state through the job field.
            job = coroutineContext[Job]
            val call = remoteService.getSummary(filePath, deviceId, password, queryEnable, generateFaqs)
            val serverCall =
                CallbackResult { success, summaryResponse ->
                    if (success) {
                        Log.i(TAG, "callSummaryApi:summaryResponse: $summaryResponse")
                    }
                }
            // Notifies the CallbackResult before the request is queued; its completion hook is
            // called only on the successful-body path below.
            serverCall.onStartApiCalling()
                // enqueue returns at once and runs the request asynchronously, so the producer
                // goes on to awaitClose and suspends until one of the callbacks closes the
                // channel.
                call.enqueue(object : retrofit2.Callback<SummaryResponse> {
                    override fun onResponse(
                        summaryCall: Call<SummaryResponse>,
                        response: Response<SummaryResponse>
                    ) {

                        Log.i("callSummaryApi", "onResponse:summary: $response")
                        try {
                            // isSuccessful covers any 2xx code; the extra check sends a 201 or 204
                            // to the error branch with the HTTP message.
                            if (response.isSuccessful && response.code() == 200) {
                                response.body()?.let { summary ->
                                            serverCall.onCallApiComplete(true, summary)
                                            successResponse(this@callbackFlow, summary)
                                    // Returns from onResponse and skips the error send below; the
                                    // finally block still runs, so the channel is closed in this
                                    // case too.
                                    return
                                }
                                // Reached when a 200 arrives with no body.
                                errorResponse(this@callbackFlow, response.message())
                            } else {
                                errorResponse(this@callbackFlow, response.message())
                            }
                        } finally {
                            // Cleared before close so any later helper call finds no job and sends
                            // nothing.
                            job = null
                            this@callbackFlow.close()
                        }
                    }

                    override fun onFailure(
                        summaryCall: Call<SummaryResponse>,
                        t: Throwable
                    ) {
                        Log.i(
                            "callSummaryApi",
                            "onResponse:summary: ${t.message} "
                        )
                        try {
                            // Order matters: ConnectException is a subclass of SocketException, so
                            // it is tested first to keep its own message. SocketTimeoutException
                            // and UnknownHostException are not SocketException subtypes.
                            when (t) {
                                is SocketTimeoutException -> {
                                    errorResponse(this@callbackFlow, "Socket time out")
                                }

                                is UnknownHostException -> {
                                    errorResponse(this@callbackFlow, "unknown host")
                                }

                                is ConnectException -> {
                                    errorResponse(
                                        this@callbackFlow,
                                        "Connection interrupted"
                                    )
                                }
                                is SocketException -> {
                                    errorResponse(this@callbackFlow, "Socket exception")
                                }
                                else -> {
                                    errorResponse(this@callbackFlow, t.message.toString())
                                }
                            }
                        } finally {
                            job = null
                            this@callbackFlow.close()
                        }
                    }
                })
            // Runs when the collector cancels or the channel closes; it cancels the job still held
            // in the field, if any.
            awaitClose { job?.cancel() }
        }
    }

    override suspend fun resendFileToFetchQueryResponse(
        question: String,
        filePath: String,
        jsonElement: JsonElement?,
        password: String?,
        deviceId: String,
        isChunked: Boolean,
        summaryCallback: (String) -> Unit,
    ): Flow<NetworkResponse<QueryResponse>> {
        Log.e(
            "remoteService",
            "resendFileToFetchQueryResponse: filePath: $filePath deviceId: $deviceId question: $question jsonElement: $jsonElement"
        )
        // Cold flow: the resendFile request is made on each collection, in the collector's
        // coroutine.
        return flow {

            val defaultErrorMessage = "Unknown Error occurred"

            // Calling the api
            val resendFileTempResponse = remoteService.resendFile(
                filePath = filePath,
                deviceId = deviceId,
                question = question,
                password = password
            )

            // Handling the response
            resendFileTempResponse.also { response ->

                println("remoteService: ServerResponseLogs: resendFileToFetchQueryResponse: code: ${response.code()}")

                // Only 200 counts as success; 400 reads the error body, and any other code uses
                // the HTTP message.
                when (response.code()) {
                    200 -> {
                        when (response.body()) {

                            null -> {
                                // body is null for error and summary status condition
                                println("remoteService: ServerResponseLogs: resendFileToFetchQueryResponse: body is null")
                                val summary = response.body().toString()

                                println("remoteService: ServerResponseLogs: resendFileToFetchQueryResponse: summary: $summary")
                                // Chooses between handing off to summaryCallback and emitting an
                                // error; the callback receives a fixed tag string, not the
                                // response.
                                if (summary.contains("summaryStatus")) {

                                    // Summary status found, let the callback fetch the summary
                                    summaryCallback("callSummaryAPiLog")
                                } else {
                                    // Parsing the string "null" yields a JSON null rather than an
                                    // object, so the default message is sent instead.
                                    val errorJson = JsonParser.parseString(summary).takeIf { it.isJsonObject }?.asJsonObject
                                    // For example, {"errorMessage":"Bad file"} gives "Bad file",
                                    // and an object without that key gives the default message.
                                    val errorMessage =
                                        errorJson?.get("errorMessage")?.asString ?: defaultErrorMessage
                                    emit(NetworkResponse.error(errorMessage))
                                }
                            }

                            // IF WE ARE GETTING RESPONSE AS A DICTIONARY
                            else -> {
                                // The body is turned into text with toString, and each parser
                                // below works from that text.
                                val rawResponse = response.body().toString()
                                val csmConvertor = CSMConvertor()

                                // Tries three parsers in order: the CSMConvertor result, then
                                // Gson, then kotlinx Json. Each later parser runs only when the
                                // earlier one returns null. kotlinx decodeFromString throws on
                                // text it cannot decode, and that exception reaches the flow's
                                // collector.
                                val queryResponse = csmConvertor.parseQueryResponse(rawResponse)
                                    ?: Gson().fromJson(rawResponse, QueryResponse::class.java)
                                    ?: Json.decodeFromString<QueryResponse>(rawResponse)

                                println("remoteService: ServerResponseLogs: Success response2: " +
                                    queryResponse
                                )


                                // Covers the case where no parser produced a QueryResponse.
                                if (queryResponse == null) {
                                    // If query response is null then emit error response
                                    errorResponseQuery(this, defaultErrorMessage)
                                } else {
                                    successResponseQuery(
                                        this,
                                        queryResponse,
                                        "Query response"
                                    )
                                }
                            }
                        }
                    }

                    // Reading errorBody as a string consumes it, so it is read once and reused for
                    // logging and parsing.
                    400 -> {
                        // Error body carries the error message
                        val errorBody = response.errorBody()?.string()
                        println("remoteService: ServerResponseLogs: resendFileToFetchQueryResponse: errorBody: $errorBody")
                        // For example, {"errorMessage":"Invalid password"} yields "Invalid
                        // password"; a missing key falls back to the default message.
                        val errorMessage =
                            JsonParser.parseString(errorBody).asJsonObject.get("errorMessage")?.asString
                                ?: defaultErrorMessage
                        errorResponseQuery(this, errorMessage)
                    }

                    else -> {
                        // Uses the HTTP reason phrase, for example "Internal Server Error" for
                        // 500, or the default message when the phrase is empty, as it is over
                        // HTTP/2.
                        val errorMessage = response.message().ifEmpty { defaultErrorMessage }
                        errorResponseQuery(this, errorMessage)
                    }
                }
            }

            // Labelled return ends the flow block; nothing is emitted after it.
            return@flow
        }
    }

    /**
     * The QuerySender instance is passed as the flow's block, so it runs as a suspending
     * FlowCollector receiver on each collection, with this repository and the chunk index and
     * count.
     */
    override suspend fun getQueryResponse(
        filePath: String,
        question: String,
        jsonElement: JsonElement?,
        sessionId: String?,
        chunkIndex: Int,
        chunkCount: Int,
        password: String,
        deviceId: String,
        summaryCallback: (String) -> Unit
    ): Flow<NetworkResponse<QueryResponse>> = flow(
        QuerySender(
            jsonElement,
            sessionId,
            filePath,
            password,
            this,
            chunkIndex,
            chunkCount,
            question,
            deviceId,
            summaryCallback
        )
    )


    /**
     * Sends without suspending, because the Retrofit callbacks that call it are not suspend
     * functions. Nothing is sent when the job field is null or inactive, and the trySend result is
     * not checked.
     */
    private fun errorResponse(
        chatSummaryFlow: SendChannel<NetworkResponse<SummaryResponse>>,
        errorMessage: String = "Unknown Error occurred"
    ) {
        Log.i("callSummaryApi", "errorResponse:$errorMessage")
        job?.also {
            if (it.isActive) {
                chatSummaryFlow.trySend(NetworkResponse.error(errorMessage))
            }
        }
    }

    /**
     * Emits unconditionally, unlike the summary and regenerate helpers, which first check a job.
     */
    private suspend fun errorResponseQuery(
        flowCollector: FlowCollector<NetworkResponse<QueryResponse>>,
        errorMessage: String = "Unknown Error occurred"
    ) {
        println("remoteService: ServerResponseLogs: error: $errorMessage")
        flowCollector.emit(NetworkResponse.error(errorMessage))
    }

    /**
     * Emits only while the collecting coroutine's job is active, so an error after cancellation is
     * dropped.
     */
    private suspend fun errorResponseRegenerate(
        flowCollector: FlowCollector<NetworkResponse<RegenerateSummary>>,
        errorMessage: String = "Unknown Error occurred"
    ) {
        coroutineContext[Job]?.also {
            if (it.isActive) {
                flowCollector.emit(NetworkResponse.error(errorMessage))
            }
        }
    }

    private fun successResponse(
        chatSummaryFlow: SendChannel<NetworkResponse<SummaryResponse>>,
        summaryResponse: SummaryResponse
    ) {
        // Same job check as errorResponse, so a success that arrives after the field is cleared or
        // the producer is cancelled is dropped.
        job?.also {
            if (it.isActive) {
                chatSummaryFlow.trySend(NetworkResponse.success(summaryResponse))
            }
        }
    }

    /**
     * The response argument only labels the log line; it does not change what is emitted.
     */
    private suspend fun successResponseQuery(
        flowCollector: FlowCollector<NetworkResponse<QueryResponse>>,
        queryResponse: QueryResponse,
        response: String = "server"
    ) {
        Log.i(
            "remoteService",
            "resendFileToFetchQueryResponse: " +
                    "${response} : data ${queryResponse}"
        )
        flowCollector.emit(NetworkResponse.success(queryResponse))
    }

    /**
     * Guarded by the collecting coroutine's own job, so a summary flow started meanwhile does not
     * affect the check.
     */
    private suspend fun successResponseRegenrate(
        flowCollector: FlowCollector<NetworkResponse<RegenerateSummary>>,
        regenerateSummary: RegenerateSummary
    ) {
        coroutineContext[Job]?.also {
            if (it.isActive) {
                flowCollector.emit(NetworkResponse.success(regenerateSummary))
            }
        }
    }

    /**
     * Cold flow: the regenerate request runs on each collection, and every outcome, including
     * exceptions, is emitted as a NetworkResponse.
     */
    override suspend fun callRegenerateSummaryApi(
        sessionId: String,
        deviceId: String
    ): Flow<NetworkResponse<RegenerateSummary>> {
        Log.e("resendFileToFetchQueryResponse", "callRegenerateSummaryApi:outside== $sessionId===$deviceId")
        return flow {
            try {
                val response = remoteService.getRegenerateSummary(sessionId, deviceId)
                Log.e("resendFileToFetchQueryResponse", "==${response.body()}")
                if (response.isSuccessful && response.code() == 200) {
                    // A null body makes let return null, so the elvis branch emits an error with
                    // the HTTP message.
                    response.body()?.let {
                        successResponseRegenrate(this, it)
                    } ?: errorResponseRegenerate(this, response.message())
                } else {
                    errorResponseRegenerate(this, response.message())
                }
            } catch (e: SocketTimeoutException) {
                // Catch order mirrors callSummaryApi: ConnectException is caught before its
                // superclass SocketException.
                errorResponseRegenerate(this, "Socket time out")
            } catch (e: UnknownHostException) {
                errorResponseRegenerate(this, "unknown host")
            } catch (e: ConnectException) {
                errorResponseRegenerate(this, "Connection interrupted")
            } catch (e: SocketException) {
                errorResponseRegenerate(this, "Socket exception")
            } catch (e: Exception) {
                // Any other exception from the service call emits its message; a null message
                // becomes the text "null" through toString.
                errorResponseRegenerate(this, e.message.toString())
            }
        }
    }
}
