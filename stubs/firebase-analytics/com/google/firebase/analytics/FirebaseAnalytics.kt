package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

/**
 * Stand-in for Firebase Analytics (firebase-analytics is not served). There is no analytics
 * backend here: events and user properties are accepted and nothing visible happens.
 */
class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {}

    fun setUserProperty(name: String, value: String?) {}

    /** Standard event parameter names. */
    object Param {
        const val ITEM_NAME = "item_name"
        const val VALUE = "value"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /**
         * Ignores the context and accepts null, where Firebase's getInstance requires one.
         */
        @JvmStatic
        fun getInstance(context: Context?): FirebaseAnalytics = instance
    }
}
