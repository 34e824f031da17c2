/*
 * Callback pair reporting a billing response code and a purchase state.
 */
package com.galvonor;

public interface PurchaseCallback {
    void billingResult(final BillingResponseCode code);
    void purchaseList(final PurchaseState state);
}
