package com.yandex.mobile.ads.nativeads

import android.content.Context
import com.yandex.mobile.ads.common.StandInLoads

/**
 * Stand-in for Yandex Mobile Ads' NativeAdLoader. No ad is served here: [loadAd] ends in the
 * listener's onAdFailedToLoad with the "no fill" error on the main looper.
 */
class NativeAdLoader(context: Context) {
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: NativeAdRequestConfiguration) {
        StandInLoads.postNoFill { error -> listener?.onAdFailedToLoad(error) }
    }
}
