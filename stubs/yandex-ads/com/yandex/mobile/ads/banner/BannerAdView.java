package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.StandInLoads;

/**
 * Stand-in for Yandex Mobile Ads' BannerAdView (the Yandex SDK is not served). It is an empty
 * view group: no ad is served here, so {@link #loadAd} ends in the listener's onAdFailedToLoad
 * with the "no fill" error, on the main looper.
 */
public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private BannerAdSize adSize;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        StandInLoads.postNoFill(error -> {
            BannerAdEventListener current = listener;
            if (current != null) current.onAdFailedToLoad(error);
        });
    }

    public void destroy() {
        listener = null;
    }
}
