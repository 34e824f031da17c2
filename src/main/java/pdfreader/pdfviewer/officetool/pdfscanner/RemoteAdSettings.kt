package pdfreader.pdfviewer.officetool.pdfscanner

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.RemoteAdDetails

@Keep
data class RemoteAdSettings(
    @b_2("Splash_int") val Splash_int: RemoteAdDetails = RemoteAdDetails(),

    @b_2("subscription_screen") val subscription_screen: RemoteAdDetails = RemoteAdDetails(),

    @b_2("subscription_dialog") val subscription_dialog: RemoteAdDetails = RemoteAdDetails(),


    @b_2("app_open") val appOpenAd: RemoteAdDetails = RemoteAdDetails(),


    @b_2("app_open_splash") val appOpenAdSplash: RemoteAdDetails = RemoteAdDetails(),

    @b_2("fcm") val fcm: RemoteAdDetails = RemoteAdDetails(),

    @b_2("home_native") val homeNative: RemoteAdDetails = RemoteAdDetails(),

    @b_2("recent_native") val recentNative: RemoteAdDetails = RemoteAdDetails(),

    @b_2("bookmark_native") val bookmarkNative: RemoteAdDetails = RemoteAdDetails(),

    @b_2("PDF_list_native") val PDF_list_native: RemoteAdDetails = RemoteAdDetails(),

    @b_2("PDF_list_native_recent_bookmark") val PDF_list_native_recent_bookmark: RemoteAdDetails = RemoteAdDetails(),

    @b_2("PDF_top_native") val PDF_top_native: RemoteAdDetails = RemoteAdDetails(),

    @b_2("PDF_backpress_int") val PDF_backpress_int: RemoteAdDetails = RemoteAdDetails(),

    @b_2("PDF_backpress2_int") val PDF_backpress2_int: RemoteAdDetails = RemoteAdDetails(),


    @b_2("Excel_list_native") val Excel_list_native: RemoteAdDetails = RemoteAdDetails(),

    @b_2("Excel_list_native_recent_bookmark") val Excel_list_native_recent_bookmark: RemoteAdDetails = RemoteAdDetails(),

    @b_2("Excel_top_native") val Excel_top_native: RemoteAdDetails = RemoteAdDetails(),

    @b_2("Exel_backpress_int") val Exel_backpress_int: RemoteAdDetails = RemoteAdDetails(),

    @b_2("Exel_backpress2_int") val Exel_backpress2_int: RemoteAdDetails = RemoteAdDetails(),

    // PPT
    @b_2("PPT_list_native") val PPT_list_native: RemoteAdDetails = RemoteAdDetails(),

    @b_2("PPT_list_native_recent_bookmark") val PPT_list_native_recent_bookmark: RemoteAdDetails = RemoteAdDetails(),

    @b_2("PPT_top_native") val PPT_top_native: RemoteAdDetails = RemoteAdDetails(),

    @b_2("PPT_backpress_int") val PPT_backpress_int: RemoteAdDetails = RemoteAdDetails(),

    @b_2("PPT_backpress2_int") val PPT_backpress2_int: RemoteAdDetails = RemoteAdDetails(),

    // word
    @b_2("Word_list_native") val Word_list_native: RemoteAdDetails = RemoteAdDetails(),

    @b_2("Word_list_native_recent_bookmark") val Word_list_native_recent_bookmark: RemoteAdDetails = RemoteAdDetails(),

    @b_2("Word_top_native") val Word_top_native: RemoteAdDetails = RemoteAdDetails(),

    @b_2("Word_backpress_int") val Word_backpress_int: RemoteAdDetails = RemoteAdDetails(),

    @b_2("Word_backpress2_int") val Word_backpress2_int: RemoteAdDetails = RemoteAdDetails(),


    @b_2("All_files_list_native") val All_files_list_native: RemoteAdDetails = RemoteAdDetails(),

    @b_2("All_files_list_native_recent_bookmark") val All_files_list_native_recent_bookmark: RemoteAdDetails = RemoteAdDetails(),

    @b_2("Exit_native") val Exit_native: RemoteAdDetails = RemoteAdDetails(),
)
