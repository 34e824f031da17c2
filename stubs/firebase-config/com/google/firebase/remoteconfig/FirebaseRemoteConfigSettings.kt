package com.google.firebase.remoteconfig

/**
 * Stand-in for Firebase Remote Config's settings (firebase-config is not served). There is no
 * server to fetch from here, so the fetch interval has nothing to govern.
 */
class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = this

        fun build() = FirebaseRemoteConfigSettings()
    }
}
