package com.galvonor.view;

// Callback for claim clicks without arguments
public interface ClaimClickListener {
    /**
     * Takes no arguments, unlike the single-argument claim callbacks.
     */
    void onClaimClick();
}
