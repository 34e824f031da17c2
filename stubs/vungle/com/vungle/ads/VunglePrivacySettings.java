package com.vungle.ads;

/**
 * Stand-in for Vungle/Liftoff's VunglePrivacySettings (the Vungle SDK is not served). The app
 * passes the user's consent on to Vungle mediation; the values are kept, and nothing else happens.
 */
public final class VunglePrivacySettings {
    private static boolean gdprOptedIn;
    private static String gdprConsentMessageVersion;
    private static boolean ccpaOptedIn;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optedIn, String consentMessageVersion) {
        gdprOptedIn = optedIn;
        gdprConsentMessageVersion = consentMessageVersion;
    }

    public static void setCCPAStatus(boolean optedIn) {
        ccpaOptedIn = optedIn;
    }
}
