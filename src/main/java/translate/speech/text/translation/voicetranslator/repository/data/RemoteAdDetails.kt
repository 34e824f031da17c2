/*
 * Gives the ad settings for one placement, with Gson mapping JSON keys to fields. Every parameter
 * has a default, so keys missing from the JSON keep these values.
 */
package translate.speech.text.translation.voicetranslator.repository.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdDetails(

    @SerializedName("show")
    val show: Boolean = false,

    @SerializedName("priority")
    val priority: Int = 0,

    @SerializedName("list_ad_row_split")
    val list_ad_row_split: Int = 15,

    @SerializedName("ad_is_loading_time")
    val ad_is_loading_time: Long = 1000L

)
