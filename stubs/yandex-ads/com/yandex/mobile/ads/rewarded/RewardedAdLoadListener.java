package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;

/** Stand-in for Yandex Mobile Ads' RewardedAdLoadListener. */
public interface RewardedAdLoadListener {
    void onAdLoaded(RewardedAd ad);

    void onAdFailedToLoad(AdRequestError error);
}
