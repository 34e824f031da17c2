package com.android.billingclient.api

import org.json.JSONObject

/**
 * Stand-in for Play Billing's Purchase: a purchase as the store describes it, read from its JSON
 * ("orderId", "productIds" or "productId", "purchaseState", "purchaseToken", "acknowledged") and
 * its signature. The store stand-in makes none by itself.
 */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    /** Null when the purchase has no order id (e.g. a test purchase). */
    val orderId: String?
        get() = json.optString("orderId").ifEmpty { null }

    val products: List<String>
        get() {
            val ids = json.optJSONArray("productIds")
            return when {
                ids != null -> List(ids.length()) { ids.optString(it) }
                json.has("productId") -> listOf(json.optString("productId"))
                else -> emptyList()
            }
        }

    val purchaseToken: String
        get() = json.optString("purchaseToken", json.optString("token"))

    /** JSON state 0 is a completed purchase and 4 a pending one. */
    val purchaseState: Int
        get() = when (json.optInt("purchaseState", -1)) {
            // A missing or other JSON state gives UNSPECIFIED_STATE here, where Play Billing
            // counts every state but 4 as PURCHASED.
            0 -> PurchaseState.PURCHASED
            4 -> PurchaseState.PENDING
            else -> PurchaseState.UNSPECIFIED_STATE
        }

    val isAcknowledged: Boolean
        get() = json.optBoolean("acknowledged", false)

    override fun toString() = "Purchase. Json: $originalJson"

    /** States of a purchase. */
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
