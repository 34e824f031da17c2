/*
 * Holds one remote-config entry for an ad or promotion slot. Gson fills it from JSON through the
 * serialized key names, and it is passed between Android components as a Parcelable. Keys absent
 * from the JSON keep the constructor defaults. writeToParcel and the Parcel constructor must list
 * the fields in the same order and with the same types, because Parcel data carries no field
 * names.
 */
package com.belrivio.firebase.utils

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdDetails(
    @SerializedName("onboard")
    val isOnboard: Boolean = true,
    @SerializedName("show")
    val show: Boolean = true,
    @SerializedName("generateFaqs")
    val generateFaqs: Boolean = true,
    @SerializedName("fallback")
    val fallback: Boolean = false,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("position")
    val position: Int = 0,
    @SerializedName("timer")
    val timer: Int = 0,
    @SerializedName("close_timer")
    val closeTimer: Int = 0,
    @SerializedName("free_queries_count")
    val freeQueriesCount: Int = -1,
    @SerializedName("interval")
    val interval: Int = 0,
    @SerializedName("base_url")
    var baseUrl: String = "",
    @SerializedName("qa_count")
    var qaCount: Int = 10,
    @SerializedName("is_query_enable")
    var isQueryEnable: Boolean = true,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("file_size")
    val fileSize: Int = 0,
    @SerializedName("file_pages")
    val filePages: Int = 0,
    @SerializedName("session_count")
    val sessionCount: Int = 2,
    @SerializedName("priority")
    val promotionPriority: Int = 0,
    @SerializedName("promotional_banner_detail")
    val promotionalBannerDetails: PromotionalBannerDetails = PromotionalBannerDetails()
) : Parcelable {
    // The banner details are not parcelled; they fall back to their default value.
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean is written as one byte, 1 or 0, and the Parcel constructor reads any
        // nonzero byte back as true.
        parcel.writeByte(if (isOnboard) 1 else 0)
        parcel.writeByte(if (show) 1 else 0)
        parcel.writeByte(if (generateFaqs) 1 else 0)
        parcel.writeByte(if (fallback) 1 else 0)
        parcel.writeInt(type)
        parcel.writeInt(position)
        parcel.writeInt(timer)
        parcel.writeInt(closeTimer)
        parcel.writeInt(freeQueriesCount)
        parcel.writeInt(interval)
        parcel.writeString(baseUrl)
        parcel.writeInt(qaCount)
        parcel.writeByte(if (isQueryEnable) 1 else 0)
        parcel.writeString(title)
        parcel.writeInt(fileSize)
        parcel.writeInt(filePages)
        parcel.writeInt(sessionCount)
        // This is the last value written, so adding a field means appending a write here and a
        // matching read at the same position in the Parcel constructor.
        parcel.writeInt(promotionPriority)
    }

    /**
     * 0 says the parcelled data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Android looks up when
     * rebuilding the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RemoteAdDetails> {
        override fun createFromParcel(parcel: Parcel): RemoteAdDetails {
            return RemoteAdDetails(parcel)
        }

        /**
         * Returns an array of nulls for the caller to fill with unparcelled entries.
         */
        override fun newArray(size: Int): Array<RemoteAdDetails?> {
            return arrayOfNulls(size)
        }
    }
}
