/*
 * Empty bodies here; the Adjust SDK sends these to its servers.
 */
package com.adjust.sdk

/**
 * Stand-in for the Adjust SDK entry point (adjust-android is not served). There is no attribution
 * backend here: tracked events, ad revenue and subscriptions are accepted and nothing visible
 * happens.
 */
object Adjust {
    @JvmStatic
    fun trackEvent(event: AdjustEvent) {}

    @JvmStatic
    fun trackAdRevenue(adRevenue: AdjustAdRevenue) {}

    @JvmStatic
    fun trackPlayStoreSubscription(subscription: AdjustPlayStoreSubscription) {}
}
