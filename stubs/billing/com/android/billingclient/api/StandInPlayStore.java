package com.android.billingclient.api;

/**
 * Part of the Play Billing stand-in (not a library class). The store stand-in answers unpaid:
 * a purchase flow ends cancelled. Only a test's own call here can make the next purchase flow
 * end with a purchase instead.
 */
public final class StandInPlayStore {
    private static Purchase nextPurchase;

    private StandInPlayStore() {
    }

    /** The next purchase flow ends OK with this purchase (once); null restores cancelling. */
    public static synchronized void setNextPurchase(Purchase purchase) {
        nextPurchase = purchase;
    }

    static synchronized Purchase takeNextPurchase() {
        Purchase purchase = nextPurchase;
        nextPurchase = null;
        return purchase;
    }
}
