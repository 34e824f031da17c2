package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Firebase Remote Config (firebase-config is not served). There is no server here:
 * a fetch brings nothing, so the values are exactly the defaults the app sets with
 * [setDefaultsAsync], and fetchAndActivate completes with false (nothing changed). Tasks come from
 * the served play-services-tasks.
 */
class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this.defaults) {
            for ((key, value) in defaults) this.defaults[key] = value.toString()
        }
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** The default set for [key], or "" when the app set none. */
    fun getString(key: String): String = synchronized(defaults) { defaults[key] ?: "" }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
