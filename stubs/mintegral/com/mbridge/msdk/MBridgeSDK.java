package com.mbridge.msdk;

import android.content.Context;

/**
 * Stand-in for Mintegral's MBridgeSDK (not served): keeps the consent status the app sets, and
 * nothing else happens.
 */
public final class MBridgeSDK {
    private int consentStatus;

    public void setConsentStatus(Context context, int status) {
        this.consentStatus = status;
    }
}
