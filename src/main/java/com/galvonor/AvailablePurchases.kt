package com.galvonor

import com.android.billingclient.api.Purchase

/**
 * State for a non-empty purchase list: the user owns the products of these purchases.
 */
data class AvailablePurchases(val list: List<Purchase>) : PurchaseState
