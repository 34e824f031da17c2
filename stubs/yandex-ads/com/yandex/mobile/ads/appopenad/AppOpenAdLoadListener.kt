package com.yandex.mobile.ads.appopenad

import com.yandex.mobile.ads.common.AdRequestError

/** Stand-in for Yandex Mobile Ads' AppOpenAdLoadListener. */
interface AppOpenAdLoadListener {
    fun onAdLoaded(ad: AppOpenAd)

    fun onAdFailedToLoad(error: AdRequestError)
}
