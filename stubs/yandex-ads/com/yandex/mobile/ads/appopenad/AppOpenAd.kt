package com.yandex.mobile.ads.appopenad

import android.app.Activity

/**
 * Stand-in for Yandex Mobile Ads' AppOpenAd (the Yandex SDK is not served). Its loader never fills a
 * request, so no instance is ever made.
 */
interface AppOpenAd {
    fun setAdEventListener(listener: AppOpenAdEventListener?)

    fun show(activity: Activity)
}
