package com.google.android.gms.ads

import android.os.Bundle

/**
 * Stand-in for Google Mobile Ads' ResponseInfo, which describes the network that served an ad.
 * No ad is served here, so no ad has one.
 */
class ResponseInfo private constructor() {
    val loadedAdapterResponseInfo: AdapterResponseInfo? get() = null

    val responseExtras: Bundle get() = Bundle()
}
