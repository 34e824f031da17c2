package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK entry point (adjust-android is not served). There is no attribution
 * backend here: tracked events, ad revenue and subscriptions are accepted and nothing visible
 * happens.
 */
public final class Adjust {
    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
    }

    public static void trackPlayStoreSubscription(AdjustPlayStoreSubscription subscription) {
    }
}
