/*
 * Fetches answers to questions from a remote service and exposes each request as a cold Kotlin
 * flow. fetchQueryResponse posts the question and chat history as JSON. It then reports the answer
 * directly, or falls back to resendFileToFetchQueryResponse when the answer is absent or the
 * free-hit limit is reached. fetchFileInfoForQuestion always goes through
 * resendFileToFetchQueryResponse and wraps each answer in a QuestionData carrying the extended
 * chat history. While running, both flows store their coroutine Job in the shared job field so
 * cancelCall can stop them, and both set it back to null when they end.
 */
package com.network

import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.coroutineContext

/**
 * RemoteRepositoryImpl is an implementation of the RemoteRepository interface.
 * It handles all the remote API calls and responses.
 *
 * @param remoteService The RemoteService instance for API calls.
 */
class RemoteRepositoryImpl(private val remoteService: RemoteService) : RemoteRepository {

    /**
     * Job of the flow most recently started by either fetch method; each flow clears it in its
     * finally block, so it is null when nothing is running.
     */
    private var job: Job? = null

    /**
     * Cancels only the flow whose Job is currently stored; it does nothing when job is null.
     */
    override fun cancelCall() {
        job?.cancel()
    }

    /**
     * Emits one QuestionData per QueryResponse from the resend flow; failures are written to
     * questItem.error instead of being emitted.
     */
    override fun fetchFileInfoForQuestion(
        questItem: QuestionItem,
        path: String,
        password: String,
        uniqueId: String,
        chatHistoryArray: JsonObject?,
        responseCounts: Int,
        freeQueryForQuestType: Int,
        callback: (String) -> Unit
    ) = flow<Any?> {
        // Captures the collecting coroutine's Job so cancelCall can cancel this flow.
        job = coroutineContext[Job]
        try {
            val response = resendFileToFetchQueryResponse(
                questItem.question, path, questItem.ansString, password, uniqueId, true
            ) { message -> callback("$message") }
            // A null result stores the text "null" in questItem.error (see the else branch).
            if (response != null) {
                // Collects the returned flow, running the block for each item it emits.
                response.collect { response ->
                    when (response) {
                        is QueryResponse -> {
                            // Without earlier history the reply starts a fresh array holding only
                            // the new entry.
                            val convertArray = if (chatHistoryArray == null) {
                                JsonArray()
                            } else chatHistoryArray.asJsonArray
                            val filePathList: MutableList<QueryResponse.FilePath> = arrayListOf()
                            response.filePaths?.let { filePathList.addAll(it) }
                            // The entry id is the millisecond timestamp followed by "-AI", while
                            // create_at below uses whole seconds (milliseconds / 1000).
                            val id = "${System.currentTimeMillis()}-AI"
                            val attachmentModelJsonElement = gson.toJsonTree(filePathList)
                            // The new reply is serialised and parsed back into a JsonArray so it
                            // can be appended to the Gson history array next to earlier entries.
                            convertArray.addAll(
                                gson.fromJson(
                                    mutableListOf<Chat4DataModel>(
                                        Chat4DataModel(
                                            id = id,
                                            question_id = questItem.id,
                                            chat_session_id = questItem.sessionId,
                                            question = "null",
                                            create_at = "${System.currentTimeMillis() / 1000}",
                                            response = response.text,
                                            updated = true,
                                            responseId = response.id,
                                            filePath = attachmentModelJsonElement,
                                            fileData = response.fileData,
                                            isDeleted = false
                                        )
                                    ).toJson(), JsonArray::class.java
                                )
                            )
                            // outputTextList carries the whole history, earlier entries plus this
                            // reply, not just the new answer.
                            val questionData = QuestionData(
                                questId = questItem.id,
                                chatId = questItem.sessionId,
                                responseId = response.id,
                                fileId = "${questItem.fileId}",
                                updated = true,
                                outputTextList = convertArray,
                                errorListPosition = 0
                            )
                            emit(questionData)
                            // If job is null, for instance because another flow cleared it, the
                            // comparison is false and the counter is not incremented.
                            if (job?.isCancelled == false) {
                                when (response.isFreeQuery) {
                                    true -> {
                                        responseCount++
                                    }

                                    else -> Unit
                                }
                            }
                        }

                        is Pair<*, *> -> {
                            // A Pair from the resend flow signals failure; its second value
                            // becomes the error text.
                            questItem.error = "${response.second}"
                        }

                        else -> Unit
                    }

                }
            } else {
                questItem.error = "${null}"
            }
        } catch (e: SocketTimeoutException) {
            // Each network exception type maps to a fixed message; any other exception falls
            // through to its own message below.
            questItem.error = "Socket time out"
        } catch (e: UnknownHostException) {
            questItem.error = "unknown host"
        } catch (e: ConnectException) {
            questItem.error = "Connection interrupted"
        } catch (e: SocketException) {
            questItem.error = "Socket exception"
        } catch (e: Exception) {
            questItem.error = "${e.message}"
        } finally {
            // Runs on success, error and cancellation alike.
            job = null
        }
    }


