package com.google.android.gms.ads.initialization

/** Stand-in for Google Mobile Ads' InitializationStatus: no mediation adapters are present. */
class InitializationStatus
