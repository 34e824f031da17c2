package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing 8's QueryProductDetailsResult (the served Billing 7 lacks it): the
 * product details found for a query.
 */
public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    QueryProductDetailsResult(List<ProductDetails> productDetailsList) {
        this.productDetailsList = productDetailsList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
