package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.StandInLoads

/**
 * Stand-in for Google Mobile Ads' AppOpenAd (play-services-ads is not served). No ad is served
 * here: [load] ends in the callback's onAdFailedToLoad with the "no fill" error on the main
 * looper, so no instance is ever made.
 */
abstract class AppOpenAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?
    abstract val responseInfo: ResponseInfo

    abstract fun setOnPaidEventListener(listener: OnPaidEventListener?)

    abstract fun show(activity: Activity)

    /** The result of one app-open ad load. */
    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        // Callable from any thread here; the SDK's load throws unless it is called on the main
        // thread.
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: AppOpenAdLoadCallback) {
            StandInLoads.postNoFill(loadCallback)
        }
    }
}
