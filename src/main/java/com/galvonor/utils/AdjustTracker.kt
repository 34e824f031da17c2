package com.galvonor.utils

import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustPlayStoreSubscription

/**
 * Class responsible for handling Adjust SDK tracking logic.
 *
 * It manages the calculation of in-app purchase revenue and event tracking.
 */
class AdjustTracker(
    private val context: Context,
) {

    /**
     * Checks if an Adjust event with a given name has already been sent.
     *
     * @param eventName The unique token for the Adjust event.
     * @return True if the event has already been sent, false otherwise.
     */
    fun isAdjustEventAlreadySent(eventName: String): Boolean {
        return context.getSharedPreferences("AdjustEventsPref", Context.MODE_PRIVATE).getBoolean(eventName, false)
    }

    /**
     * Records an in-app purchase revenue event with Adjust.
     *
     * @param priceInMicros The price of the purchased item in micros.
     * @param currency The currency code of the price.
     * @param productId The ID of the purchased product.
     * @param orderId The order ID associated with the purchase.
     */
    fun recordPlayStoreInAppPurchase(
        priceInMicros: Long,
        currency: String,
        productId: String,
        orderId: String
    ) {
        // Zero or negative prices are never reported, which keeps free or failed price lookups out
        // of revenue.
        if (priceInMicros <= 0) return

        val revenueEvent = AdjustEvent(ADJUST_REMOVE_ADS_REVENUE).apply {
            // Micros to currency units, for example 4990000 micros gives 4.99.
            setRevenue((priceInMicros / 1000000.0), currency)
            setOrderId(orderId)
            addPartnerParameter("product_id", productId)
        }

        Adjust.trackEvent(revenueEvent)
    }

    /**
     * Records a Play Store subscription event with Adjust.
     *
     * @param productId The ID of the subscription.
     * @param orderId The order ID for the subscription.
     * @param priceInMicros The price of the subscription in micros.
     * @param currency The currency code for the price.
     * @param signature Signature of the purchase data.
     * @param purchaseToken The purchase token of the subscription.
     */
    fun recordPlayStoreSubscription(
        productId: String,
        orderId: String,
        priceInMicros: Long,
        currency: String,
        signature: String,
        purchaseToken: String
    ) {
        // Same rule as the in-app path: subscriptions with no positive price are not tracked.
        if (priceInMicros <= 0) return

        val subscriptionEvent = AdjustPlayStoreSubscription(
            priceInMicros,
            currency,
            productId,
            orderId,
            signature,
            purchaseToken
        ).apply {
            // Purchase time is when this call runs, not when the store recorded the purchase.
            setPurchaseTime(System.currentTimeMillis())
        }

        Adjust.trackPlayStoreSubscription(subscriptionEvent)
    }

    /**
     * Sends an Adjust event with the specified event name.
     *
     * If an event with the same name has already been sent and no product id is given,
     * it will not be sent again.
     *
     * @param eventName The unique token for the Adjust event.
     * @param productId Optional product id added as a partner parameter.
     */
    fun sendAdjustEvent(eventName: String, productId: String = "") {
        // A repeated event is dropped only when no product id is given, so per-product events are
        // sent every time while plain events are sent once per install.
        if (isAdjustEventAlreadySent(eventName) && productId.isBlank()) return

        val adjustEvent = AdjustEvent(eventName)
        // A blank but non-empty product id is still attached, because this check differs from the
        // blank check above.
        if (productId.isNotEmpty()) {
            adjustEvent.addPartnerParameter("product_id", productId)
        }
        Adjust.trackEvent(adjustEvent)

        // The sent flag is stored even for per-product events, so a later call with no product id
        // is skipped.
        setAdjustEventAsSent(eventName)
    }

    /**
     * Marks an Adjust event as sent by storing its name in SharedPreferences.
     *
     * @param eventName The unique token for the Adjust event.
     */
    fun setAdjustEventAsSent(eventName: String) {
        // Must use the same preference file name as isAdjustEventAlreadySent or the once-only
        // check never matches.
        val preference = context.getSharedPreferences("AdjustEventsPref", Context.MODE_PRIVATE)!!
        val editor = preference.edit()
        editor.putBoolean(eventName, true)
        // apply writes asynchronously, so a check made right after this call still sees the
        // in-memory value.
        editor.apply()
    }

    companion object {
        const val ADJUST_SUBSCRIPTION_PURCHASE = "3sewjr"
        const val ADJUST_REMOVE_ADS_PURCHASE = "xxxxxx"
        const val ADJUST_REMOVE_ADS_REVENUE = "yyyyyy"
        const val ADJUST_AI_SUMMARY_REQUESTED = "bmev69"
        const val ADJUST_CONVERT_IMAGE2PDF = "ss6ymj"
        const val ADJUST_READ_PDF = "wbjn41"
    }
}
