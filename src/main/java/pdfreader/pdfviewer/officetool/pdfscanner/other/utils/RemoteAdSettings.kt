package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each property takes its key from the string in its annotation, not from its own name, and those
 * keys must stay exactly as written. They mix case ("Splash_int", "PDF_top_native", "app_open")
 * and some spellings differ from the property names ("Exel_backpress_int"), so renaming a property
 * leaves its key unchanged, while editing a key string changes which entry it maps to. Every
 * property defaults to a fresh RemoteAdDetails(), so the no-argument constructor fills in every
 * slot and none of them is ever null. Because this is a data class, equals and copy cover all the
 * properties, so any new slot added to the constructor joins them too.
 */
data class RemoteAdSettings(
    @b_2("Splash_int") val splashInt: RemoteAdDetails = RemoteAdDetails(),
    @b_2("splash_app_open_ad") val splashAppOpenAd: RemoteAdDetails = RemoteAdDetails(),
    @b_2("language_native") val languageNative: RemoteAdDetails = RemoteAdDetails(),
    @b_2("language_int") val languageInt: RemoteAdDetails = RemoteAdDetails(),
    @b_2("subscription_screen") val subscriptionScreen: RemoteAdDetails = RemoteAdDetails(),
    @b_2("subscription_dialog") val subscriptionDialog: RemoteAdDetails = RemoteAdDetails(),
    @b_2("app_open") val appOpenAd: RemoteAdDetails = RemoteAdDetails(),
    @b_2("app_open_splash") val appOpenAdSplash: RemoteAdDetails = RemoteAdDetails(),
    @b_2("eye_protect") val eyeProtect: RemoteAdDetails = RemoteAdDetails(),
    @b_2("fcm") val fcm: RemoteAdDetails = RemoteAdDetails(),
    @b_2("Exit_native") val exitNative: RemoteAdDetails = RemoteAdDetails(),
    @b_2("home_native") val homeNative: RemoteAdDetails = RemoteAdDetails(),
    @b_2("home_interstitial") val homeInterstitial: RemoteAdDetails = RemoteAdDetails(),
    @b_2("recent_native") val recentNative: RemoteAdDetails = RemoteAdDetails(),
    @b_2("bookmark_native") val bookmarkNative: RemoteAdDetails = RemoteAdDetails(),
    @b_2("more_native") val moreNative: RemoteAdDetails = RemoteAdDetails(),
    @b_2("pdf_tools_interstitial") val pdfToolsInterstitial: RemoteAdDetails = RemoteAdDetails(),
    @b_2("PDF_top_native") val pdfTopNative: RemoteAdDetails = RemoteAdDetails(),
    @b_2("PDF_backpress_int") val pdfBpInt: RemoteAdDetails = RemoteAdDetails(),
    @b_2("PDF_backpress2_int") val pdfBp2Int: RemoteAdDetails = RemoteAdDetails(),
    @b_2("PDF_file_manager_open_int") val pdfFileManagerOpenInt: RemoteAdDetails = RemoteAdDetails(),
    @b_2("PDF_file_manager_backpress_int") val pdfFileManagerBpInt: RemoteAdDetails = RemoteAdDetails(),
    @b_2("office_top_native") val officeTopNative: RemoteAdDetails = RemoteAdDetails(),
    @b_2("office_backpress_int") val officeBpInt: RemoteAdDetails = RemoteAdDetails(),
    @b_2("office_backpress2_int") val officeBp2Int: RemoteAdDetails = RemoteAdDetails(),
    @b_2("office_file_manager_open_int") val officeFileManagerOpenInt: RemoteAdDetails = RemoteAdDetails(),
    @b_2("office_file_manager_backpress_int") val officeFileManagerBpInt: RemoteAdDetails = RemoteAdDetails(),
    @b_2("Word_top_native") val wordTopNative: RemoteAdDetails = RemoteAdDetails(),
    @b_2("Word_backpress_int") val wordBpInt: RemoteAdDetails = RemoteAdDetails(),
    @b_2("Word_backpress2_int") val wordBp2Int: RemoteAdDetails = RemoteAdDetails(),
    @b_2("Word_file_manager_open_int") val wordFileManagerOpenInt: RemoteAdDetails = RemoteAdDetails(),
    @b_2("Word_file_manager_backpress_int") val wordFileManagerBpInt: RemoteAdDetails = RemoteAdDetails(),
    @b_2("Excel_top_native") val Excel_top_native: RemoteAdDetails = RemoteAdDetails(),
    @b_2("Exel_backpress_int") val Exel_backpress_int: RemoteAdDetails = RemoteAdDetails(),
    @b_2("Exel_backpress2_int") val Exel_backpress2_int: RemoteAdDetails = RemoteAdDetails(),
    @b_2("PPT_top_native") val PPT_top_native: RemoteAdDetails = RemoteAdDetails(),
    @b_2("PPT_backpress_int") val PPT_backpress_int: RemoteAdDetails = RemoteAdDetails(),
    @b_2("PPT_backpress2_int") val PPT_backpress2_int: RemoteAdDetails = RemoteAdDetails()
)
