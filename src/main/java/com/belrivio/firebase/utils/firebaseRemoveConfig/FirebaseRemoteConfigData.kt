/*
 * Prepares Firebase Remote Config once. init records the device language as an analytics user
 * property, gets the Remote Config instance, and limits fetches to one per hour. It then registers
 * Gson-serialized default settings objects as JSON string defaults, stores the instance in
 * remoteConfig and returns it.
 */
package com.belrivio.firebase.utils.firebaseRemoveConfig

import androidx.annotation.Keep
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteInAppUpdateSettings
import com.google.gson.Gson
import java.util.Locale

@Keep
class FirebaseRemoteConfigData {

    lateinit var remoteConfig: FirebaseRemoteConfig

    companion object {
        /**
         * In seconds; 3600 limits fetches to one per hour.
         */
        private const val FETCH_INTERVAL_TIME: Long = 3600
    }

    fun init(): FirebaseRemoteConfig {
        Firebase.analytics.setUserProperty("app_language", Locale.getDefault().language)
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val minimumFetchInterval = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(FETCH_INTERVAL_TIME)
            .build()
        remoteConfig.setConfigSettingsAsync(minimumFetchInterval)
        // Neither async call is awaited, so init returns before the settings and defaults are
        // applied.
        remoteConfig.setDefaultsAsync(
            mapOf(
                "pdf_remote_release" to Gson().toJson(
                    RemoteAdSettings()
                ),
                "in_app_update" to Gson().toJson(
                   RemoteInAppUpdateSettings()
                )
            )
        )
        return remoteConfig
    }

}
