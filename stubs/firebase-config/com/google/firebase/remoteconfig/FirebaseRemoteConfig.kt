package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Stand-in for Firebase Remote Config (firebase-config is not served). There is no server here:
 * a fetch brings nothing, so the values are the defaults the app sets with [setDefaultsAsync], and
 * fetchAndActivate completes with false (nothing changed). One value is published as a console would
 * from a local setting: `summarize.baseUrl` (Java system property, or the environment variable
 * SUMMARIZE_BASE_URL) becomes summarize.base_url in the app's pdf_remote_release value, pointing the
 * app at a summarizer (stubs/summarizer). Tasks come from the served play-services-tasks.
 */
class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this.defaults) {
            // Merges into earlier defaults, where Remote Config's setDefaultsAsync replaces the
            // whole set.
            for ((key, value) in defaults) this.defaults[key] = value.toString()
        }
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** The default set for [key], or "" when the app set none, with what the local setting publishes. */
    fun getString(key: String): String = published(key, synchronized(defaults) { defaults[key] ?: "" })

    private fun published(key: String, value: String): String {
        val baseUrl = System.getProperty("summarize.baseUrl") ?: System.getenv("SUMMARIZE_BASE_URL")
        if (key != "pdf_remote_release" || baseUrl.isNullOrEmpty() || value.isEmpty()) return value
        // A pdf_remote_release default that is not a JSON object makes getString throw here, where
        // Remote Config's getString never parses.
        val settings = JsonParser.parseString(value).asJsonObject
        (settings.getAsJsonObject("summarize") ?: JsonObject().also { settings.add("summarize", it) })
            .addProperty("base_url", baseUrl)
        return settings.toString()
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
