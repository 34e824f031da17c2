package com.google.android.gms.ads

/** Stand-in for Google Mobile Ads' AdapterResponseInfo: the ad source that filled a request. */
class AdapterResponseInfo private constructor(
    val adSourceName: String,
    val adSourceId: String,
    val adSourceInstanceName: String,
    val adSourceInstanceId: String,
    val adapterClassName: String,
)
