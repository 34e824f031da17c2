package com.yandex.mobile.ads.appopenad

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.StandInLoads

/**
 * Stand-in for Yandex Mobile Ads' AppOpenAdLoader. No ad is served here: [loadAd] ends in the
 * listener's onAdFailedToLoad with the "no fill" error on the main looper.
 */
class AppOpenAdLoader(context: Context) {
    private var listener: AppOpenAdLoadListener? = null

    fun setAdLoadListener(listener: AppOpenAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        StandInLoads.postNoFill { error -> listener?.onAdFailedToLoad(error) }
    }
}
