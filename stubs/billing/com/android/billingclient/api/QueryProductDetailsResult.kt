package com.android.billingclient.api

/**
 * Stand-in for Play Billing 8's QueryProductDetailsResult (the served Billing 7 lacks it): the
 * product details found for a query.
 */
class QueryProductDetailsResult internal constructor(val productDetailsList: List<ProductDetails>)
