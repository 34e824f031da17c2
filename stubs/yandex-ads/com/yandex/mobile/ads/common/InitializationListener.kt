package com.yandex.mobile.ads.common

/** Stand-in for Yandex Mobile Ads' InitializationListener. */
fun interface InitializationListener {
    fun onInitializationCompleted()
}
