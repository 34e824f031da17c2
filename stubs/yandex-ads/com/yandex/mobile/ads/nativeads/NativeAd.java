package com.yandex.mobile.ads.nativeads;

/**
 * Stand-in for Yandex Mobile Ads' NativeAd (the Yandex SDK is not served). Its loader never fills
 * a request, so no instance is ever made.
 */
public interface NativeAd {
    void bindNativeAd(NativeAdViewBinder binder);

    void setNativeAdEventListener(NativeAdEventListener listener);
}
