package com.google.firebase

/**
 * Stand-in for firebase-common's `Firebase` entry object (Firebase is not served). The Kotlin
 * extensions of the Firebase stand-ins (e.g. `Firebase.analytics`) hang on it.
 */
object Firebase
