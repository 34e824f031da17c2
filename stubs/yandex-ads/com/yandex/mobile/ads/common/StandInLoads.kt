package com.yandex.mobile.ads.common

import android.os.Handler
import android.os.Looper

/**
 * Part of the Yandex Mobile Ads stand-in (not an SDK class): no ad is served here, so every load
 * ends in the SDK's own "no fill" error, delivered on the main looper as the SDK delivers its
 * callbacks, and the app's fallback runs.
 */
object StandInLoads {
    /** Posts the "no fill" error to [deliver], which hands it to the listener set by then. */
    fun postNoFill(deliver: (AdRequestError) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            deliver(AdRequestError(AdRequestError.Code.NO_FILL, "No fill: no ad is served here."))
        }
    }
}
