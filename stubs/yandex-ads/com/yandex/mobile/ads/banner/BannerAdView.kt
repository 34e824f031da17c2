package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.StandInLoads

/**
 * Stand-in for Yandex Mobile Ads' BannerAdView (the Yandex SDK is not served). It is an empty
 * view group: no ad is served here, so [loadAd] ends in the listener's onAdFailedToLoad with the
 * "no fill" error, on the main looper.
 */
open class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var adUnitId: String? = null
    private var adSize: BannerAdSize? = null
    private var listener: BannerAdEventListener? = null

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdSize(adSize: BannerAdSize) {
        this.adSize = adSize
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(adRequest: AdRequest) {
        StandInLoads.postNoFill { error -> listener?.onAdFailedToLoad(error) }
    }

    fun destroy() {
        listener = null
    }
}
