@file:JvmName("AnalyticsKt")

package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

/**
 * Stand-in for firebase-analytics-ktx's `Firebase.analytics` (not served), on the older
 * `com.google.firebase.ktx.Firebase` object; the same no-op FirebaseAnalytics as the newer one.
 */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(null)
