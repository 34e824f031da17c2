/*
 * Gson fills the app_updates list from remote JSON, which defaults to an empty list.
 */
package com.belrivio.firebase.utils

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class RemoteInAppUpdateSettings (
    @SerializedName("app_updates")
    var appUpdates: ArrayList<InAppUpdateDetails> = arrayListOf(),
)
