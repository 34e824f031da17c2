/*
 * Holds remote ad settings that Gson reads by JSON key; a key absent from the JSON keeps that
 * field's default.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import com.google.gson.annotations.SerializedName

data class RemoteAdDetails(
    @field:SerializedName("show")
    val show: Boolean = true,
    @field:SerializedName("priority")
    val priority: Int = 0,
    @field:SerializedName("list_ad_row_split")
    val list_ad_row_split: Int = 15,
)
