package com.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;

import callback.QueryCallback;

/**
 * Every method is a Kotlin suspend function seen from Java: the result goes to the final
 * Continuation, and the returned Object is that result or the coroutine-suspended marker.
 */
public interface RemoteRepository {
    @Nullable
    Object callSummaryApi(@NonNull String userId, @NonNull String s_fileId, boolean force, boolean isRetry, @NonNull String requiredLanguage, @NonNull kotlin.coroutines.Continuation<? super kotlinx.coroutines.flow.Flow> continuation);

    @Nullable
    Object callRegenerateSummaryApi(@NonNull String userId, @NonNull String s_fileId, @NonNull kotlin.coroutines.Continuation<? super kotlinx.coroutines.flow.Flow> continuation);

    /**
     * type is the only nullable argument; every other reference must be non-null.
     */
    @Nullable
    Object getQueryResponse(@NonNull String userId, @NonNull String queryInput, @NonNull JsonElement csvFileIds, @NonNull String csvResponseInput, int start, int end, @NonNull String requiredLanguage, @Nullable String type, @NonNull QueryCallback report, @NonNull kotlin.coroutines.Continuation<? super kotlinx.coroutines.flow.Flow> continuation);

    @Nullable
    Object resendFileToFetchQueryResponse(@NonNull String userId, @NonNull String queryInput, @NonNull JsonElement csvFileIds, @NonNull String csvResponseInput, @NonNull String querySessionId, boolean sendFile, @NonNull QueryCallback report, @NonNull kotlin.coroutines.Continuation<? super kotlinx.coroutines.flow.Flow> continuation);
}
