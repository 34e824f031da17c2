package com.yandex.mobile.ads.common;

/** Stand-in for Yandex Mobile Ads' AdRequestConfiguration, the request of a full-screen ad. */
public final class AdRequestConfiguration {
    private AdRequestConfiguration() {
    }

    public static final class Builder {
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
