package com.yandex.mobile.ads.nativeads

/** Stand-in for Yandex Mobile Ads' NativeAdRequestConfiguration, the request of a native ad. */
class NativeAdRequestConfiguration private constructor() {
    class Builder(adUnitId: String) {
        /**
         * The ad unit ID is dropped here, whereas the SDK's configuration carries it to the
         * request.
         */
        fun build() = NativeAdRequestConfiguration()
    }
}
