package com.yandex.mobile.ads.interstitial

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.StandInLoads

/**
 * Stand-in for Yandex Mobile Ads' InterstitialAdLoader. No ad is served here: [loadAd] ends in the
 * listener's onAdFailedToLoad with the "no fill" error on the main looper.
 */
class InterstitialAdLoader(context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        StandInLoads.postNoFill { error -> listener?.onAdFailedToLoad(error) }
    }
}
