/*
 * The factories fix which fields each state fills: success has data and no message, error a
 * message with optional data, loading and uploading optional data only.
 */
package com.network

/**
 * One state of a network call: its [status], the body on success and the error text on failure.
 */
data class NetworkResponse<out T>(
    val status: ResponseStatus,
    val data: T?,
    val message: String?
) {
    companion object {
        /**
         * Null data is accepted, so a SUCCESS item does not by itself promise a body.
         */
        fun <T> success(data: T?): NetworkResponse<T> = NetworkResponse(ResponseStatus.SUCCESS, data, null)

        fun <T> error(message: String?, data: T? = null): NetworkResponse<T> =
            NetworkResponse(ResponseStatus.ERROR, data, message)

        fun <T> loading(data: T? = null): NetworkResponse<T> = NetworkResponse(ResponseStatus.LOADING, data, null)

        fun <T> uploading(data: T? = null): NetworkResponse<T> = NetworkResponse(ResponseStatus.UPLOADING, data, null)
    }
}
