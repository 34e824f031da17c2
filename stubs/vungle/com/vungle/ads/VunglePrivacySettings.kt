package com.vungle.ads

/**
 * Stand-in for Vungle/Liftoff's VunglePrivacySettings (the Vungle SDK is not served). The app
 * passes the user's consent on to Vungle mediation; the values are kept, and nothing else happens.
 */
object VunglePrivacySettings {
    private var gdprOptedIn = false
    private var gdprConsentMessageVersion = ""
    private var ccpaOptedIn = false

    @JvmStatic
    fun setGDPRStatus(optedIn: Boolean, consentMessageVersion: String) {
        gdprOptedIn = optedIn
        gdprConsentMessageVersion = consentMessageVersion
    }

    @JvmStatic
    fun setCCPAStatus(optedIn: Boolean) {
        ccpaOptedIn = optedIn
    }
}
