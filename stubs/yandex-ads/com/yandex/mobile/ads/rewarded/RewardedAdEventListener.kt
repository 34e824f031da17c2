package com.yandex.mobile.ads.rewarded

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData

/** Stand-in for Yandex Mobile Ads' RewardedAdEventListener: events of a shown ad. */
interface RewardedAdEventListener {
    fun onAdShown()

    fun onAdFailedToShow(adError: AdError)

    fun onAdDismissed()

    fun onAdClicked()

    fun onAdImpression(impressionData: ImpressionData?)

    fun onRewarded(reward: Reward)
}
