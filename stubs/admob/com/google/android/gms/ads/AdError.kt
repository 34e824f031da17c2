package com.google.android.gms.ads

/**
 * Stand-in for Google Mobile Ads' AdError (play-services-ads is not served): an error with code,
 * message and domain, as the ad callbacks hand it on.
 */
open class AdError(val code: Int, val message: String, val domain: String) {
    /**
     * Plain text here; the SDK's AdError prints its fields as JSON.
     */
    override fun toString() = "AdError(code=$code, message=$message, domain=$domain)"
}
