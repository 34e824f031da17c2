package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

/** Stand-in for Google Mobile Ads' OnUserEarnedRewardListener. */
fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
