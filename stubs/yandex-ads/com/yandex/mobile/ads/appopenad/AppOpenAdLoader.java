package com.yandex.mobile.ads.appopenad;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.StandInLoads;

/**
 * Stand-in for Yandex Mobile Ads' AppOpenAdLoader. No ad is served here: {@link #loadAd} ends in the
 * listener's onAdFailedToLoad with the "no fill" error on the main looper.
 */
public class AppOpenAdLoader {
    private AppOpenAdLoadListener listener;

    public AppOpenAdLoader(Context context) {
    }

    public void setAdLoadListener(AppOpenAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        StandInLoads.postNoFill(error -> {
            AppOpenAdLoadListener current = listener;
            if (current != null) current.onAdFailedToLoad(error);
        });
    }
}
