package com.yandex.mobile.ads.interstitial

import com.yandex.mobile.ads.common.AdRequestError

/** Stand-in for Yandex Mobile Ads' InterstitialAdLoadListener. */
interface InterstitialAdLoadListener {
    fun onAdLoaded(ad: InterstitialAd)

    fun onAdFailedToLoad(error: AdRequestError)
}
