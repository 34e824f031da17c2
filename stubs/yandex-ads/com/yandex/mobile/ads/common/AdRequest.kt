package com.yandex.mobile.ads.common

/** Stand-in for Yandex Mobile Ads' banner AdRequest; nothing is sent anywhere. */
class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
