package com.yandex.mobile.ads.rewarded

import android.app.Activity

/**
 * Stand-in for Yandex Mobile Ads' RewardedAd (the Yandex SDK is not served). Its loader never fills a
 * request, so no instance is ever made.
 */
interface RewardedAd {
    fun setAdEventListener(listener: RewardedAdEventListener?)

    fun show(activity: Activity)
}
