package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

/**
 * Stand-in for Yandex Mobile Ads' AppOpenAd (the Yandex SDK is not served). Its loader never fills a
 * request, so no instance is ever made.
 */
public interface AppOpenAd {
    void setAdEventListener(AppOpenAdEventListener listener);

    void show(Activity activity);
}
