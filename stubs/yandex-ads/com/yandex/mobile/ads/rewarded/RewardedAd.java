package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

/**
 * Stand-in for Yandex Mobile Ads' RewardedAd (the Yandex SDK is not served). Its loader never fills a
 * request, so no instance is ever made.
 */
public interface RewardedAd {
    void setAdEventListener(RewardedAdEventListener listener);

    void show(Activity activity);
}
