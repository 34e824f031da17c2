/*
 * Keeps a subscription session counter in the private "AppSharedPreferences" file, reading 0 until
 * a count has been stored.
 */
package com.galvonor.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep

@Keep
class SubSharedPreferencesManager(context: Context) {
    companion object {
        private const val SHARED_PREF_NAME = "AppSharedPreferences"
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

    fun getSubscriptionSessionCount(): Int {
        return sharedPreferences.getInt("subscriptionSessionCount", 0)
    }

    fun setSubscriptionSessionCount(count: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt("subscriptionSessionCount", count)
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following get returns the new count.
        editor.apply()
    }
}
