package com.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * Every method is a Kotlin suspend function seen from Java: the result goes to the final
 * Continuation, and the returned Object is that result or the coroutine-suspended marker.
 */
public interface RemoteRepository {
    @NonNull
    Object callSummaryApi(@NonNull String userId, @NonNull String s_fileId, boolean force, boolean isRetry, @NonNull String requiredLanguage, @NonNull kotlin.coroutines.Continuation<? super Flow<NetworkResponse<SummaryResponse>>> continuation);

    @NonNull
    Object callRegenerateSummaryApi(@NonNull String userId, @NonNull String s_fileId, @NonNull kotlin.coroutines.Continuation<? super Flow<NetworkResponse<RegenerateSummary>>> continuation);

    /**
     * csvFileIds and csvResponseInput are the only nullable arguments; every other reference must be non-null.
     */
    @NonNull
    Object getQueryResponse(@NonNull String userId, @NonNull String queryInput, @Nullable JsonElement csvFileIds, @Nullable String csvResponseInput, int start, int end, @NonNull String requiredLanguage, @NonNull String type, @NonNull Function1<? super String, Unit> report, @NonNull kotlin.coroutines.Continuation<? super Flow<NetworkResponse<QueryResponse>>> continuation);

    @NonNull
    Object resendFileToFetchQueryResponse(@NonNull String userId, @NonNull String queryInput, @Nullable JsonElement csvFileIds, @Nullable String csvResponseInput, @NonNull String querySessionId, boolean sendFile, @NonNull Function1<? super String, Unit> report, @NonNull kotlin.coroutines.Continuation<? super Flow<NetworkResponse<QueryResponse>>> continuation);
}
