package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdapterResponseInfo: the ad source that filled a request. */
public final class AdapterResponseInfo {
    private AdapterResponseInfo() {
    }

    public String getAdSourceName() {
        return "";
    }

    public String getAdSourceId() {
        return "";
    }

    public String getAdSourceInstanceName() {
        return "";
    }

    public String getAdSourceInstanceId() {
        return "";
    }

    public String getAdapterClassName() {
        return "";
    }
}
