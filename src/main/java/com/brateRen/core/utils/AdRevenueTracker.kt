/*
 * Batches ad revenue into a running total in private SharedPreferences and reports it to Firebase
 * Analytics only in chunks of at least 0.1. A single process-wide instance from getInstance owns
 * the prefs. trackAdRevenue reads the stored total and adds the new amount, then either logs the
 * sum and zeroes it or stores the new total.
 */
package com.brateRen.core.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.google.android.gms.ads.AdValue
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class AdRevenueTracker private constructor(context: Context) {

    private val sharedPref: SharedPreferences =
        context.getSharedPreferences("AdRevenuePrefs", Context.MODE_PRIVATE)

    private fun logAdRevenueEvent(totalRevenue: Float, currencyCode: String) {
        val bundle = Bundle().apply {
            putDouble("value", totalRevenue.toDouble())
            // A blank currency code is reported as USD.
            putString("currency", currencyCode.ifBlank { "USD" })
        }
        Firebase.analytics.logEvent("total_ads_revenue_pdf_reader", bundle)
    }

    fun trackAdRevenue(adValue: AdValue) {
        // valueMicros is in millionths of the currency unit, so 25000 becomes 0.025.
        val adRevenue = adValue.valueMicros / 1000000.0

        val currentTotalRevenue = sharedPref.getFloat(AD_REVENUE_CACHE_KEY, 0f) + adRevenue.toFloat()


        val editor = sharedPref.edit()

        // Revenue is accumulated locally and only reported once it reaches 0.1
        if (currentTotalRevenue >= 0.1f) {
           // With 0.08 stored and 0.025 arriving, the total of 0.105 is logged and the cache is
           // reset to 0.
           logAdRevenueEvent(currentTotalRevenue, adValue.currencyCode)
            editor.putFloat(AD_REVENUE_CACHE_KEY, 0f)

        } else {
            editor.putFloat(AD_REVENUE_CACHE_KEY, currentTotalRevenue)
        }

        editor.apply()
    }



    companion object {
        private const val AD_REVENUE_CACHE_KEY = "AdRevenueCacheUsd"

        @Volatile
        private var INSTANCE: AdRevenueTracker? = null

        fun getInstance(context: Context): AdRevenueTracker {
            // Double-checked locking; the first caller's context builds the prefs, and contexts
            // passed on later calls are ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AdRevenueTracker(context).also { INSTANCE = it }
            }
        }
    }
}
