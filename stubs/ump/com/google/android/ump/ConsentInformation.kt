package com.google.android.ump

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the User Messaging Platform's ConsentInformation. Consent is not required here:
 * an update succeeds on the main looper, ads may be requested and no privacy options are needed.
 */
class ConsentInformation internal constructor() {

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        // This update always succeeds, ignoring the parameters, and never calls onFailure, while
        // UMP's update makes a network request and can fail.
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentInfoUpdateSuccess() }
    }

    fun canRequestAds(): Boolean = true

    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus
        get() = PrivacyOptionsRequirementStatus.NOT_REQUIRED

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}
