package com.google.android.gms.ads

/** Stand-in for Google Mobile Ads' AdLoadCallback: the result of one full-screen ad load. */
abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
