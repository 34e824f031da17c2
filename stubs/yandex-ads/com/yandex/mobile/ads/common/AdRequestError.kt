package com.yandex.mobile.ads.common

/**
 * Stand-in for Yandex Mobile Ads' AdRequestError (the Yandex SDK is not served): why a request
 * was not filled. Every load in this stand-in ends with the "no fill" error.
 */
class AdRequestError(val code: Int, val description: String) {
    override fun toString() = "AdRequestError(code=$code, description=$description)"

    /** Error codes of a failed request. */
    object Code {
        const val NO_FILL = 4
    }
}
