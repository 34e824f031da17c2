/*
 * Adapts an ActivityCallback call into one of six PremiumDialog handlers and returns the handler's
 * result unchanged. What the incoming value must be depends on the kind: five handlers take an
 * Activity, while the default takes a ProductDetails.PricingPhase from the Play Billing library.
 */
package com.galvonor.view;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;

import callbacks.ActivityCallback;

// Routes callback invocations to PremiumDialog handlers, selected by kind.
public final class ProductPricingFunction implements ActivityCallback {
    public final int kind;
    public final PremiumDialog target;

    public ProductPricingFunction(PremiumDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Kinds 0 to 4 cast the value to Activity. Any other kind casts it to PricingPhase, so
        // passing an Activity with kind 5 throws ClassCastException.
        switch (kind) {
            case 0:
                return PremiumDialog.onPremiumNewContinueBuy(target, ((Activity) value));
            case 1:
                return PremiumDialog.onUnlockBuyClick(target, ((Activity) value));
            case 2:
                return PremiumDialog.onDefaultContinueBuy(target, ((Activity) value));
            case 3:
                return PremiumDialog.onIapContinueBuy(target, ((Activity) value));
            case 4:
                return PremiumDialog.onUnlockContinueBuy(target, ((Activity) value));
            default:
                return PremiumDialog.onPriceChargeSet(target, ((ProductDetails.PricingPhase) value));
        }
    }
}
