package com.google.android.gms.ads

/**
 * Stand-in for Google Mobile Ads' AdValue, the revenue of one paid impression. No ad is shown
 * here, so no paid event ever carries one.
 */
class AdValue private constructor(
    val precisionType: Int,
    val currencyCode: String,
    val valueMicros: Long,
)
