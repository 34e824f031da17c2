package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Stand-in for Google Mobile Ads' NativeAdView: the app's own layout lives inside it, and it keeps
 * the asset views and the ad the app registers on it.
 */
open class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var iconView: View? = null
    var callToActionView: View? = null
    var mediaView: MediaView? = null

    private var nativeAd: NativeAd? = null

    /**
     * Only stored here; the SDK registers the ad to track impressions and clicks on its views.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
    }

    /** Lets go of the registered ad. */
    fun destroy() {
        nativeAd = null
    }
}
