package com.yandex.mobile.ads.rewarded

import com.yandex.mobile.ads.common.AdRequestError

/** Stand-in for Yandex Mobile Ads' RewardedAdLoadListener. */
interface RewardedAdLoadListener {
    fun onAdLoaded(ad: RewardedAd)

    fun onAdFailedToLoad(error: AdRequestError)
}
