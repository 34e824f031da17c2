package com.yandex.mobile.ads.rewarded

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.StandInLoads

/**
 * Stand-in for Yandex Mobile Ads' RewardedAdLoader. No ad is served here: [loadAd] ends in the
 * listener's onAdFailedToLoad with the "no fill" error on the main looper.
 */
class RewardedAdLoader(context: Context) {
    private var listener: RewardedAdLoadListener? = null

    fun setAdLoadListener(listener: RewardedAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        StandInLoads.postNoFill { error -> listener?.onAdFailedToLoad(error) }
    }
}
