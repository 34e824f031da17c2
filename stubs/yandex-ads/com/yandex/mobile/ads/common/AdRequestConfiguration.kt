package com.yandex.mobile.ads.common

/** Stand-in for Yandex Mobile Ads' AdRequestConfiguration, the request of a full-screen ad. */
class AdRequestConfiguration private constructor() {
    class Builder(adUnitId: String) {
        /**
         * The ad unit ID is dropped here, whereas the SDK's configuration carries it to the
         * request.
         */
        fun build() = AdRequestConfiguration()
    }
}
