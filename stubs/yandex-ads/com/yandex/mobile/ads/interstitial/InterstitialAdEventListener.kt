package com.yandex.mobile.ads.interstitial

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData

/** Stand-in for Yandex Mobile Ads' InterstitialAdEventListener: events of a shown ad. */
interface InterstitialAdEventListener {
    fun onAdShown()

    fun onAdFailedToShow(adError: AdError)

    fun onAdDismissed()

    fun onAdClicked()

    fun onAdImpression(impressionData: ImpressionData?)
}
