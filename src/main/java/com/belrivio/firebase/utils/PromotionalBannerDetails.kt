/*
 * Holds promotional banner settings that Gson maps from the JSON keys named in the annotations,
 * for example "id" into skuId and "button_title" into titleButton.
 */
package com.belrivio.firebase.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and missing JSON keys keep
 * these values.
 */
@Keep
data class PromotionalBannerDetails(
    @SerializedName("title")
    val title: String = "New Year",
    @SerializedName("button_title")
    val titleButton: String = "Claim Now",
    @SerializedName("message")
    val message: String = "Start enjoying with exciting offer!",
    @SerializedName("id")
    val skuId: String = "",
    @SerializedName("fallback_id")
    val fallbackId: String = "",
    @SerializedName("duration")
    val duration: Int = 0,
    @SerializedName("percentage")
    val percentage: Int = 20,
    @SerializedName("main_subscription_count")
    val mainSubscriptionCount: Int = 2,
)
