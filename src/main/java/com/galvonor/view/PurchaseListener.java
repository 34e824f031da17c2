/*
 * Reports a purchase outcome: success, cancellation, or an error with a message.
 */
package com.galvonor.view;

/**
 * Purchase result callbacks.
 */
public interface PurchaseListener {
    void onPurchased();
    void onCancelled();
    void onError(String message);
}
