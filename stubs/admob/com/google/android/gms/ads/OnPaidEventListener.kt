package com.google.android.gms.ads

/** Stand-in for Google Mobile Ads' OnPaidEventListener; no paid event happens here. */
fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}
