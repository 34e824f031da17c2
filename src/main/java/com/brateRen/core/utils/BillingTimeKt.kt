/*
 * Records the first launch time once and turns it into whole-day or whole-second durations,
 * logging the day count to Firebase Analytics. All three Context functions share the
 * first_launch_time key in the billing_calc prefs, so initBillingTimeCalculator has to run first.
 * Until it does, the stored 0 makes the day counts run from the epoch.
 */
package com.brateRen.core.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import java.util.Date

fun Context.getNumberOfDaysSinceFirstLaunch(): Int {
    val sharedPreferences = getSharedPreferences("billing_calc", Context.MODE_PRIVATE)
    val firstLaunchTime = sharedPreferences.getLong("first_launch_time", 0)
    val currentTime = System.currentTimeMillis()
    val differenceInMillis = currentTime - firstLaunchTime
    // Integer division truncates, so 36 hours gives 1 day.
    return (differenceInMillis / (1000 * 60 * 60 * 24)).toInt()
}

fun getTimeSpentOnFeature(startTime: Long): String {
    val endTime = System.currentTimeMillis()
    // Only whole seconds are kept: 2500 ms yields "2sec".
    val duration = (endTime - startTime) / 1000
    return "${duration}sec"
}

fun Context.initBillingTimeCalculator() {
    val sharedPreferences = getSharedPreferences("billing_calc", Context.MODE_PRIVATE)
    // Writes only when the key is unset, so repeat calls keep the first timestamp.
    if (sharedPreferences.getLong("first_launch_time", 0) == 0L) {
        val editor = sharedPreferences.edit()
        editor.putLong("first_launch_time", System.currentTimeMillis())
        editor.apply()
    }
}
fun Context.logDaysBetweenLaunchAndPurchase() {
    try {
        val sharedPreferences = getSharedPreferences("billing_calc", Context.MODE_PRIVATE)
        val firstLaunchTime = sharedPreferences.getLong("first_launch_time", 0)
        val currentTime = System.currentTimeMillis()

        val firstLaunchDate = Date(firstLaunchTime)
        val currentDate = Date(currentTime)

        val difference = currentDate.time - firstLaunchDate.time
        val daysDifference = difference / (1000 * 60 * 60 * 24)

        // The parameter holds the day count followed by " days"; any exception in this block is
        // printed and swallowed.
        Firebase.analytics.logEvent("iap_adtp_std") {
            param(FirebaseAnalytics.Param.ITEM_NAME, "$daysDifference days")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
