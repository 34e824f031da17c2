package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' OnPaidEventListener; no paid event happens here. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
