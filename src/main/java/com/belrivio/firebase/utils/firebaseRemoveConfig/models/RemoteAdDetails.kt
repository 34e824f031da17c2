/*
 * Holds one remote-config entry as a Kotlin data class. Gson fills it from JSON using the keys in
 * its SerializedName annotations, and falls back to the declared defaults for keys the JSON leaves
 * out. It also implements Parcelable by hand. writeToParcel and CREATOR.createFromParcel must walk
 * the fields in exactly the same order with the same value types. The nested
 * PromotionalBannerDetails is written and read inline at the same position on both sides. The show
 * and type properties are overrides of AdConfig.
 */
package com.belrivio.firebase.utils.firebaseRemoveConfig.models

import adconfig.AdConfig
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its members, which Gson
 * reaches by reflection. Because every constructor parameter has a default, Kotlin also generates
 * a no-argument constructor that Gson can use.
 */
@Keep
data class RemoteAdDetails(

    @SerializedName("onboard") val isOnboard: Boolean = true,
    @SerializedName("min_page_limit") var minPageLimit: Int = 2,
    @SerializedName("app_open_id") val appOpenAdId: String = "",
    @SerializedName("int_id") val intAdId: String = "",
    @SerializedName("na_id") val nativeAdId: String = "",
    @SerializedName("ba_id") val bannerAdId: String = "",
    @SerializedName("show") override val show: Boolean = true,
    @SerializedName("generateFaqs") val generateFaqs: Boolean = true,
    @SerializedName("fallback") val fallback: Boolean = false,
    @SerializedName("type") override val type: Int = 0,
    @SerializedName("position") val position: Int = 0,
    @SerializedName("timer") val timer: Int = 0,
    @SerializedName("log_timer_closed") val logTimerClosed: Int = 30,
    @SerializedName("log_timer_clicked") val logTimerClicked: Int = 30,
    @SerializedName("rate_session_count") val rateSessionCount: Int = 0,
    @SerializedName("close_timer") val closeTimer: Int = 0,
    @SerializedName("threshold") val threshold: Double = 0.1,
    @SerializedName("hours") val hours: Int = 0,
    @SerializedName("notif_title_text") val notifTitleText: String = "",
    @SerializedName("notif_description_text") val notifDescriptionText: String = "",
    @SerializedName("show_btn_open") var showOpenBtn: Boolean = true,
    @SerializedName("show_btn_later") var showLaterBtn: Boolean = true,
    @SerializedName("show_notif_icon") var showNotifIcon: Boolean = true,
    @SerializedName("show_large_icon") var showLargeNotifIcon: Boolean = true,
    @SerializedName("open_btn_color") var openBtnColor: String = "",
    @SerializedName("free_queries_count") val freeQueriesCount: Int = -1,
    @SerializedName("interval") val interval: Int = 0,
    @SerializedName("base_url") var baseUrl: String = "",
    @SerializedName("qa_count") var qaCount: Int = 10,
    @SerializedName("is_query_enable") var isQueryEnable: Boolean = true,
    @SerializedName("title") val title: String = "",
    @SerializedName("file_size") val fileSize: Int = 0,
    @SerializedName("file_pages") val filePages: Int = 0,
    @SerializedName("notif_icon_url_small") val notifIconUrlSmall: String = "",
    @SerializedName("notif_icon_url_large") val notifIconUrlLarge: String = "",
    @SerializedName("session_count") val sessionCount: Int = 2,
    @SerializedName("priority") val promotionPriority: Int = 0,
    @SerializedName("promotional_banner_detail") val promotionalBannerDetails: PromotionalBannerDetails = PromotionalBannerDetails(),
    @SerializedName("primary_text") val primaryText: String = "",
    @SerializedName("secondary_text") val secondaryText: String = "",
    @SerializedName("in_session_count") val closeCount: Int = 0,
    @SerializedName("export_premium_size") val exportPremiumSize: Boolean = false,
    @SerializedName("premium_required") val isPremiumRequired: Boolean = false,
    @SerializedName("ai_text_spotlight_needed") val aiTextSpotlightNeeded: Boolean = false

) : Parcelable, AdConfig {

    // Writes each constructor field in declaration order, and the reader relies on that position
    // alone because nothing in the parcel labels a field. Adding, removing or reordering a line
    // here without the matching change in createFromParcel shifts every later read onto the wrong
    // value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as ints. True is written as 1 and false as 0, and the reader's check of
        // != 0 turns 1 back into true and 0 into false.
        parcel.writeInt(if (isOnboard) 1 else 0)
        parcel.writeInt(minPageLimit)
        // The string fields are non-null, so a string is always written here. That is why the
        // reader's readString()!! does not throw for parcels this method produced.
        parcel.writeString(appOpenAdId)
        parcel.writeString(intAdId)
        parcel.writeString(nativeAdId)
        parcel.writeString(bannerAdId)
        parcel.writeInt(if (show) 1 else 0)
        parcel.writeInt(if (generateFaqs) 1 else 0)
        parcel.writeInt(if (fallback) 1 else 0)
        parcel.writeInt(type)
        parcel.writeInt(position)
        parcel.writeInt(timer)
        parcel.writeInt(logTimerClosed)
        parcel.writeInt(logTimerClicked)
        parcel.writeInt(rateSessionCount)
        parcel.writeInt(closeTimer)
        // threshold is the only Double, so it must be read with readDouble at this exact slot,
        // between closeTimer and hours. With the default 0.1 written here, a readInt at this
        // position would misread the value and misalign everything after it.
        parcel.writeDouble(threshold)
        parcel.writeInt(hours)
        parcel.writeString(notifTitleText)
        parcel.writeString(notifDescriptionText)
        parcel.writeInt(if (showOpenBtn) 1 else 0)
        parcel.writeInt(if (showLaterBtn) 1 else 0)
        parcel.writeInt(if (showNotifIcon) 1 else 0)
        parcel.writeInt(if (showLargeNotifIcon) 1 else 0)
        parcel.writeString(openBtnColor)
        // The default of -1 is carried as-is, so a receiver sees the same negative value that the
        // JSON default produced.
        parcel.writeInt(freeQueriesCount)
        parcel.writeInt(interval)
        parcel.writeString(baseUrl)
        parcel.writeInt(qaCount)
        parcel.writeInt(if (isQueryEnable) 1 else 0)
        parcel.writeString(title)
        parcel.writeInt(fileSize)
        parcel.writeInt(filePages)
        parcel.writeString(notifIconUrlSmall)
        parcel.writeString(notifIconUrlLarge)
        parcel.writeInt(sessionCount)
        parcel.writeInt(promotionPriority)
        // The nested object writes its own fields straight into this parcel, with no length or
        // null marker. The reader therefore hands the parcel to PromotionalBannerDetails.CREATOR
        // at the same point. The read must consume exactly what this call wrote before primaryText
        // is read.
        promotionalBannerDetails.writeToParcel(parcel, flags)
        parcel.writeString(primaryText)
        parcel.writeString(secondaryText)
        parcel.writeInt(closeCount)
        parcel.writeInt(if (exportPremiumSize) 1 else 0)
        parcel.writeInt(if (isPremiumRequired) 1 else 0)
        // This is the last field and must stay last on both sides. A new field appended after it
        // needs a matching read appended at the end of createFromParcel.
        parcel.writeInt(if (aiTextSpotlightNeeded) 1 else 0)
    }

    // Returns 0 because no field carries special contents such as file descriptors.
    override fun describeContents(): Int = 0

    // Naming the companion CREATOR makes Kotlin emit a static field of that name. Android's
    // Parcelable machinery looks up that field to rebuild instances.
    companion object CREATOR : Parcelable.Creator<RemoteAdDetails> {
        // Reads the fields in the same order as writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): RemoteAdDetails = RemoteAdDetails(
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            PromotionalBannerDetails.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        /**
         * Returns a null-filled array of the requested size, as the Parcelable.Creator contract
         * expects. A size of 0 gives an empty array.
         */
        override fun newArray(size: Int): Array<RemoteAdDetails?> = arrayOfNulls(size)
    }
}
