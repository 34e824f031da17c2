package com.google.android.gms.ads

/** Stand-in for Google Mobile Ads' AdListener: banner and native ad events, all optional. */
abstract class AdListener {
    open fun onAdClicked() {}

    open fun onAdClosed() {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}

    open fun onAdImpression() {}

    open fun onAdLoaded() {}

    open fun onAdOpened() {}
}
