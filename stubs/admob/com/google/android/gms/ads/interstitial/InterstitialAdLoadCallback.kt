package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.AdLoadCallback

/** Stand-in for Google Mobile Ads' InterstitialAdLoadCallback. */
abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
