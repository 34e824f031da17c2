package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

/**
 * Part of the Google Mobile Ads stand-in (not an SDK class): no ad is served here, so every load
 * ends in the SDK's own "no fill" error, delivered on the main looper as the SDK delivers its
 * callbacks, and the app's fallback runs.
 */
object StandInLoads {
    fun noFill() = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")

    fun postNoFill(callback: AdLoadCallback<*>) {
        Handler(Looper.getMainLooper()).post { callback.onAdFailedToLoad(noFill()) }
    }

    /** Posts the "no fill" answer to the listener [listener] returns when the answer arrives. */
    fun postNoFillTo(listener: () -> AdListener?) {
        Handler(Looper.getMainLooper()).post { listener()?.onAdFailedToLoad(noFill()) }
    }
}
