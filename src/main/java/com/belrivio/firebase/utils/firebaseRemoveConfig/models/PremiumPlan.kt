/*
 * Describes a premium plan screen, read by Gson from JSON and passed as a Parcelable, which also
 * serves as an AdConfig. Two DiscountPlan objects are nested inline in the same parcel rather than
 * written as separate parcelables. Reading must therefore mirror writeToParcel field for field.
 */
package com.belrivio.firebase.utils.firebaseRemoveConfig.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import adconfig.AdConfig

@Keep
data class PremiumPlan(
        @SerializedName("type")
        override val type: Int = 0,
        @SerializedName("title")
        val buttonTitle: String = "Continue",
        @SerializedName("show")
        override val show: Boolean = true,
        @SerializedName("timer")
        val timer: Long = 86400000L,
        @SerializedName("plan1")
        val discountPlan1: DiscountPlan = DiscountPlan("annual_sub"),
        @SerializedName("plan2")
        val discountPlan2: DiscountPlan = DiscountPlan("onemonth_sub"),
        ) : AdConfig, Parcelable {

    /**
     * Computed on every access by calling IAPScreens.fromInt on type; it is not stored or
     * parcelled.
     */
    val screenType: IAPScreens
        get() = IAPScreens.fromInt(type)
    /**
     * True when at least one nested plan shows. For example, plan1.show false and plan2.show true
     * gives true.
     */
    override val hasSubPlans: Boolean
        get() = discountPlan1.show || discountPlan2.show

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PremiumPlan> = PremiumPlanCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(type)
        writeString(buttonTitle)
        // Parcel has no boolean write here, so the flag goes in as 1 or 0 and is read back as
        // readInt() != 0.
        writeInt((if (show) 1 else 0))
        writeLong(timer)
        // Each nested plan appends its own fields to dest, so the reading order must be plan1 then
        // plan2.
        discountPlan1.writeToParcel(dest, flags)
        discountPlan2.writeToParcel(dest, flags)
    }

    class PremiumPlanCreator : Parcelable.Creator<PremiumPlan> {
        /**
         * Reads in write order. Each DiscountPlan.CREATOR call consumes exactly the fields that
         * plan wrote before the next one starts.
         */
        override fun createFromParcel(parcel: Parcel) = PremiumPlan(
                parcel.readInt(),
                parcel.readString() as String,
                parcel.readInt() != 0,
                parcel.readLong(),
                DiscountPlan.CREATOR.createFromParcel(parcel),
                DiscountPlan.CREATOR.createFromParcel(parcel),
                )

        override fun newArray(size: Int): Array<PremiumPlan?> = arrayOfNulls(size)
    }
}
