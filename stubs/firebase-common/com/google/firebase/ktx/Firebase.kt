package com.google.firebase.ktx

/**
 * Stand-in for the older firebase-common-ktx `Firebase` entry object (Firebase is not served); the
 * `com.google.firebase.analytics.ktx.analytics` extension hangs on it.
 */
object Firebase