    /**
     * Emits success or error results through successResponseQuery and errorResponseQuery rather
     * than throwing.
     */
    override fun fetchQueryResponse(
        question: String,
        filePath: String,
        jsonElement: JsonElement,
        password: String,
        deviceId: String,
        sessionId: String,
        responseCount: Int,
        totalFreeHits: Int,
        callback: (String) -> Unit
    ) = flow<Any> {
        Log.e("callapi", "remote-----> ${jsonElement}")
        // Request body fields are session_id, question, user_id and chat_history, sent as
        // application/json.
        val jsonObject = JsonObject().apply {
            addProperty("session_id", sessionId)
            addProperty("question", question)
            addProperty("user_id", deviceId)
            add("chat_history", jsonElement)
        }
        val requestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        Log.e(
            "remoteService",
            "sessionId: $sessionId question: $question - elem: $jsonElement - device: $deviceId"
        )
        // Set after the body is built, so cancelCall cannot reach this flow before this point.
        job = coroutineContext[Job]
        try {
            // Exceptions thrown by this call are outside the inner try and reach the generic
            // catch, which reports e.message instead of the fixed network texts.
            val response = remoteService.getQueryAns(requestBody)
            // Network errors raised while handling the response get their own messages
            try {
                // isSuccessful accepts 200–299, but only exactly 200 continues; a 204, for
                // example, goes to the error branch.
                if (response.isSuccessful && (response.code() == 200))
                    response.body()?.let { queryResponse ->
                        Log.e(
                            "remoteService",
                            ">>== $responseCount : $totalFreeHits : exists: ${queryResponse.exists}"
                        )
                        Log.e("remoteService", ">>== $response----${response.body()}")
                        // A negative totalFreeHits passes every count. With responseCount 2 and
                        // totalFreeHits 3 the answer is used directly; with 3 and 3 the resend
                        // path runs.
                        if (queryResponse.exists && ((responseCount < totalFreeHits || totalFreeHits < 0))) {
                            successResponseQuery(
                                this,
                                queryResponse,
                                "one"
                            )
                        } else {
                            // Used when the service reports no existing answer or the free limit
                            // is reached; every item it emits is forwarded as a success or an
                            // error.
                            resendFileToFetchQueryResponse(
                                question,
                                filePath,
                                jsonElement,
                                password,
                                deviceId,
                                true
                            ) { message ->
                                callback(message)
                            }.collect { chatResponse ->
                                if (chatResponse is Pair<*, *>) {
                                    // A non-Boolean or null second value counts as true, so the
                                    // message ends in code 300; only false gives 400.
                                    val resultBoolean = chatResponse.second as? Boolean ?: true
                                    errorResponseQuery(
                                        this,
                                        "${response.message()} set response code: ${if (resultBoolean) 300 else 400}"
                                    )
                                } else
                                    successResponseQuery(
                                        this,
                                        (chatResponse as? QueryResponse) ?: response.body()
                                    )
                            }
                        }

                    } ?: run {
                        // A 200 response with a null body is reported as an error using the HTTP
                        // message.
                        errorResponseQuery(
                            this, response.message()
                        )
                    }
                else {
                    Log.e("err_response", "== err ${response.message()}")
                    Log.e("remoteService", "== err ${response.message()}")
                    errorResponseQuery(this, response.message())
                }
            } catch (e: SocketTimeoutException) {
                errorResponseQuery(this, "Socket time out")
                Log.e("err_response", "== err Socket time out")
                Log.e("remoteService", "== err Socket time out")
            } catch (e: UnknownHostException) {
                errorResponseQuery(this, "unknown host")
                Log.e("err_response", "== err unknown host")
                Log.e("remoteService", "== err unknown host")
            } catch (e: ConnectException) {
                errorResponseQuery(this, "Connection interrupted")
                Log.e("err_response", "== err Connection interrupted")
                Log.e("remoteService", "== err Connection interrupted")
            } catch (e: SocketException) {
                errorResponseQuery(this, "Socket exception")
                Log.e("remoteService", "== err Socket exception")
                Log.e("err_response", "== err Socket exception")
            }
        } catch (e: Exception) {
            // Catches whatever the inner catches do not, including failures of getQueryAns itself.
            errorResponseQuery(
                this, "${e.message}"
            )
        } finally {
            // Cleared however the block ends, before any retry starts a new attempt.
            job = null
        }
    }.retry(5) { throwable ->
        throwable.printStackTrace()
        // Any throwable that escapes the block restarts the whole flow, including the request, up
        // to five times; cancellation is never retried.
        Log.e("TAG", "fetchQuestionResponse: ${throwable.message} -- ${throwable.cause}", )
        throwable !is CancellationException }

}
