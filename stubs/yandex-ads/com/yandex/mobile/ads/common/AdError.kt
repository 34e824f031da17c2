package com.yandex.mobile.ads.common

/** Stand-in for Yandex Mobile Ads' AdError: why a loaded ad failed to show. */
class AdError(val description: String)
