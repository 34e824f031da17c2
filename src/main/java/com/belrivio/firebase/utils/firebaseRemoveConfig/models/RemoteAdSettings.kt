package com.belrivio.firebase.utils.firebaseRemoveConfig.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteAdSettings(
    @SerializedName("native_splash") val splashNative: RemoteAdDetails = RemoteAdDetails(isOn = false, viewType = 0),
    @SerializedName("f_o_splash_ad") val splashAdFirstOpen: RemoteAdDetails = RemoteAdDetails(isOn = true, viewType = 1),
    @SerializedName("splash_ad") val splashAd: RemoteAdDetails = RemoteAdDetails(isOn = true, viewType = 1),
    @SerializedName("splash_ad_type") val splashAdType: RemoteAdDetails = RemoteAdDetails(viewType = 0),
    @SerializedName("splash_timer") val splashTimer: RemoteAdDetails = RemoteAdDetails(timer = 8, timeOut = 4),
    @SerializedName("permission_fullscreen") val permissionBottomSheet: RemoteAdDetails = RemoteAdDetails(isOn = true, buttonTxt = "continue"),
    @SerializedName("onboarding_screen") val onBoardingScreen: RemoteAdDetails = RemoteAdDetails(isOn = true),
    @SerializedName("f_o_premium") val premiumScreenFO: RemoteAdDetails = RemoteAdDetails(isOn = true),
    @SerializedName("premium_screen") val premiumScreen: RemoteAdDetails = RemoteAdDetails(isOn = true, viewType = 0),
    @SerializedName("f_o_language") val languageScreenFO: RemoteAdDetails = RemoteAdDetails(isOn = true),
    @SerializedName("native_language") val languageNative: RemoteAdDetails = RemoteAdDetails(isOn = true),
    @SerializedName("native_home_language") val languageHomeNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("interstitial_language") val languageInt: RemoteAdDetails = RemoteAdDetails(isOn = true, isFirstOpen = false),
    @SerializedName("native_home") val homeNative: RemoteAdDetails = RemoteAdDetails(viewType = 2, timer = 15),
    @SerializedName("native_dummy") val dummyNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("native_exit") val exitNative: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("interstitial_file_onclick") val fileOnClickInterstitial: RemoteAdDetails = RemoteAdDetails(isOn = false, intentTimer = 0, maxAdLimit = 0),
    @SerializedName("native_reader") val readerNative: RemoteAdDetails = RemoteAdDetails(viewType = 2, timer = 15),
    @SerializedName("interstitial_reader_back_press") val readerBpInt: RemoteAdDetails = RemoteAdDetails(isFirstOpen = false),
    @SerializedName("interstitial_reader_intent_open") val readerIntentOpenInt: RemoteAdDetails = RemoteAdDetails(timer = 6, intentTimer = 0, maxAdLimit = 0),
    @SerializedName("interstitial_reader_intent_back_press") val readerIntentBpInt: RemoteAdDetails = RemoteAdDetails(isFirstOpen = false, maxAdLimit = 0),
    @SerializedName("interstitial_pdf_tools") val pdfToolsInterstitial: RemoteAdDetails = RemoteAdDetails(isOn = true),
    @SerializedName("native_pdf_tools") val pdfToolsNative: RemoteAdDetails = RemoteAdDetails(isOn = true),
    @SerializedName("interstitial_convert_pdf") val textToPdfOpenInterstitial: RemoteAdDetails = RemoteAdDetails(timer = 6),
    @SerializedName("interstitial_split_pdf") val splitPdfInterstitial: RemoteAdDetails = RemoteAdDetails(timer = 6),
    @SerializedName("interstitial_edit_pdf") val editPdfInterstitial: RemoteAdDetails = RemoteAdDetails(timer = 6),
    @SerializedName("native_gallery") val galleryNative: RemoteAdDetails = RemoteAdDetails(viewType = 2, timer = 15),
    @SerializedName("native_filters") val filtersNative: RemoteAdDetails = RemoteAdDetails(viewType = 2, navType = 0, timer = 15),
    @SerializedName("native_edit") val editNative: RemoteAdDetails = RemoteAdDetails(viewType = 2, navType = 1, timer = 15),
    @SerializedName("native_re_order") val convertToPdfNative: RemoteAdDetails = RemoteAdDetails(viewType = 2, timer = 15),
    @SerializedName("native_file_ready") val fileReadyNative: RemoteAdDetails = RemoteAdDetails(viewType = 2, timer = 15),
    @SerializedName("native_tools_files") val toolsFilesNative: RemoteAdDetails = RemoteAdDetails(viewType = 2, timer = 15),
    @SerializedName("interstitial_convert_to_pdf") val convertToPdfInterstitial: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("interstitial_merge_split") val mergeSplitInterstitial: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("app_open_ad") val appOpenAd: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("ad_loading") val adLoading: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("ad_sdk") val adSDK: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("in_app_vs_rewarded_ad") val inAppRewardedAd: RemoteAdDetails = RemoteAdDetails(isOn = false, timer = 1),
    @SerializedName("lock_pdf_premium") val lockPdfPremium: RemoteAdDetails = RemoteAdDetails(isOn = true),
    @SerializedName("native_summarize_request") val summarizeRequestNative: RemoteAdDetails = RemoteAdDetails(isOn = true, viewType = 2, timer = 0),
    @SerializedName("native_summarize") val summarizeNative: RemoteAdDetails = RemoteAdDetails(isOn = true, viewType = 2, timer = 15),
    @SerializedName("interstitial_summarize") val summarizeInterstitial: RemoteAdDetails = RemoteAdDetails(),
    @SerializedName("summarize") val summarize: RemoteAdDetails = RemoteAdDetails(isOn = true, isPrompt = true, timer = -1, maxLength = -1, url = "https://pdf-assistant.example", charsRange = 10, isConversationEnabled = true, freeCredits = 25, fileLimit = 100),
    @SerializedName("summarize_bs") val summarizeBs: RemoteAdDetails = RemoteAdDetails(isOn = false, viewType = 1, timer = 6, timeOut = 4),
    @SerializedName("reader_rating_dialog") val showRateUS: RemoteAdDetails = RemoteAdDetails(isOn = true, timer = 1),
    @SerializedName("reader_mode") val readerMode: RemoteAdDetails = RemoteAdDetails(isOn = false, timer = 100),
    @SerializedName("banner_search") val searchRemote: RemoteAdDetails = RemoteAdDetails(viewType = 1),
    @SerializedName("shortcut_dialog") val shortcutDialog: RemoteAdDetails = RemoteAdDetails(timer = 4),
    @SerializedName("promotional_home_banner") val promotionalBannerHome: RemoteAdDetails = RemoteAdDetails(
        isOn = false,
        viewType = 0,
        adCount = 0,
        promotional = PromotionalBannerDetails(
            tilte = "New Year", message = "Start enjoying with exciting offer!",
            index = "1month_20",
            baseplanIds = "onemonth_sub",
            discountPer = 20
        )
    ),
    @SerializedName("promotional_tool_banner") val promotionalBannerTools: RemoteAdDetails = RemoteAdDetails(
        isOn = false,
        viewType = 0,
        navType = 0,
        adCount = 0,
        promotional = PromotionalBannerDetails(
            tilte = "New Year", message = "Start enjoying with exciting offer!",
            index = "1month_30",
            baseplanIds = "onemonth_sub",
            offerToken = 1,
            discountPer = 30
        )
    ),
    @SerializedName("promotional_pdf_viewer_banner") val promotionalBannerPDFReader: RemoteAdDetails = RemoteAdDetails(
        isOn = false,
        viewType = 0,
        adCount = 0,
        promotional = PromotionalBannerDetails(
            tilte = "New Year", message = "Start enjoying with exciting offer!",
            index = "annual_40",
            baseplanIds = "annual_sub",
            offerToken = 1,
            discountPer = 40
        )
    ),
    @SerializedName("promotional_office_viewer_banner") val promotionalBannerOfficeViewer: RemoteAdDetails = RemoteAdDetails(
        isOn = false,
        viewType = 0,
        adCount = 0,
        promotional = PromotionalBannerDetails(
            tilte = "New Year", message = "Start enjoying with exciting offer!",
            index = "annual_50",
            baseplanIds = "annual_sub",
            offerToken = 1,
            discountPer = 50
        )
    ),
    @SerializedName("promotional_popup_dialog") val promotionalBottomSheet: RemoteAdDetails = RemoteAdDetails(
        isOn = false,
        viewType = 0,
        adCount = 0,
        promotional = PromotionalBannerDetails(
            tilte = "Special <font color='#FFC421'>Discount!</font>", message = "don't miss out supper offer",
            index = "annual_60",
            baseplanIds = "annual_sub",
            offerToken = 1,
            discountPer = 60
        )
    ),
    @SerializedName("new_file_added_notification") val newFileAdded: RemoteAdDetails = RemoteAdDetails(isOn = true, maxAdLimit = 3),
    @SerializedName("continue_reading_notification") val continueReading: RemoteAdDetails = RemoteAdDetails(isOn = true, timer = 75, timeOut = 24, fileLimit = 5),
    @SerializedName("missing_app_notification") val missingApp: RemoteAdDetails = RemoteAdDetails(isOn = true, timer = 48),
)
