package com.applovin.sdk

import android.content.Context

/**
 * Stand-in for AppLovin's AppLovinPrivacySettings (the AppLovin SDK is not served). The app passes
 * the user's consent on to AppLovin mediation; the values are kept, and nothing else happens.
 */
object AppLovinPrivacySettings {
    private var hasUserConsent = false
    private var doNotSell = false

    @JvmStatic
    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) {
        this.hasUserConsent = hasUserConsent
    }

    @JvmStatic
    fun setDoNotSell(doNotSell: Boolean, context: Context) {
        this.doNotSell = doNotSell
    }
}
