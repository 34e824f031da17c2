package com.mbridge.msdk

import android.content.Context

/**
 * Stand-in for Mintegral's MBridgeSDK (not served): keeps the consent and do-not-track status the
 * app sets, and nothing else happens.
 */
class MBridgeSDK internal constructor() {
    private var consentStatus = 0
    private var doNotTrack = false

    fun setConsentStatus(context: Context, status: Int) {
        consentStatus = status
    }

    fun setDoNotTrackStatus(doNotTrack: Boolean) {
        this.doNotTrack = doNotTrack
    }
}
