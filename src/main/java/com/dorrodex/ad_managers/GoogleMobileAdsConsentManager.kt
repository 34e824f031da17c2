/*
 * Wraps the User Messaging Platform consent SDK in one shared instance. gatherConsent requests a
 * consent information update. On success, runConsentFlow loads and shows the consent form when
 * required, but only if shouldShowConsent is set, and passes the form's result to the listener. An
 * update failure goes to the listener directly. canRequestAds and isPrivacyOptionsRequired read
 * the same ConsentInformation, so they reflect the last completed update.
 */
package com.dorrodex.ad_managers

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import callbacks.ActionCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

@Keep
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    /**
     * Checked only inside the update's success callback; when false, that run ends without calling
     * the listener.
     */
    private var shouldShowConsent = true
    /**
     * Built from the context passed to the first getInstance call; contexts passed to later calls
     * are ignored.
     */
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    fun gatherConsent(
        activity: Activity,
        onConsentShown: ActionCallback? = null,
        onConsentGatheringCompleteListener: ConsentGatheringListener
    ) {
        val debugSettings = ConsentDebugSettings.Builder(activity)
            .build()

        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build()

        // Both outcomes reach consentGatheringComplete: the form step's error (or null), or the
        // update's FormError.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            { runConsentFlow(this,onConsentShown,activity, onConsentGatheringCompleteListener) },
            { formError -> notifyConsentGathered(onConsentGatheringCompleteListener,formError) }
        )
    }

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    val isPrivacyOptionsRequired: Boolean
        get() =
            consentInformation.privacyOptionsRequirementStatus ==
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    companion object {

        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null

        fun getInstance(context: Context): GoogleMobileAdsConsentManager {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside synchronized stops two threads from each building an
            // instance.
            return instance ?: synchronized(this) {
                instance ?: GoogleMobileAdsConsentManager(context).also { instance = it }
            }
        }

        private fun runConsentFlow(
            manager: GoogleMobileAdsConsentManager,
            onConsentShown: ActionCallback?,
            activity: Activity,
            listener: ConsentGatheringListener
        ) {
            if (manager.shouldShowConsent) {
                // Fires before the SDK decides whether a form is required, so it runs even when no
                // form is shown.
                onConsentShown?.invoke()
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    notifyConsentGathered(listener, formError)
                }
            }
        }
        private fun notifyConsentGathered(listener: ConsentGatheringListener, formError: FormError?) {
            listener.consentGatheringComplete(formError)
        }

    }

    fun shouldShowConsent(shouldShowConsent: Boolean) {
        this.shouldShowConsent = shouldShowConsent
    }

    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }
}
