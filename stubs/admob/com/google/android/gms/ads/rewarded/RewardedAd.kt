package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.StandInLoads

/**
 * Stand-in for Google Mobile Ads' RewardedAd (play-services-ads is not served). No ad is served
 * here: [load] ends in the callback's onAdFailedToLoad with the "no fill" error on the main
 * looper, so no instance is ever made and no reward is earned.
 */
abstract class RewardedAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?
    abstract val responseInfo: ResponseInfo

    abstract fun setOnPaidEventListener(listener: OnPaidEventListener?)

    abstract fun show(activity: Activity, listener: OnUserEarnedRewardListener)

    companion object {
        // Callable from any thread here; the SDK's load throws unless it is called on the main
        // thread.
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            StandInLoads.postNoFill(loadCallback)
        }
    }
}
