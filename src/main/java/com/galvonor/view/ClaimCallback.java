package com.galvonor.view;

/**
 * Generic callback interface for claim operations (single argument).
 */
public interface ClaimCallback {
    /**
     * The data argument is untyped; callers and implementers must agree on its type.
     */
    void onClaimClick(Object data);
}
