package com.android.billingclient.api;

/** Stand-in for Play Billing's ConsumeResponseListener: the answer to a consumption. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
