package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Stand-in for Google Mobile Ads' MobileAds entry point. Initialising completes at once, on the
 * main looper, with no mediation adapters; the app-wide mute and volume are kept.
 */
object MobileAds {
    /**
     * Stored only; the SDK applies these to the sound of its video ads.
     */
    private var appMuted = false
    private var appVolume = 1.0f

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(InitializationStatus()) }
    }

    @JvmStatic
    fun setAppMuted(muted: Boolean) {
        appMuted = muted
    }

    @JvmStatic
    fun setAppVolume(volume: Float) {
        appVolume = volume
    }
}
