package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for Google Play Billing's BillingClient (Billing 8 form; the served Billing 7 lacks
 * QueryProductDetailsResult). There is no Play Store here, and the store sells nothing:
 * - the client connects (setup finishes OK);
 * - product queries answer OK with an empty list, so the app's own fallback shows;
 * - purchase queries answer OK with no purchases: the user has paid for nothing;
 * - a purchase flow ends USER_CANCELED, unless a test has set a purchase for it through
 *   [StandInPlayStore.setNextPurchase];
 * - acknowledging and consuming answer OK.
 * Every answer arrives on the main looper, as the library delivers its callbacks.
 */
class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener) {
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        mainHandler.post { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        isReady = false
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) {
            val disconnected = result(BillingResponseCode.SERVICE_DISCONNECTED)
            mainHandler.post { purchasesUpdatedListener.onPurchasesUpdated(disconnected, null) }
            return disconnected
        }
        val purchase = StandInPlayStore.takeNextPurchase()
        mainHandler.post {
            if (purchase == null) {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase))
            }
        }
        return result(BillingResponseCode.OK)
    }

    /**
     * Stays empty even after a purchase flow has delivered a purchase; the Play Store would list
     * that owned purchase.
     */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val answer = connectedResult()
        mainHandler.post { listener.onQueryPurchasesResponse(answer, emptyList()) }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val answer = connectedResult()
        mainHandler.post { listener.onProductDetailsResponse(answer, QueryProductDetailsResult(emptyList())) }
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val answer = connectedResult()
        mainHandler.post { listener.onAcknowledgePurchaseResponse(answer) }
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val answer = connectedResult()
        mainHandler.post { listener.onConsumeResponse(answer, params.purchaseToken) }
    }

    private fun connectedResult() =
        result(if (isReady) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED)

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun enablePendingPurchases(params: PendingPurchasesParams): Builder = this

        // Needs only the listener here; the Play Billing library's build also throws unless
        // enablePendingPurchases was called.
        fun build() = BillingClient(
            checkNotNull(listener) { "BillingClient needs a PurchasesUpdatedListener" },
        )
    }

    /** Product types. */
    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    /** Response codes of the store. */
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        private fun result(responseCode: Int) = BillingResult.newBuilder().setResponseCode(responseCode).build()
    }
}
