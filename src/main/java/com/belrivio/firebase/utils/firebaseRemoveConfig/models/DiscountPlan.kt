package com.belrivio.firebase.utils.firebaseRemoveConfig.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class DiscountPlan(
    // SKU of the discounted product
    @SerializedName("id") val skuId: String = "",

    // Whether the discount plan is active
    @SerializedName("show") val show: Boolean = false,

    @SerializedName("type") val type: Int = 1,

    @SerializedName("info") val info: String = "Annual",

    // Title of the plan (e.g., "Limited Time Offer!")
    @SerializedName("title") val title: String = "Limited Time Offer!",

    // The label of the purchase button (e.g., "Claim now")
    @SerializedName("subscribe_btn_text") val subscribeBtnText: String = "Claim now",

    // List of percentage-based plans
    @SerializedName("percent_plans") val list: List<PlanPercent> = listOf(PlanPercent(), PlanPercent()),
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side corrupts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        skuId = parcel.readString() ?: "", // Reading the SKU ID from parcel, default to empty string if null
        show = parcel.readInt() != 0, // Reading the boolean value (represented as an integer) from parcel
        type = parcel.readInt(), // Reading the type of the discount plan
        info = parcel.readString() ?: "", // Reading the plan info from parcel, default to empty string if null
        title = parcel.readString() ?: "", // Reading the title from parcel
        subscribeBtnText = parcel.readString() ?: "", // Reading the button text from parcel
        // Reading the list size followed by each PlanPercent, matching writeToParcel
        list = parcel.readInt().let { size ->
            ArrayList<PlanPercent>(size).apply {
                // Each item consumes its own bytes from the same parcel, so the count written
                // first must match the number of items written.
                repeat(size) { add(PlanPercent.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    // Writes the object's data to the parcel for serialization
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(skuId) // Writing SKU ID to the parcel
        // Parcel has no boolean write here, so true is stored as 1 and any nonzero value reads
        // back as true.
        parcel.writeInt(if (show) 1 else 0) // Writing the boolean value as an integer
        parcel.writeInt(type) // Writing the type of the plan
        parcel.writeString(info) // Writing the plan info
        parcel.writeString(title) // Writing the title
        parcel.writeString(subscribeBtnText) // Writing the button text
        parcel.writeInt(list.size) // Writing the size of the list
        list.forEach { it.writeToParcel(parcel, flags) } // Writing each item in the list to the parcel
    }

    /**
     * Zero means no file descriptors are held in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountPlan> {
        override fun createFromParcel(parcel: Parcel): DiscountPlan {
            return DiscountPlan(parcel) // Using the secondary constructor created above
        }

        override fun newArray(size: Int): Array<DiscountPlan?> {
            return arrayOfNulls(size)
        }
    }
}
