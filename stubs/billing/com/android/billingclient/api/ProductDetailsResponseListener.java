package com.android.billingclient.api;

/** Stand-in for Play Billing's ProductDetailsResponseListener: the answer to a product details query (Billing 8 form). */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
