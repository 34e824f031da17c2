package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError: why an ad request was not filled. */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Null: no ad network answered the request. */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
