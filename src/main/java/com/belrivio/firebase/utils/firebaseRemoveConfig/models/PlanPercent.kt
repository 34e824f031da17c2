/*
 * Pairs a SKU id with a percentage, read by Gson from the keys id and percent and passed between
 * Android components as a Parcelable. writeToParcel and PlanPercentCreator must handle the fields
 * in the same order: skuId first, then percent.
 */
package com.belrivio.firebase.utils.firebaseRemoveConfig.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PlanPercent(
    @SerializedName("id")
    val skuId: String = "",
    @SerializedName("percent")
    val percent: Int = 20
):Parcelable{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PlanPercent> = PlanPercentCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(skuId)
        writeInt(percent)
    }

    class PlanPercentCreator : Parcelable.Creator<PlanPercent> {
        /**
         * Each read must match a write in writeToParcel. A null string in the parcel fails the
         * cast to String.
         */
        override fun createFromParcel(parcel: Parcel) = PlanPercent(
                parcel.readString() as String,
                parcel.readInt()
        )

        override fun newArray(size: Int): Array<PlanPercent?> = arrayOfNulls(size)
    }
}
