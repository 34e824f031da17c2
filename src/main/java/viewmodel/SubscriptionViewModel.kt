/*
 * Gives the dialog a store connection tied to this view model's life. The connection starts while
 * the view model is built and ends in onCleared. Both flows are mapped from BillingManager's own
 * state, so collectors see the store's answers as they arrive, without polling.
 */
package viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.galvonor.BillingManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * The subscription dialog's store access: its own billing connection on the application context,
 * the subscription product it offers and the purchases the store confirms.
 */
class SubscriptionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The connection starts in the initializer, before any flow is collected or any purchase is
     * launched.
     */
    private val billingManager = BillingManager(application).also { it.startBillingConnection() }

    /** The first of BillingManager.SUBS_PRODUCTS the store lists; null until the store answers. */
    val productDetails: Flow<ProductDetails?> = billingManager.productWithProductDetails.map { products ->
        BillingManager.SUBS_PRODUCTS.firstNotNullOfOrNull { products[it] }
    }

    /** Emits once a new purchase has been confirmed and acknowledged. */
    val purchaseEvents: Flow<Unit> = billingManager.isNewPurchaseAcknowledged.filter { it }.map { }

    /** Starts the store's purchase of [details] with its first offer; a product without offers launches nothing. */
    fun launchPurchase(activity: Activity, details: ProductDetails) {
        // Only the first listed offer is ever bought, whatever other offers the product carries.
        val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
                    .setOfferToken(offerToken).build()
            )
        ).build()
        // Returns nothing; a completed purchase shows up later through purchaseEvents, once it has
        // been acknowledged.
        billingManager.launchBillingFlow(activity, params)
    }

    override fun onCleared() {
        // Ends the connection opened at construction, so it does not outlive the view model.
        billingManager.terminateBillingConnection()
    }
}
