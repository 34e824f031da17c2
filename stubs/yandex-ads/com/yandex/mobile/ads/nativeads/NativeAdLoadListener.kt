package com.yandex.mobile.ads.nativeads

import com.yandex.mobile.ads.common.AdRequestError

/** Stand-in for Yandex Mobile Ads' NativeAdLoadListener. */
interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)

    fun onAdFailedToLoad(error: AdRequestError)
}
