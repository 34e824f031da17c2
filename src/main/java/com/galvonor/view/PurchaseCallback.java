/*
 * Declares the purchase contract: a buy call taking product details, existing purchases, an
 * activity and a type; a dismiss notification; and a setter for a price in micros with its
 * currency code.
 */
package com.galvonor.view;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseCallback {
    void buy(ProductDetails productDetails, List<? extends Purchase> purchases, Activity activity, String type);
    void onDismissClickListener();
    void setProductDetails(long priceAmountMicros, String currencyCode);
}
