/*
 * Purchase state that carries a list of billing Purchase objects.
 */
package com.galvonor

import com.android.billingclient.api.Purchase

data class Available(val list: List<Purchase>) : PurchaseState
