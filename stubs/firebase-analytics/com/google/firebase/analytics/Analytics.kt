@file:JvmName("AnalyticsKt")

package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase

/**
 * Stand-in for firebase-analytics' Kotlin extensions (not served): `Firebase.analytics` and the
 * `logEvent { param(...) }` builder. Like the FirebaseAnalytics stand-in, nothing visible happens.
 */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(null)

fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    logEvent(name, ParametersBuilder().apply(block).bundle)
}

/** Collects the parameters of one event into a Bundle. */
class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }
}
