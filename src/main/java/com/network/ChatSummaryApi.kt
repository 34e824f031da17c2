/*
 * Declares the Retrofit endpoints for summarizing an uploaded file, regenerating a summary, asking
 * chat questions and re-sending a file with a question. It also has helpers that build the upload
 * part from a file path. getSummary adapts plain arguments to the callback-style summarizer call.
 * resendFile runs the chat_file call and re-wraps its typed reply as a Gson JSON tree, keeping the
 * status code or error body.
 */
package com.network

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ChatSummaryApi {
    /**
     * The file goes as a multipart part while user id, password, model type and both flags travel
     * as URL query parameters.
     */
    @Multipart
    @POST("summarizer")
    suspend fun getSummary(
        @Part file: MultipartBody.Part,
        @Query("user_id") user_id: String,
        @Query("password") filePassword: String,
        @Query("model_type") modelType: String,
        @Query("is_query_enabled") isQueryEnabled: Boolean,
        @Query("isToGenerateFAQs") isToGenerateFAQs: Boolean
    ): Response<SummaryResponse>

    /**
     * The same summarizer call for a caller that waits through a Retrofit callback; no caller has
     * a model type, so model_type is not sent.
     */
    @Multipart
    @POST("summarizer")
    fun getSummaryCall(
        @Part file: MultipartBody.Part,
        @Query("user_id") user_id: String,
        @Query("password") filePassword: String,
        @Query("is_query_enabled") isQueryEnabled: Boolean,
        @Query("isToGenerateFAQs") isToGenerateFAQs: Boolean
    ): Call<SummaryResponse>

    /**
     * Both identifiers are query parameters and no request body is sent.
     */
    @POST("regenerate_summary")
    suspend fun getRegenerateSummary(
        @Query("session_id") session_id: String,
        @Query("user_id") user_id: String
    ): Response<RegenerateSummary>

    /**
     * The caller builds the whole request body, so its content type and JSON shape are set outside
     * this interface.
     */
    @POST("chat")
    suspend fun getQueryAns(
        @Body requestBody: RequestBody
    ): Response<QueryResponse>

    /**
     * The question and chat history go as named form parts next to the file, while user id and
     * password stay in the query string.
     */
    @Multipart
    @POST("chat_file")
    suspend fun getQueryResponseOnResend(
        @Part file: MultipartBody.Part,
        @Query("user_id") user_id: String,
        @Query("password") filePassword: String,
        @Part("question") question: RequestBody,
        @Part("chat_history") chat_history: RequestBody
    ): Response<ReQueryResponse>
}

/**
 * The file at [filePath] as the multipart part the summarizer and chat_file calls take.
 */
fun filePart(filePath: String): MultipartBody.Part {
    // The file is not opened here; asRequestBody reads it when OkHttp writes the request, so a
    // missing file fails at send time. If the MIME string does not parse, toMediaTypeOrNull yields
    // null and the part carries no content type.
    val file = File(filePath)
    return MultipartBody.Part.createFormData(
        NetworkConfig.FIELD_UPLOAD_FILE, file.name,
        file.asRequestBody(NetworkConfig.getMimeType(filePath).toMediaTypeOrNull())
    )
}

/**
 * Arguments map by position onto getSummaryCall, and the returned Call is not started; the caller
 * must enqueue or execute it.
 */
fun ChatSummaryApi.getSummary(
    filePath: String, userId: String, password: String, isQueryEnabled: Boolean, generateFaqs: Boolean
): Call<SummaryResponse> = getSummaryCall(filePart(filePath), userId, password, isQueryEnabled, generateFaqs)

/**
 * Sends the file again with the question; the reply body comes back as JSON, as the repository
 * parses it.
 */
suspend fun ChatSummaryApi.resendFile(
    filePath: String,
    deviceId: String,
    question: String,
    password: String?
): Response<JsonElement> {
    // One text/plain media type serves both text parts.
    val text = "text/plain".toMediaTypeOrNull()
    // A null password becomes an empty string, and the chat history is always sent as an empty
    // JSON array.
    val response = getQueryResponseOnResend(
        filePart(filePath), deviceId, password.orEmpty(), question.toRequestBody(text), JsonArray().toString().toRequestBody(text)
    )
    val body = response.body()
    // A 2xx reply keeps its code, and a non-null body becomes a JSON tree, while a null body stays
    // null. Any other reply keeps its error body, or an empty one, plus the raw response.
    return if (response.isSuccessful) Response.success(response.code(), body?.let { Gson().toJsonTree(it) })
    else Response.error(response.errorBody() ?: "".toResponseBody(), response.raw())
}
