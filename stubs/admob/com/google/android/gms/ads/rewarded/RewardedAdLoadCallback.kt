package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.AdLoadCallback

/** Stand-in for Google Mobile Ads' RewardedAdLoadCallback. */
abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
