package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play Billing's BillingFlowParams: what a purchase flow is to buy. */
public final class BillingFlowParams {
    private final List<ProductDetailsParams> productDetailsParamsList;
    private final SubscriptionUpdateParams subscriptionUpdateParams;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList,
                              SubscriptionUpdateParams subscriptionUpdateParams) {
        this.productDetailsParamsList = productDetailsParamsList;
        this.subscriptionUpdateParams = subscriptionUpdateParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        private SubscriptionUpdateParams subscriptionUpdateParams;

        private Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.productDetailsParamsList = new ArrayList<>(list);
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams params) {
            this.subscriptionUpdateParams = params;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParamsList, subscriptionUpdateParams);
        }
    }

    /** One product of a flow with the offer chosen for it. */
    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;
        private final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            private Builder() {
            }

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }

    /** The subscription a flow replaces, and how. */
    public static final class SubscriptionUpdateParams {
        private final String oldPurchaseToken;
        private final int replacementMode;

        private SubscriptionUpdateParams(String oldPurchaseToken, int replacementMode) {
            this.oldPurchaseToken = oldPurchaseToken;
            this.replacementMode = replacementMode;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String oldPurchaseToken;
            private int replacementMode;

            private Builder() {
            }

            public Builder setOldPurchaseToken(String oldPurchaseToken) {
                this.oldPurchaseToken = oldPurchaseToken;
                return this;
            }

            public Builder setSubscriptionReplacementMode(int replacementMode) {
                this.replacementMode = replacementMode;
                return this;
            }

            public SubscriptionUpdateParams build() {
                return new SubscriptionUpdateParams(oldPurchaseToken, replacementMode);
            }
        }

        /** How the new subscription replaces the old one. */
        public static final class ReplacementMode {
            public static final int CHARGE_FULL_PRICE = 5;

            private ReplacementMode() {
            }
        }
    }
}
