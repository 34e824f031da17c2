/*
 * Describes a remote configuration object that Gson fills from JSON, with one RemoteAdDetails
 * value per ad placement key. Each property reads the JSON key in its SerializedName, so keys must
 * match exactly as written, including spellings such as "Exel_backpress_int". Some keys, such as
 * "app_open" and "home_native", map to differently named Kotlin properties. Because every
 * constructor parameter has a default, Kotlin also generates a no-argument constructor. Gson can
 * then build the object and keep a fresh RemoteAdDetails for any key the JSON omits. The object is
 * immutable once built, so a new configuration means parsing a new instance.
 */
package pdfreader.pdfviewer.officetool.pdfscanner

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.RemoteAdDetails

/**
 * Keeps the class and its members through code shrinking, so reflection-based parsing still finds
 * the constructor and fields even though no code reads some properties directly.
 */
@Keep
data class RemoteAdSettings(
    @SerializedName("Splash_int") val Splash_int: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("subscription_screen") val subscription_screen: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("subscription_dialog") val subscription_dialog: RemoteAdDetails = RemoteAdDetails(),


    @SerializedName("app_open") val appOpenAd: RemoteAdDetails = RemoteAdDetails(),


    @SerializedName("app_open_splash") val appOpenAdSplash: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("fcm") val fcm: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("home_native") val homeNative: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("recent_native") val recentNative: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("bookmark_native") val bookmarkNative: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PDF_list_native") val PDF_list_native: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PDF_list_native_recent_bookmark") val PDF_list_native_recent_bookmark: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PDF_top_native") val PDF_top_native: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PDF_backpress_int") val PDF_backpress_int: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PDF_backpress2_int") val PDF_backpress2_int: RemoteAdDetails = RemoteAdDetails(),


    @SerializedName("Excel_list_native") val Excel_list_native: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Excel_list_native_recent_bookmark") val Excel_list_native_recent_bookmark: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Excel_top_native") val Excel_top_native: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Exel_backpress_int") val Exel_backpress_int: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Exel_backpress2_int") val Exel_backpress2_int: RemoteAdDetails = RemoteAdDetails(),

    // PPT
    @SerializedName("PPT_list_native") val PPT_list_native: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PPT_list_native_recent_bookmark") val PPT_list_native_recent_bookmark: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PPT_top_native") val PPT_top_native: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PPT_backpress_int") val PPT_backpress_int: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("PPT_backpress2_int") val PPT_backpress2_int: RemoteAdDetails = RemoteAdDetails(),

    // word
    @SerializedName("Word_list_native") val Word_list_native: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Word_list_native_recent_bookmark") val Word_list_native_recent_bookmark: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Word_top_native") val Word_top_native: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Word_backpress_int") val Word_backpress_int: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Word_backpress2_int") val Word_backpress2_int: RemoteAdDetails = RemoteAdDetails(),


    @SerializedName("All_files_list_native") val All_files_list_native: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("All_files_list_native_recent_bookmark") val All_files_list_native_recent_bookmark: RemoteAdDetails = RemoteAdDetails(),

    @SerializedName("Exit_native") val Exit_native: RemoteAdDetails = RemoteAdDetails(),
)
