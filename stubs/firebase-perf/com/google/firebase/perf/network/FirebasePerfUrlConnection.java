package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf is not served).
 * Nothing is traced here: the connection is handed back unchanged.
 */
public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
