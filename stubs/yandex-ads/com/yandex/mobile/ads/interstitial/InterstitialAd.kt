package com.yandex.mobile.ads.interstitial

import android.app.Activity

/**
 * Stand-in for Yandex Mobile Ads' InterstitialAd (the Yandex SDK is not served). Its loader never fills a
 * request, so no instance is ever made.
 */
interface InterstitialAd {
    fun setAdEventListener(listener: InterstitialAdEventListener?)

    fun show(activity: Activity)
}
