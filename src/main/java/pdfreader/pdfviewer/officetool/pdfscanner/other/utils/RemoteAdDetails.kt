package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import com.google.gson.annotations.SerializedName as b_2

/**
 * Built without arguments, the ad is shown with priority 0 and split 15.
 */
data class RemoteAdDetails(
    @field:b_2("show")
    val show: Boolean = true,
    @field:b_2("priority")
    val priority: Int = 0,
    @field:b_2("list_ad_row_split")
    val list_ad_row_split: Int = 15,
)
