package com.yandex.mobile.ads.nativeads

/**
 * Stand-in for Yandex Mobile Ads' NativeAd (the Yandex SDK is not served). Its loader never fills
 * a request, so no instance is ever made.
 */
interface NativeAd {
    fun bindNativeAd(binder: NativeAdViewBinder)

    fun setNativeAdEventListener(listener: NativeAdEventListener?)
}
