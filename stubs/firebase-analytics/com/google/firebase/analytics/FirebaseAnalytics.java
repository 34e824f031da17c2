package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Firebase Analytics (firebase-analytics is not served). There is no analytics
 * backend here: events and user properties are accepted and nothing visible happens.
 */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserProperty(String name, String value) {
    }

    /** Standard event parameter names. */
    public static final class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String VALUE = "value";

        private Param() {
        }
    }
}
