package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener: the state of the store connection. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
