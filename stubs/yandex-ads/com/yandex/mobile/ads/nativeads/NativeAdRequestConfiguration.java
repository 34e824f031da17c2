package com.yandex.mobile.ads.nativeads;

/** Stand-in for Yandex Mobile Ads' NativeAdRequestConfiguration, the request of a native ad. */
public final class NativeAdRequestConfiguration {
    private NativeAdRequestConfiguration() {
    }

    public static final class Builder {
        public Builder(String adUnitId) {
        }

        public NativeAdRequestConfiguration build() {
            return new NativeAdRequestConfiguration();
        }
    }
}
