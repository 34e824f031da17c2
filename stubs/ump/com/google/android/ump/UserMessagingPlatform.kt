package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for Google's User Messaging Platform entry point (user-messaging-platform is not
 * served). Consent is "not required" here: no form is ever needed, so the form calls complete at
 * once, on the main looper, with no error.
 */
object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        // UMP opens its privacy options form and reports when it is dismissed, while this stub
        // shows nothing.
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }
}
