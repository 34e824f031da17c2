/*
 * Holds in-app update details that Gson maps from snake_case JSON keys onto these properties.
 */
package com.belrivio.firebase.utils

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
    var text: ArrayList<String> = arrayListOf(),
)
