/*
 * Wraps a Play Billing client: it connects, queries owned purchases and product details,
 * acknowledges new purchases and forwards results to one PurchaseCallback. Once setup succeeds,
 * ConnectionListener triggers queryPurchases and queryProductDetails. The two purchase queries are
 * cached separately and handed on together through handleExistingPurchases, while both detail
 * queries merge into the productWithProductDetails flow. Purchases from the purchase flow arrive
 * in onPurchasesUpdated, which notifies the callback and acknowledges each one, recording a
 * tracker event with the price and currency last set through setProductDetails and raising
 * isNewPurchaseAcknowledged. Disconnects are retried on the main looper until
 * terminateBillingConnection sets isTerminated.
 */
package com.galvonor

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.galvonor.utils.AdjustTracker
import com.galvonor.utils.log
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Serves as both the purchases-updated listener on the client built below and the callback for
 * both product-detail queries, so all those results come through this one instance.
 */
class BillingManager(private val context: Context) : PurchasesUpdatedListener,
    ProductDetailsResponseListener {

    /**
     * Receives every purchase list and response code; it is null until setBillingListener is
     * called and again after termination, and while null results are only logged.
     */
    private var mOnBillingListener: PurchaseCallback? = null

    /**
     * Counts reconnect attempts after a disconnect; it is capped at 5 in ConnectionListener and
     * reset to 0 whenever setup finishes, whether or not it succeeded.
     */
    var retries = 0
    /**
     * Set by terminateBillingConnection and never cleared, so after termination no reconnect is
     * scheduled or run.
     */
    var isTerminated = false

    /**
     * Last result of each purchase query, kept so that the combined report can carry a response
     * code.
     */
    private var billingResultSubs: BillingResult? = null
    private var billingResultInApps: BillingResult? = null

    /**
     * Null until the matching query first answers, and emitCombinedPurchases waits until both are
     * non-null. They are never reset, so after the first pair each later answer is reported with
     * the other type's last list.
     */
    private var cachedSubs: List<Purchase>? = null
    private var cachedInApps: List<Purchase>? = null

    /**
     * Maps product id to details, accumulated across the subscription and in-app queries; a later
     * response replaces entries with the same id and keeps the others.
     */
    private val _productWithProductDetails = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())
    val productWithProductDetails: StateFlow<Map<String, ProductDetails>> = _productWithProductDetails.asStateFlow()


    /**
     * Set true after a purchase of a known product is acknowledged; nothing here sets it back to
     * false.
     */
    private val _isNewPurchaseAcknowledged = MutableStateFlow(false)
    val isNewPurchaseAcknowledged: StateFlow<Boolean> = _isNewPurchaseAcknowledged.asStateFlow()


    companion object {
        const val TAG = "BillingClient"
        // Mutable so the id lists can be replaced before queryProductDetails runs; SUBS_PRODUCTS
        // also decides which acknowledged purchases count as subscriptions.
        var SUBS_PRODUCTS = listOf("annual_sub", "onemonth_sub")
        var INAPP_PRODUCTS = listOf("remove_ads")
    }

    private val adjustEvents by lazy { AdjustTracker(context) }

    /**
     * Whole currency units and currency code from setProductDetails, attached to the tracker event
     * when a purchase is acknowledged; they stay 0 and empty if that call has not happened first.
     */
    private var price: Long = 0L
    private var currency: String = ""



    /**
     * Main-looper handler that delays reconnect attempts; terminateBillingConnection clears
     * everything posted to it.
     */
    private val reconnectHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Pending purchases are enabled for prepaid plans and one-time products, so purchases in
     * PENDING state can reach onPurchasesUpdated and the purchase queries.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enablePrepaidPlans()
                .enableOneTimeProducts()
                .build()
        )
        .build()


    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        // Readiness is only logged here; the launch is attempted either way, and the outcome
        // arrives in onPurchasesUpdated.
        if (!billingClient.isReady) {
            log(TAG, "launchBillingFlow: BillingClient is not ready")
        }
        billingClient.launchBillingFlow(activity, params)
    }

    fun startBillingConnection() {
        billingClient.startConnection(ConnectionListener())
    }

    fun queryPurchases() {
        if (!billingClient.isReady) {
            log(TAG, "queryPurchases: BillingClient is not ready")
            return
        }

        // The two queries run independently and may answer in either order; each stores its own
        // part, and emitCombinedPurchases reports only once both exist.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { result, purchases ->
            onSubsPurchasesQueried(result, purchases)
        }

        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { result, purchases ->
            onInAppPurchasesQueried(result, purchases)
        }
    }

    /**
     * Skips null or already acknowledged purchases, so repeated updates for the same purchase send
     * no duplicate request or event.
     */
    private fun acknowledgePurchases(purchase: Purchase?) {
        if (purchase == null || purchase.isAcknowledged) return

        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // Events are recorded only for an OK result on a PURCHASED purchase, and only its first
        // product id decides which one: remove_ads goes through the in-app recording and ids in
        // SUBS_PRODUCTS through the subscription recording. Any other id is acknowledged without
        // an event or flag change.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            ) {
                val productId = purchase.products[0]
                if (productId == "remove_ads") {
                    adjustEvents.recordPlayStoreInAppPurchase(price, currency, productId, purchase.orderId ?: "")
                    adjustEvents.sendAdjustEvent("xxxxxx", productId)
                    _isNewPurchaseAcknowledged.value = true
                } else if (productId in SUBS_PRODUCTS) {

                    adjustEvents.recordPlayStoreSubscription(
                        productId,
                        purchase.orderId ?: "",
                        price,
                        currency,
                        purchase.signature,
                        purchase.purchaseToken
                    )
                    adjustEvents.sendAdjustEvent("3sewjr", purchase.products[0])
                    _isNewPurchaseAcknowledged.value = true
                }
            }
        }
    }

    /**
     * Consumes with the client passed in, not this class's own client; failures are logged by
     * logConsumeResult, and success produces no output.
     */
    fun consumePurchase(billingClient: BillingClient, purchaseToken: String) {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        billingClient.consumeAsync(consumeParams) { result, outToken -> logConsumeResult(result, outToken) }
    }



    private fun onSubsPurchasesQueried(result: BillingResult, purchases: List<Purchase>) {
        cachedSubs = purchases
        billingResultSubs = result
        emitCombinedPurchases()
    }

    private fun onInAppPurchasesQueried(result: BillingResult, purchases: List<Purchase>) {
        cachedInApps = purchases
        billingResultInApps = result
        emitCombinedPurchases()
    }

    // Reports only once both the subscription and the in-app queries have answered.
    private fun emitCombinedPurchases() {
        val subs = cachedSubs
        val inApps = cachedInApps

        if (subs != null && inApps != null) {
            val combinedList = (subs + inApps).ifEmpty { emptyList() }
            // The subscription query's result is the one reported, since it is stored together
            // with cachedSubs; the in-app result and the built OK result are used only if it is
            // absent.
            val combinedResult = billingResultSubs ?: billingResultInApps ?: BillingResult
                .newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK)
                .build()

            handleExistingPurchases(combinedResult, combinedList)
        }
    }

    /**
     * The callback sees every update, including errors and cancellations, before any
     * acknowledgement starts; a null or empty list is reported as EmptyPurchaseState.INSTANCE.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        mOnBillingListener?.purchaseList(
            if (!purchases.isNullOrEmpty()) {
                AvailablePurchases(purchases)
            } else EmptyPurchaseState.INSTANCE
        )
        mOnBillingListener?.billingResult(BillingResponseCode.fromCode(result.responseCode))

        // Only an OK result with purchases leads to acknowledgement; anything else, a cancellation
        // included, is just logged.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                acknowledgePurchases(purchase)
            }
        } else {
            if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                log("BillingClientFlyer", "user has cancelled")
            }
            log("BillingClientFlyer", "error: responseCode: ${result.responseCode}")
            log("BillingClientFlyer", "error: debugMessage: ${result.debugMessage}")
        }
    }

    /**
     * Called once for each of the two queries from queryProductDetails, in either order.
     */
    override fun onProductDetailsResponse(result: BillingResult,  productDetailsList: QueryProductDetailsResult) {
        val responseCode = result.responseCode
        val debugMessage = result.debugMessage
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            val productDetails = productDetailsList.productDetailsList.map { productDetailsItem ->
                log(TAG, "onProductDetailsResponse productDetailsItem: ${productDetailsItem.productId}")
                productDetailsItem
            }
            // Stays empty when the response has no products, so the merge below leaves the flow's
            // map as it was.
            var _currentProductDetailsMap: Map<String, ProductDetails> = emptyMap()

            if (productDetailsList.productDetailsList.isEmpty()) {
                log(
                    TAG,
                    "onProductDetailsResponse: Found null or empty ProductDetails. " +
                        "Check to see if the Products you requested are correctly published " +
                        "in the Google Play Console."
                )
            } else {
                _currentProductDetailsMap = productDetailsList.productDetailsList.associateBy { it.productId }
            }
            println("BillingClientWrapper.onProductDetailsResponse: ${Gson().toJson(productDetailsList)}")


            log(TAG, "onProductDetailsResponse size: ${_currentProductDetailsMap.size}")
            // Merging with the current map keeps products from the other query; for example,
            // details for annual_sub and onemonth_sub followed by details for remove_ads give a
            // map of three entries.
            _productWithProductDetails.update {current ->
                current + _currentProductDetailsMap
            }
            log(TAG, "Total products after merge: ${_productWithProductDetails.value.size} and ${_productWithProductDetails.value}")

        } else {
            // A failed response leaves the map unchanged, and nothing here retries the query.
            log(TAG, "onProductDetailsResponse: responseCode=$responseCode - debugMessage=$debugMessage")
        }
    }

    /**
     * Reports owned purchases from the combined queries the same way onPurchasesUpdated reports
     * new ones, but never acknowledges them; per-purchase handling is only logging by state.
     */
    private fun handleExistingPurchases(result: BillingResult, purchases: List<Purchase>) {
        mOnBillingListener?.purchaseList(
            if (purchases.isNotEmpty()) {
                AvailablePurchases(purchases)
            } else EmptyPurchaseState.INSTANCE
        )

        mOnBillingListener?.billingResult(BillingResponseCode.fromCode(result.responseCode))

        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases.forEach { purchase ->
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> log(
                        TAG, "queryPurchasesAsync PurchaseState.PURCHASED ${purchase.products}"
                    )

                    Purchase.PurchaseState.PENDING -> log(TAG, "queryPurchasesAsync PurchaseState.PENDING")

                    Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                        log(
                            TAG, "queryPurchasesAsync PurchaseState.UNSPECIFIED_STATE"
                        )
                    }
                }
            }
            log(TAG, "queryPurchasesAsync purchaseList: ${purchases.size}")
        } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            log(TAG, "queryPurchasesAsync USER_CANCELED")
        } else {
            log(TAG, "queryPurchasesAsync else")
            log(TAG, result.debugMessage)
        }
    }

    /**
     * The flag is set and pending reconnects are removed before the connection ends, so a later
     * disconnect callback schedules nothing; the listener is dropped so no further results are
     * forwarded.
     */
    fun terminateBillingConnection() {
        log(TAG, "Terminating connection")
        isTerminated = true
        reconnectHandler.removeCallbacksAndMessages(null)
        mOnBillingListener = null
        billingClient.endConnection()
    }

    private fun logConsumeResult(result: BillingResult, outToken: String) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.v("Billing", "Consume failed: ${result.debugMessage}")
        }
    }



    /**
     * Returns this so the call can be chained after construction, before startBillingConnection.
     */
    fun setBillingListener(onBillingListener: PurchaseCallback): BillingManager {
        mOnBillingListener = onBillingListener
        return this
    }

    // The price arrives in micros.
    fun setProductDetails(priceAmount: Long, currency: String) {
        // Integer division drops the fraction: 4_990_000 micros becomes 4, so events carry whole
        // units only.
        price = priceAmount / 1_000_000
        this.currency = currency
    }

     /**
      * Builds one request per product type from the companion lists and sends both, with this
      * class as the listener.
      */
     fun queryProductDetails() {
        val queryProductDetailsParams1: QueryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    SUBS_PRODUCTS.map { product ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(product)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    })
                .build()

        val queryProductDetailsParams2: QueryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    INAPP_PRODUCTS.map { product ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(product)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    })
                .build()

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams1,
            this
        )
        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams2,
           this
        )
    }


    inner class ConnectionListener : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            val responseCode = billingResult.responseCode
            // Purchases and product details are queried only after a successful setup.
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                log(TAG, "Billing response OK")
                queryPurchases()
                queryProductDetails()

            } else {
                log(TAG, billingResult.debugMessage)
            }
            // Resetting here gives the next disconnect a fresh budget of five attempts after every
            // finished setup, successful or failed.
            retries = 0
        }

        override fun onBillingServiceDisconnected() {
            log(TAG, "Billing connection disconnected")
            // The flag is checked again inside the delayed block because termination may happen
            // during the 3-second wait.
            if (isTerminated) return

            reconnectHandler.postDelayed({
                if (!isTerminated && retries < 5) {
                    startBillingConnection()
                    // The counter grows only when an attempt is made; once it reaches five without
                    // a finished setup, later delayed blocks do nothing.
                    retries++
                }
            }, 3000L)
        }
    }


}
