/*
 * Declares the remote calls as coroutine-style methods. Each takes a Continuation last, returns
 * Object, and yields a Flow of NetworkResponse values wrapping a typed payload. A summary is
 * requested for a file with a password, a device id and two flags. It can be regenerated from a
 * session id, and questions about a file can be sent with optional chat history.
 */
package com.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

public interface RemoteRepository {
    @NonNull
    Object callSummaryApi(@NonNull String filePath, @NonNull String password, boolean generateFaqs, boolean queryEnable, @NonNull String deviceId, @NonNull kotlin.coroutines.Continuation<? super Flow<NetworkResponse<SummaryResponse>>> continuation);

    @NonNull
    Object callRegenerateSummaryApi(@NonNull String sessionId, @NonNull String deviceId, @NonNull kotlin.coroutines.Continuation<? super Flow<NetworkResponse<RegenerateSummary>>> continuation);

    /**
     * chatHistory and sessionId (password in the resend) are the only nullable arguments; every other reference must be non-null.
     */
    @NonNull
    Object getQueryResponse(@NonNull String filePath, @NonNull String question, @Nullable JsonElement chatHistory, @Nullable String sessionId, int start, int end, @NonNull String password, @NonNull String deviceId, @NonNull Function1<? super String, Unit> report, @NonNull kotlin.coroutines.Continuation<? super Flow<NetworkResponse<QueryResponse>>> continuation);

    /**
     * Unlike getQueryResponse, password may be null here and no start/end pair is taken; the
     * sendFile flag has no counterpart there.
     */
    @NonNull
    Object resendFileToFetchQueryResponse(@NonNull String question, @NonNull String filePath, @Nullable JsonElement chatHistory, @Nullable String password, @NonNull String deviceId, boolean sendFile, @NonNull Function1<? super String, Unit> report, @NonNull kotlin.coroutines.Continuation<? super Flow<NetworkResponse<QueryResponse>>> continuation);
}
