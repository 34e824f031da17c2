package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.StandInLoads;

/**
 * Stand-in for Yandex Mobile Ads' RewardedAdLoader. No ad is served here: {@link #loadAd} ends in the
 * listener's onAdFailedToLoad with the "no fill" error on the main looper.
 */
public class RewardedAdLoader {
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        StandInLoads.postNoFill(error -> {
            RewardedAdLoadListener current = listener;
            if (current != null) current.onAdFailedToLoad(error);
        });
    }
}
