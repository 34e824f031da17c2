/*
 * Holds one app update entry that Gson fills from the JSON keys version_code, version_name, type
 * and text, keeping the defaults for absent keys.
 */
package com.belrivio.firebase.utils.firebaseRemoveConfig.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InAppUpdateDetails(
    @SerializedName("version_code")
    var versionCode: Int = 1,
    @SerializedName("version_name")
    var versionName: String = "1.0",
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("text")
    var text: ArrayList<String> = ArrayList()
)
