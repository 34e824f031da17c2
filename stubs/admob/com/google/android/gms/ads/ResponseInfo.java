package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for Google Mobile Ads' ResponseInfo, which describes the network that served an ad.
 * No ad is served here, so no ad has one.
 */
public final class ResponseInfo {
    private ResponseInfo() {
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }

    public Bundle getResponseExtras() {
        return new Bundle();
    }
}
