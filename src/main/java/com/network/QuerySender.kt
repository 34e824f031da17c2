/*
 * Emits one error item when the call throws or the reply is not 2xx, and one success item when the
 * reply says the answer exists; otherwise it forwards the repository's resend flow, the only path
 * that uses filePath and password.
 */
package com.network

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Body of the query flow: asks the chat endpoint with the session and history; an answer the
 * server does not hold yet is asked again with the file sent along.
 */
class QuerySender(
    private val jsonElement: JsonElement?,
    private val sessionId: String?,
    private val filePath: String,
    private val password: String,
    private val repository: RemoteRepositoryImpl,
    private val chunkIndex: Int,
    private val chunkCount: Int,
    private val question: String,
    private val deviceId: String,
    private val summaryCallback: (String) -> Unit
) : suspend (FlowCollector<NetworkResponse<QueryResponse>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<NetworkResponse<QueryResponse>>) {
        // Gson stores a null sessionId or history as JSON null, so every key is always sent.
        val body = JsonObject().apply {
            addProperty(NetworkConfig.SESSION_ID, sessionId)
            addProperty(NetworkConfig.QUESTION, question)
            addProperty(NetworkConfig.USER_ID, deviceId)
            add("chat_history", jsonElement)
        }.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // With no exception message, the connection error text is used; return ends the flow after
        // that one item.
        val response = try {
            repository.remoteService.getQueryAns(body)
        } catch (e: Exception) {
            collector.emit(NetworkResponse.error(e.message ?: NetworkConfig.CONNECTION_ERROR))
            return
        }
        val answer = response.body()
        if (response.isSuccessful && answer != null && answer.exists) {
            collector.emit(NetworkResponse.success(answer))
        } else if (response.isSuccessful) {
            collector.emitAll(
                repository.resendFileToFetchQueryResponse(
                    question, filePath, jsonElement, password, deviceId, true, summaryCallback
                )
            )
        } else {
            // For a non-2xx reply the HTTP status message is reported, and the error body is not
            // read.
            collector.emit(NetworkResponse.error(response.message()))
        }
    }
}
