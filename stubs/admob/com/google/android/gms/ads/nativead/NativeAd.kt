package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import android.net.Uri
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

/**
 * Stand-in for Google Mobile Ads' NativeAd (play-services-ads is not served). The AdLoader
 * stand-in never fills a request, so no instance is ever made; the type carries the assets the
 * app binds.
 */
abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val icon: Image?
    abstract val mediaContent: MediaContent?
    abstract val responseInfo: ResponseInfo?

    abstract fun setOnPaidEventListener(listener: OnPaidEventListener?)

    abstract fun destroy()

    /** An image asset of a native ad. */
    abstract class Image {
        abstract val drawable: Drawable?
        abstract val uri: Uri?
    }

    /** Receives the loaded native ad. */
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}
