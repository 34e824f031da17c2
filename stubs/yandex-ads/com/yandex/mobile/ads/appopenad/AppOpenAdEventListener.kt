package com.yandex.mobile.ads.appopenad

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData

/** Stand-in for Yandex Mobile Ads' AppOpenAdEventListener: events of a shown ad. */
interface AppOpenAdEventListener {
    fun onAdShown()

    fun onAdFailedToShow(adError: AdError)

    fun onAdDismissed()

    fun onAdClicked()

    fun onAdImpression(impressionData: ImpressionData?)
}
