package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stand-in for Google Mobile Ads' banner AdView (play-services-ads is not served). It is an empty
 * view group: no ad is ever served, so [loadAd] ends in the listener's onAdFailedToLoad with the
 * SDK's "no fill" error, on the main looper, and the app's fallback runs.
 */
open class AdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Unit ID and size can be set again freely here; the SDK's AdView throws IllegalStateException
     * on a second set of either.
     */
    var adUnitId: String? = null

    var adListener: AdListener? = null

    private var size: AdSize? = null
    private var onPaidEventListener: OnPaidEventListener? = null

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    /** Null: no ad has been served to this view. */
    val responseInfo: ResponseInfo? get() = null

    /** Ends in the listener set when the answer arrives, as the SDK reads it then. */
    fun loadAd(adRequest: AdRequest) {
        StandInLoads.postNoFillTo { adListener }
    }

    fun destroy() {
        adListener = null
        onPaidEventListener = null
    }
}
