package translate.speech.text.translation.voicetranslator.repository.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b

/**
 * Every field has a default, so a no-argument constructor also exists.
 */
@Keep
data class RemoteAdDetails(

    @b("show")
    val show: Boolean = false,

    @b("priority")
    val priority: Int = 0,

    @b("list_ad_row_split")
    val list_ad_row_split: Int = 15,

    @b("ad_is_loading_time")
    val ad_is_loading_time: Long = 1000L

)
