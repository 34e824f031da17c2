package com.yandex.mobile.ads.nativeads

import com.yandex.mobile.ads.common.ImpressionData

/** Stand-in for Yandex Mobile Ads' NativeAdEventListener. */
interface NativeAdEventListener {
    fun onAdClicked()

    fun onLeftApplication()

    fun onReturnedToApplication()

    fun onImpression(impressionData: ImpressionData?)
}
