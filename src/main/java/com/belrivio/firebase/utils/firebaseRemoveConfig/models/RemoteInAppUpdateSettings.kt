/*
 * Wraps the app_updates JSON array as a list of InAppUpdateDetails entries, which stays empty when
 * the key is missing.
 */
package com.belrivio.firebase.utils.firebaseRemoveConfig.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteInAppUpdateSettings(
        @SerializedName("app_updates")
        var appUpdates: ArrayList<InAppUpdateDetails> = ArrayList()
)
