package com.galvonor.view;

/**
 * Alternative callback interface for two-argument claim operations.
 */
public interface ClaimWithArgsCallback {
    /**
     * Both arguments are untyped; callers and implementers must agree on their types.
     */
    void onClaimClick(Object productId, Object priceMicros);
}
