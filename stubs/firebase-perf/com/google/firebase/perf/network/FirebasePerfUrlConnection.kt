package com.google.firebase.perf.network

/**
 * Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf is not served).
 * Nothing is traced here: the connection is handed back unchanged.
 */
object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
