/*
 * Gives the ad settings for each screen placement as a RemoteAdDetails read from the JSON key in
 * its SerializedName. Each placement's default has priority 3 and is shown, except Exit_Native and
 * Empty_ScreenNative, which default to hidden. The row split of 15 and the load time of 1000 come
 * from RemoteAdDetails' own defaults.
 */
package translate.speech.text.translation.voicetranslator.repository.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The nested defaults apply only when the JSON leaves a placement out. With
 * {"Exit_Native":{"show":true}}, Exit_Native gets show true but priority 0, because the nested
 * defaults fill the rest, and its row split is 15.
 */
@Keep
data class RemoteAdSettings(
    @SerializedName("Splash_Native")
    val Splash_Native: RemoteAdDetails = RemoteAdDetails(show = true, priority = 3),


    @SerializedName("Splash_Interstitial")
    val Splash_Interstitial: RemoteAdDetails = RemoteAdDetails(show = true, priority = 3),


    @SerializedName("MainScreenList_Native")
    val MainScreenList_Native: RemoteAdDetails = RemoteAdDetails(show = true, priority = 3),


    @SerializedName("PDFView_Top_NativeBanner")
    val PDFView_Top_NativeBanner: RemoteAdDetails = RemoteAdDetails(show = true, priority = 3),


    @SerializedName("PDFView_Backpress_Int")
    val PDFView_Backpress_Int: RemoteAdDetails = RemoteAdDetails(show = true, priority =3),


    @SerializedName("ExcelView_Top_Native")
    val ExcelView_Top_Native: RemoteAdDetails = RemoteAdDetails(show = true, priority = 3),


    @SerializedName("ExcelView_Backpress_Int")
    val ExcelView_Backpress_Int: RemoteAdDetails = RemoteAdDetails(show = true, priority = 3),


    @SerializedName("Exit_Native")
    val Exit_Native: RemoteAdDetails = RemoteAdDetails(show = false, priority = 3),


    @SerializedName("Empty_ScreenNative")
    val Empty_ScreenNative: RemoteAdDetails = RemoteAdDetails(show = false, priority = 3),


    @SerializedName("WordView_Top_Native")
    val WordView_Top_Native: RemoteAdDetails = RemoteAdDetails(show = true, priority = 3),


    @SerializedName("WordView_Backpress_Int")
    val WordView_Backpress_Int: RemoteAdDetails = RemoteAdDetails(show = true, priority = 3),

    @SerializedName("PptView_Top_Native")
    val PptView_Top_Native: RemoteAdDetails = RemoteAdDetails(show = true, priority = 3),


    @SerializedName("PptView_Backpress_Int")
    val PptView_Backpress_Int: RemoteAdDetails = RemoteAdDetails(show = true, priority = 3)

)
