/*
 * Declares every member abstract, where Play Billing's ProductDetails is a concrete class that the
 * library builds from the store's JSON.
 */
package com.android.billingclient.api

/**
 * Stand-in for Play Billing's ProductDetails (Billing 8 form). The store stand-in sells nothing,
 * so no product details are ever made; the type carries the members the app reads.
 */
abstract class ProductDetails {
    abstract val productId: String
    abstract val name: String
    abstract val title: String

    /** Null unless the product is a subscription. */
    abstract val subscriptionOfferDetails: List<SubscriptionOfferDetails>?

    /** Null unless the product is a one-time product. */
    abstract val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?

    /** Null unless the product is a one-time product. */
    abstract val oneTimePurchaseOfferDetailsList: List<OneTimePurchaseOfferDetails>?

    /** One offer of a subscription. */
    abstract class SubscriptionOfferDetails {
        abstract val offerId: String?
        abstract val offerToken: String
        abstract val offerTags: List<String>
        abstract val pricingPhases: PricingPhases
    }

    /** The pricing phases of a subscription offer, in order. */
    abstract class PricingPhases {
        abstract val pricingPhaseList: List<PricingPhase>
    }

    /** One pricing phase of a subscription offer. */
    abstract class PricingPhase {
        abstract val formattedPrice: String
        abstract val priceAmountMicros: Long
        abstract val priceCurrencyCode: String
    }

    /** The offer of a one-time product. */
    abstract class OneTimePurchaseOfferDetails {
        abstract val formattedPrice: String
        abstract val priceAmountMicros: Long
        abstract val priceCurrencyCode: String
        abstract val offerToken: String
    }
}
