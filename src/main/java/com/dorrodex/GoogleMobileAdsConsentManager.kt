package com.dorrodex

import android.app.Activity
import android.content.Context

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/** Class for handling all consent and privacy options. */
class GoogleMobileAdsConsentManager private constructor(context: Context) {

    /**
     * Read when the update callback runs, not when gatherConsent is called, so a change made in
     * between still takes effect.
     */
    private var shouldShowConsent: Boolean = true
    fun shouldShowConsent(shouldShowConsent: Boolean) {
        this.shouldShowConsent = shouldShowConsent
    }

    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /** Interface definition for callback to be invoked when consent gathering is complete. */
    fun interface OnConsentGatheringCompleteListener {
        fun onComplete()
    }

    /** Helper variable to determine if the app can request ads. */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /** Helper variable to determine if the privacy options form is required. */
    val isPrivacyOptionsRequired: Boolean
        get() =
            consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /** Helper method to call the UMP SDK methods to request consent information and load/show a consent form if necessary. */
    fun gatherConsent(
        activity: Activity,
        ifCanRequestAds: (() -> Unit)? = null,
        onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener,
    ) {
        // No test device ids or debug geography are added.
        val debugSettings =
            ConsentDebugSettings.Builder(activity)
                .build()

        val params =
            ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build()

        // A failed update also ends in onComplete, and the error is not passed on, so callers
        // continue either way.
        consentInformation.requestConsentInfoUpdate(activity, params, {
            // Consent information has been updated.
            if(shouldShowConsent.not()) return@requestConsentInfoUpdate
            // Runs on a successful update that gets this far, before the form step, when ads may be requested.
            if (consentInformation.canRequestAds()) ifCanRequestAds?.invoke()
            val onConsentFormDismissed = ConsentForm.OnConsentFormDismissedListener {
                onConsentGatheringCompleteListener.onComplete()
            }
            if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
                // A null error completes right away, with no form shown.
                onConsentFormDismissed.onConsentFormDismissed(null)
            } else {
                // Every dismissal reaches the same listener, so onComplete runs whether or not the
                // form reported an error.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, onConsentFormDismissed)
            }
        }, { requestConsentError -> onConsentGatheringCompleteListener.onComplete() })
    }

    /** Helper method to call the UMP SDK method to show the privacy options form. */
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener,
    ) = UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)

    companion object {
        // Volatile, so a thread reading outside the lock sees a fully constructed instance.
        @Volatile private var instance: GoogleMobileAdsConsentManager? = null

        // Only the first caller's context is kept; later contexts are ignored.
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                // Checked again under the lock so two threads that both saw null build only one
                // instance.
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
    }
}
