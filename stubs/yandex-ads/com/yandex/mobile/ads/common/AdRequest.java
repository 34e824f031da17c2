package com.yandex.mobile.ads.common;

/** Stand-in for Yandex Mobile Ads' banner AdRequest; nothing is sent anywhere. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
