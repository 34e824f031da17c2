package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.StandInLoads;

/**
 * Stand-in for Yandex Mobile Ads' InterstitialAdLoader. No ad is served here: {@link #loadAd} ends in the
 * listener's onAdFailedToLoad with the "no fill" error on the main looper.
 */
public class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        StandInLoads.postNoFill(error -> {
            InterstitialAdLoadListener current = listener;
            if (current != null) current.onAdFailedToLoad(error);
        });
    }
}
