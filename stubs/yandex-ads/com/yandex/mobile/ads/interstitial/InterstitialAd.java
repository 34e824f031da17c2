package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

/**
 * Stand-in for Yandex Mobile Ads' InterstitialAd (the Yandex SDK is not served). Its loader never fills a
 * request, so no instance is ever made.
 */
public interface InterstitialAd {
    void setAdEventListener(InterstitialAdEventListener listener);

    void show(Activity activity);
}
