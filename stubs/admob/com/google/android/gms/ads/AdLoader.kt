package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * Stand-in for Google Mobile Ads' native AdLoader. No ad is served here: [loadAd] ends in the
 * AdListener's onAdFailedToLoad with the "no fill" error on the main looper, and the native-ad
 * listener is never called.
 */
class AdLoader private constructor(private val adListener: AdListener?) {

    fun loadAd(adRequest: AdRequest) {
        StandInLoads.postNoFillTo { adListener }
    }

    /**
     * Unit ID and options are dropped here; the SDK's builder sends them with its requests.
     */
    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = this

        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }

        fun withNativeAdOptions(options: NativeAdOptions): Builder = this

        fun build() = AdLoader(adListener)
    }
}
