package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.common.StandInLoads;

/**
 * Stand-in for Yandex Mobile Ads' NativeAdLoader. No ad is served here: {@link #loadAd} ends in
 * the listener's onAdFailedToLoad with the "no fill" error on the main looper.
 */
public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        StandInLoads.postNoFill(error -> {
            NativeAdLoadListener current = listener;
            if (current != null) current.onAdFailedToLoad(error);
        });
    }
}
