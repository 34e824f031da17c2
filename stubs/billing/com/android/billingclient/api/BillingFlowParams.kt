/*
 * Declares every member abstract, where Play Billing's ProductDetails is a concrete class that the
 * library builds from the store's JSON.
 */
package com.android.billingclient.api

/** Stand-in for Play Billing's BillingFlowParams: what a purchase flow is to buy. */
class BillingFlowParams private constructor(
    val productDetailsParamsList: List<ProductDetailsParams>,
    val subscriptionUpdateParams: SubscriptionUpdateParams?,
) {
    class Builder internal constructor() {
        private var productDetailsParamsList: List<ProductDetailsParams> = emptyList()
        private var subscriptionUpdateParams: SubscriptionUpdateParams? = null

        fun setProductDetailsParamsList(list: List<ProductDetailsParams>): Builder =
            apply { productDetailsParamsList = list.toList() }

        fun setSubscriptionUpdateParams(params: SubscriptionUpdateParams): Builder =
            apply { subscriptionUpdateParams = params }

        /**
         * Builds with whatever was set, even an empty list, where Play Billing's build() throws
         * IllegalArgumentException when no product details were given.
         */
        fun build() = BillingFlowParams(productDetailsParamsList, subscriptionUpdateParams)
    }

    /** One product of a flow with the offer chosen for it. */
    class ProductDetailsParams private constructor(val productDetails: ProductDetails?, val offerToken: String?) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null

            fun setProductDetails(productDetails: ProductDetails): Builder = apply { this.productDetails = productDetails }

            fun setOfferToken(offerToken: String): Builder = apply { this.offerToken = offerToken }

            /**
             * Builds even without product details, where Play Billing's builder requires them.
             */
            fun build() = ProductDetailsParams(productDetails, offerToken)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    /** The subscription a flow replaces, and how. */
    class SubscriptionUpdateParams private constructor(val oldPurchaseToken: String?, val replacementMode: Int) {
        class Builder internal constructor() {
            private var oldPurchaseToken: String? = null
            private var replacementMode = 0

            fun setOldPurchaseToken(oldPurchaseToken: String): Builder = apply { this.oldPurchaseToken = oldPurchaseToken }

            fun setSubscriptionReplacementMode(replacementMode: Int): Builder =
                apply { this.replacementMode = replacementMode }

            fun build() = SubscriptionUpdateParams(oldPurchaseToken, replacementMode)
        }

        /** How the new subscription replaces the old one. */
        object ReplacementMode {
            const val CHARGE_FULL_PRICE = 5
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
