package com.google.android.ump

/** Stand-in for the User Messaging Platform's ConsentForm; no form is shown here. */
interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}
