/*
 * Only onResult is abstract, so a lambda can implement it; the other three hooks default to
 * logging and need overriding only when wanted.
 */
package com.network

import android.util.Log

/**
 * Hooks of one summary call: its start and completion notices and the hand-over to the server;
 * a summary the call delivers reaches [onResult].
 */
fun interface CallbackResult {
    fun onResult(success: Boolean, summaryResponse: SummaryResponse)

    fun onStartApiCalling() {
        Log.i("CallbackResult", "onStartApiCalling")
    }

    fun onCallApiComplete(success: Boolean, summaryResponse: SummaryResponse) {
        Log.i("CallbackResult", "onCallApiComplete: $success ${summaryResponse.session_id}")
    }

    /**
     * Logs under the caller's tag, unlike the other hooks.
     */
    fun callServer(tag: String) {
        Log.i(tag, "callServer")
    }
}
