/*
 * Maps a remote ad configuration payload onto one Gson-parsed object, where each serialized JSON
 * key becomes one RemoteAdDetails property. A single parse yields the settings for every named
 * placement at once, and callers read the placement they need straight from the parsed instance.
 * Nothing here fetches, caches or changes the data. Because all properties are vals, a parsed
 * instance stays fixed, so a changed payload means parsing a new instance.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * Gson uses it before filling fields. A key missing from the JSON therefore leaves its property at
 * a fresh RemoteAdDetails() rather than unset. Key matching is exact and case-sensitive, so
 * "Splash_int" and "splash_int" are different keys, and the JSON must use each SerializedName
 * string as written here. Parsing goes by the SerializedName strings, not the Kotlin names, so
 * renaming a property leaves parsing unchanged, while editing a SerializedName string changes
 * which JSON value that property receives.
 */
data class RemoteAdSettings(
    @SerializedName("Splash_int") val splashInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("splash_app_open_ad") val splashAppOpenAd: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("language_native") val languageNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("language_int") val languageInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("subscription_screen") val subscriptionScreen: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("subscription_dialog") val subscriptionDialog: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("app_open") val appOpenAd: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("app_open_splash") val appOpenAdSplash: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("eye_protect") val eyeProtect: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("fcm") val fcm: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("Exit_native") val exitNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("home_native") val homeNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("home_interstitial") val homeInterstitial: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("recent_native") val recentNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("bookmark_native") val bookmarkNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("more_native") val moreNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("pdf_tools_interstitial") val pdfToolsInterstitial: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("PDF_top_native") val pdfTopNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("PDF_backpress_int") val pdfBpInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("PDF_backpress2_int") val pdfBp2Int: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("PDF_file_manager_open_int") val pdfFileManagerOpenInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("PDF_file_manager_backpress_int") val pdfFileManagerBpInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("office_top_native") val officeTopNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("office_backpress_int") val officeBpInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("office_backpress2_int") val officeBp2Int: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("office_file_manager_open_int") val officeFileManagerOpenInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("office_file_manager_backpress_int") val officeFileManagerBpInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("Word_top_native") val wordTopNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("Word_backpress_int") val wordBpInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("Word_backpress2_int") val wordBp2Int: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("Word_file_manager_open_int") val wordFileManagerOpenInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("Word_file_manager_backpress_int") val wordFileManagerBpInt: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("Excel_top_native") val Excel_top_native: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("Exel_backpress_int") val Exel_backpress_int: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("Exel_backpress2_int") val Exel_backpress2_int: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("PPT_top_native") val PPT_top_native: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("PPT_backpress_int") val PPT_backpress_int: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("PPT_backpress2_int") val PPT_backpress2_int: RemoteAdDetails = RemoteAdDetails()
)
