/*
 * Being a fun interface, it can be passed as a lambda that checks formError for null before
 * reading it.
 */
package com.dorrodex.ad_managers

import com.google.android.ump.FormError

/**
 * Told once the consent flow of GoogleMobileAdsConsentManager has ended: with the form's or the
 * update's error, or null when no form had to be shown.
 */
fun interface ConsentGatheringListener {
    fun consentGatheringComplete(formError: FormError?)
}
