package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetails (Billing 8 form). The store stand-in sells nothing,
 * so no product details are ever made; the type carries the members the app reads.
 */
public abstract class ProductDetails {
    public abstract String getProductId();

    public abstract String getName();

    public abstract String getTitle();

    /** Null unless the product is a subscription. */
    public abstract List<SubscriptionOfferDetails> getSubscriptionOfferDetails();

    /** Null unless the product is a one-time product. */
    public abstract OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails();

    /** Null unless the product is a one-time product. */
    public abstract List<OneTimePurchaseOfferDetails> getOneTimePurchaseOfferDetailsList();

    /** One offer of a subscription. */
    public abstract static class SubscriptionOfferDetails {
        public abstract String getOfferId();

        public abstract String getOfferToken();

        public abstract List<String> getOfferTags();

        public abstract PricingPhases getPricingPhases();
    }

    /** The pricing phases of a subscription offer, in order. */
    public abstract static class PricingPhases {
        public abstract List<PricingPhase> getPricingPhaseList();
    }

    /** One pricing phase of a subscription offer. */
    public abstract static class PricingPhase {
        public abstract String getFormattedPrice();

        public abstract long getPriceAmountMicros();

        public abstract String getPriceCurrencyCode();
    }

    /** The offer of a one-time product. */
    public abstract static class OneTimePurchaseOfferDetails {
        public abstract String getFormattedPrice();

        public abstract long getPriceAmountMicros();

        public abstract String getPriceCurrencyCode();

        public abstract String getOfferToken();
    }
}
