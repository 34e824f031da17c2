/*
 * Holds the text, SKU ids and numbers for a promotional banner, filled by Gson from JSON and
 * passed between components as a Parcelable. Its parcel layout is five strings followed by three
 * ints. writeToParcel and PromotionalBannerDetailsCreator must keep this order, or the fields
 * shift into the wrong properties.
 */
package com.belrivio.firebase.utils.firebaseRemoveConfig.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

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
    val mainSubscriptionCount: Int = 2

) : Parcelable {
    companion object {
        /**
         * Android finds the creator through this static CREATOR field when it rebuilds the object
         * from a parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<PromotionalBannerDetails> = PromotionalBannerDetailsCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * All strings are written before the ints, which is why the reader reads five strings and then
     * three ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(titleButton)
        writeString(message)
        writeString(skuId)
        writeString(fallbackId)
        writeInt(duration)
        writeInt(percentage)
        writeInt(mainSubscriptionCount)
    }

    class PromotionalBannerDetailsCreator : Parcelable.Creator<PromotionalBannerDetails> {
        /**
         * The arguments follow the constructor order, which matches the write order. A null string
         * in the parcel fails the cast to String.
         */
        override fun createFromParcel(parcel: Parcel) = PromotionalBannerDetails(
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
        )

        override fun newArray(size: Int): Array<PromotionalBannerDetails?> = arrayOfNulls(size)
    }
}
