package com.network

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit service for the summary and chat endpoints; each call suspends and returns the raw
 * Response, so callers must check the status code.
 */
interface ChatSummaryApi {
    /**
     * The file goes as a multipart part while user, password and flags travel as URL query
     * parameters.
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

    @POST("regenerate_summary")
    suspend fun getRegenerateSummary(
        @Query("session_id") session_id: String,
        @Query("user_id") user_id: String
    ): Response<RegenerateSummary>

    @POST("chat")
    suspend fun getQueryAns(
        @Body requestBody: RequestBody
    ): Response<QueryResponse>

    /**
     * Question and chat history are sent as named multipart parts beside the file.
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
