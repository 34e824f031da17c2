package com.google.android.gms.ads

/** Stand-in for Google Mobile Ads' LoadAdError: why an ad request was not filled. */
class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    /** Null: no ad network answered the request. */
    val responseInfo: ResponseInfo? get() = null
}
