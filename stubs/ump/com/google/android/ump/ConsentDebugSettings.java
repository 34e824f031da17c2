package com.google.android.ump;

import android.content.Context;

/** Stand-in for the User Messaging Platform's ConsentDebugSettings (no debug geography here). */
public final class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
