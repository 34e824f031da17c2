package com.adjust.sdk

/** Stand-in for Adjust's AdjustPlayStoreSubscription: one Play Store subscription purchase. */
class AdjustPlayStoreSubscription(
    val price: Long,
    val currency: String,
    val sku: String,
    val orderId: String,
    val signature: String,
    val purchaseToken: String,
) {
    private var purchaseTime = 0L

    fun setPurchaseTime(purchaseTime: Long) {
        this.purchaseTime = purchaseTime
    }
}
