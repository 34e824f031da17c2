package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for Yandex Mobile Ads' MobileAds entry point: initialising completes at once, on the
 * main looper.
 */
object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationCompleted() }
    }
}
