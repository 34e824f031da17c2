package com.galvonor;

/**
 * Color resource identifiers.
 */
public final class ColorRes {
    /**
     * Holds only static IDs, so the class is never instantiated.
     */
    private ColorRes() {}

    /** Color resource ID for {@code activeColor}. */
    public static int activeColor = 2131099676;

    /** Color resource ID for {@code base_color}. */
    public static int base_color = 2131099712;

    /** Color resource ID for {@code bg_color}. */
    public static int bg_color = 2131099728;

    /** Color resource ID for {@code bg_switch_bs}. */
    public static int bg_switch_bs = 2131099738;

    /** Color resource ID for {@code black}. */
    public static int black = 2131099740;

    /** Color resource ID for {@code blackTrans}. */
    public static int blackTrans = 2131099742;

    /** Color resource ID for {@code blur}. */
    public static int blur = 2131099745;

    /** Color resource ID for {@code blur_orange}. */
    public static int blur_orange = 2131099746;

    /** Color resource ID for {@code card_color}. */
    public static int card_color = 2131099768;

    /** Color resource ID for {@code colorAccent}. */
    public static int colorAccent = 2131099786;

    /** Color resource ID for {@code colorAdChoices}. */
    public static int colorAdChoices = 2131099789;

    /** Color resource ID for {@code colorAdLayoutTransparent}. */
    public static int colorAdLayoutTransparent = 2131099791;

    /** Color resource ID for {@code colorBackground}. */
    public static int colorBackground = 2131099798;

    /** Color resource ID for {@code colorBackgroundCentre}. */
    public static int colorBackgroundCentre = 2131099799;

    /** Color resource ID for {@code colorBackgroundEnd}. */
    public static int colorBackgroundEnd = 2131099801;

    /** Color resource ID for {@code colorBackgroundStart}. */
    public static int colorBackgroundStart = 2131099803;

    /** Color resource ID for {@code colorBgAdsExit}. */
    public static int colorBgAdsExit = 2131099806;

    /** Color resource ID for {@code colorBgCardView}. */
    public static int colorBgCardView = 2131099809;

    /** Color resource ID for {@code colorBgExcel}. */
    public static int colorBgExcel = 2131099810;

    /** Color resource ID for {@code colorBgGridList}. */
    public static int colorBgGridList = 2131099811;

    /** Color resource ID for {@code colorBgPdf}. */
    public static int colorBgPdf = 2131099813;

    /** Color resource ID for {@code colorBgPpt}. */
    public static int colorBgPpt = 2131099817;

    /** Color resource ID for {@code colorBgSubscription}. */
    public static int colorBgSubscription = 2131099818;

    /** Color resource ID for {@code colorBgWord}. */
    public static int colorBgWord = 2131099819;

    /** Color resource ID for {@code colorBlackTrans}. */
    public static int colorBlackTrans = 2131099822;

    /** Color resource ID for {@code colorBlackTransparent}. */
    public static int colorBlackTransparent = 2131099824;

    /** Color resource ID for {@code colorBlue}. */
    public static int colorBlue = 2131099827;

    /** Color resource ID for {@code colorBookmark}. */
    public static int colorBookmark = 2131099828;

    /** Color resource ID for {@code colorBorderLight}. */
    public static int colorBorderLight = 2131099829;

    /** Color resource ID for {@code colorBottomNavSelected}. */
    public static int colorBottomNavSelected = 2131099830;

    /** Color resource ID for {@code colorBottomSheetTransparent}. */
    public static int colorBottomSheetTransparent = 2131099831;

    /** Color resource ID for {@code colorConvertFileBack}. */
    public static int colorConvertFileBack = 2131099833;

    /** Color resource ID for {@code colorDark}. */
    public static int colorDark = 2131099839;

    /** Color resource ID for {@code colorDarkBackground}. */
    public static int colorDarkBackground = 2131099840;

    /** Color resource ID for {@code colorDefaultBgBlackTransparent}. */
    public static int colorDefaultBgBlackTransparent = 2131099842;

    /** Color resource ID for {@code colorDot}. */
    public static int colorDot = 2131099846;

    /** Color resource ID for {@code colorEditModeButtons}. */
    public static int colorEditModeButtons = 2131099847;

    /** Color resource ID for {@code colorExcel}. */
    public static int colorExcel = 2131099849;

    /** Color resource ID for {@code colorExcelStatic}. */
    public static int colorExcelStatic = 2131099852;

    /** Color resource ID for {@code colorFileChooserBack}. */
    public static int colorFileChooserBack = 2131099855;

    /** Color resource ID for {@code colorFileChooserSeparator}. */
    public static int colorFileChooserSeparator = 2131099856;

    /** Color resource ID for {@code colorGrey}. */
    public static int colorGrey = 2131099859;

    /** Color resource ID for {@code colorGrey1}. */
    public static int colorGrey1 = 2131099860;

    /** Color resource ID for {@code colorGreyFilterNonSelected}. */
    public static int colorGreyFilterNonSelected = 2131099863;

    /** Color resource ID for {@code colorGreyLight}. */
    public static int colorGreyLight = 2131099864;

    /** Color resource ID for {@code colorGreyLight1}. */
    public static int colorGreyLight1 = 2131099865;

    /** Color resource ID for {@code colorGreyLight2}. */
    public static int colorGreyLight2 = 2131099866;

    /** Color resource ID for {@code colorGreyMid}. */
    public static int colorGreyMid = 2131099867;

    /** Color resource ID for {@code colorGridBackground}. */
    public static int colorGridBackground = 2131099869;

    /** Color resource ID for {@code colorGridBackgroundInner}. */
    public static int colorGridBackgroundInner = 2131099870;

    /** Color resource ID for {@code colorIconsTint}. */
    public static int colorIconsTint = 2131099871;

    /** Color resource ID for {@code colorImageThumbnailBack}. */
    public static int colorImageThumbnailBack = 2131099872;

    /** Color resource ID for {@code colorImgToPdf}. */
    public static int colorImgToPdf = 2131099873;

    /** Color resource ID for {@code colorLight}. */
    public static int colorLight = 2131099878;

    /** Color resource ID for {@code colorLoadingBlackTransparent}. */
    public static int colorLoadingBlackTransparent = 2131099881;

    /** Color resource ID for {@code colorLockPdf}. */
    public static int colorLockPdf = 2131099882;

    /** Color resource ID for {@code colorMergePdf}. */
    public static int colorMergePdf = 2131099883;

    /** Color resource ID for {@code colorMoreToolsStroke}. */
    public static int colorMoreToolsStroke = 2131099884;

    /** Color resource ID for {@code colorOther}. */
    public static int colorOther = 2131099885;

    /** Color resource ID for {@code colorOtherStatic}. */
    public static int colorOtherStatic = 2131099888;

    /** Color resource ID for {@code colorPdf}. */
    public static int colorPdf = 2131099889;

    /** Color resource ID for {@code colorPlaceholder}. */
    public static int colorPlaceholder = 2131099895;

    /** Color resource ID for {@code colorPowerPoint}. */
    public static int colorPowerPoint = 2131099896;

    /** Color resource ID for {@code colorPowerPointStatic}. */
    public static int colorPowerPointStatic = 2131099899;

    /** Color resource ID for {@code colorPrimary}. */
    public static int colorPrimary = 2131099902;

    /** Color resource ID for {@code colorPrimaryBG}. */
    public static int colorPrimaryBG = 2131099906;

    /** Color resource ID for {@code colorPrimaryDark}. */
    public static int colorPrimaryDark = 2131099907;

    /** Color resource ID for {@code colorPrimaryDull}. */
    public static int colorPrimaryDull = 2131099909;

    /** Color resource ID for {@code colorPrimaryLight}. */
    public static int colorPrimaryLight = 2131099910;

    /** Color resource ID for {@code colorPrintPdf}. */
    public static int colorPrintPdf = 2131099911;

    /** Color resource ID for {@code colorRatingSelected}. */
    public static int colorRatingSelected = 2131099912;

    /** Color resource ID for {@code colorRed}. */
    public static int colorRed = 2131099913;

    /** Color resource ID for {@code colorSearchBackground}. */
    public static int colorSearchBackground = 2131099916;

    /** Color resource ID for {@code colorSeparator}. */
    public static int colorSeparator = 2131099918;

    /** Color resource ID for {@code colorShareWithItemBack}. */
    public static int colorShareWithItemBack = 2131099920;

    /** Color resource ID for {@code colorSplitPdf}. */
    public static int colorSplitPdf = 2131099924;

    /** Color resource ID for {@code colorSubscriptionDark}. */
    public static int colorSubscriptionDark = 2131099926;

    /** Color resource ID for {@code colorSubscriptionDarkNew}. */
    public static int colorSubscriptionDarkNew = 2131099927;

    /** Color resource ID for {@code colorSubscriptionDarkNewStroke}. */
    public static int colorSubscriptionDarkNewStroke = 2131099928;

    /** Color resource ID for {@code colorSubscriptionEnd}. */
    public static int colorSubscriptionEnd = 2131099929;

    /** Color resource ID for {@code colorSubscriptionForwardEnd}. */
    public static int colorSubscriptionForwardEnd = 2131099930;

    /** Color resource ID for {@code colorSubscriptionForwardStart}. */
    public static int colorSubscriptionForwardStart = 2131099931;

    /** Color resource ID for {@code colorSubscriptionLight}. */
    public static int colorSubscriptionLight = 2131099932;

    /** Color resource ID for {@code colorSubscriptionLightNew}. */
    public static int colorSubscriptionLightNew = 2131099933;

    /** Color resource ID for {@code colorSubscriptionLightNewStroke}. */
    public static int colorSubscriptionLightNewStroke = 2131099934;

    /** Color resource ID for {@code colorSubscriptionLightNewStrokeAlways}. */
    public static int colorSubscriptionLightNewStrokeAlways = 2131099935;

    /** Color resource ID for {@code colorSubscriptionStart}. */
    public static int colorSubscriptionStart = 2131099936;

    /** Color resource ID for {@code colorSubscriptionStroke}. */
    public static int colorSubscriptionStroke = 2131099937;

    /** Color resource ID for {@code colorSwitchTrack}. */
    public static int colorSwitchTrack = 2131099938;

    /** Color resource ID for {@code colorTabAllIndicator}. */
    public static int colorTabAllIndicator = 2131099941;

    /** Color resource ID for {@code colorTabIndicator}. */
    public static int colorTabIndicator = 2131099942;

    /** Color resource ID for {@code colorTabTextSelected}. */
    public static int colorTabTextSelected = 2131099943;

    /** Color resource ID for {@code colorTabTextUnSelected}. */
    public static int colorTabTextUnSelected = 2131099944;

    /** Color resource ID for {@code colorText}. */
    public static int colorText = 2131099945;

    /** Color resource ID for {@code colorTextBlack}. */
    public static int colorTextBlack = 2131099947;

    /** Color resource ID for {@code colorTextGrey}. */
    public static int colorTextGrey = 2131099948;

    /** Color resource ID for {@code colorTextHint}. */
    public static int colorTextHint = 2131099953;

    /** Color resource ID for {@code colorTextStatic}. */
    public static int colorTextStatic = 2131099955;

    /** Color resource ID for {@code colorToolbarSeparator}. */
    public static int colorToolbarSeparator = 2131099957;

    /** Color resource ID for {@code colorTransparentDark}. */
    public static int colorTransparentDark = 2131099960;

    /** Color resource ID for {@code colorTxtToPdf}. */
    public static int colorTxtToPdf = 2131099962;

    /** Color resource ID for {@code colorViewPagerBackground}. */
    public static int colorViewPagerBackground = 2131099964;

    /** Color resource ID for {@code colorWhiteOpacaity}. */
    public static int colorWhiteOpacaity = 2131099968;

    /** Color resource ID for {@code colorWhiteTransparent}. */
    public static int colorWhiteTransparent = 2131099970;

    /** Color resource ID for {@code colorWord}. */
    public static int colorWord = 2131099971;

    /** Color resource ID for {@code colorWordStatic}. */
    public static int colorWordStatic = 2131099975;

    /** Color resource ID for {@code color_able_arr}. */
    public static int color_able_arr = 2131099986;

    /** Color resource ID for {@code color_able_arrow}. */
    public static int color_able_arrow = 2131099987;

    /** Color resource ID for {@code color_bg_bar}. */
    public static int color_bg_bar = 2131099991;

    /** Color resource ID for {@code color_bottom_bar}. */
    public static int color_bottom_bar = 2131099998;

    /** Color resource ID for {@code color_disable}. */
    public static int color_disable = 2131100014;

    /** Color resource ID for {@code color_disable_arr}. */
    public static int color_disable_arr = 2131100015;

    /** Color resource ID for {@code color_disable_arrow}. */
    public static int color_disable_arrow = 2131100016;

    /** Color resource ID for {@code color_pdf_selection_background}. */
    public static int color_pdf_selection_background = 2131100037;

    /** Color resource ID for {@code color_selector}. */
    public static int color_selector = 2131100044;

    /** Color resource ID for {@code color_shader}. */
    public static int color_shader = 2131100045;

    /** Color resource ID for {@code coloricon}. */
    public static int coloricon = 2131100063;

    /** Color resource ID for {@code count_clr}. */
    public static int count_clr = 2131100076;

    /** Color resource ID for {@code end_orange}. */
    public static int end_orange = 2131100157;

    /** Color resource ID for {@code icon_clr}. */
    public static int icon_clr = 2131100202;

    /** Color resource ID for {@code icon_color_bs_bg_selected}. */
    public static int icon_color_bs_bg_selected = 2131100206;

    /** Color resource ID for {@code inactiveColor}. */
    public static int inactiveColor = 2131100213;

    /** Color resource ID for {@code newPriceTextColor}. */
    public static int newPriceTextColor = 2131100974;

    /** Color resource ID for {@code orange}. */
    public static int orange = 2131100982;

    /** Color resource ID for {@code premium_end_yellow}. */
    public static int premium_end_yellow = 2131100995;

    /** Color resource ID for {@code premium_start_golden}. */
    public static int premium_start_golden = 2131100996;

    /** Color resource ID for {@code prm_cross}. */
    public static int prm_cross = 2131101006;

    /** Color resource ID for {@code round_bg}. */
    public static int round_bg = 2131101027;

    /** Color resource ID for {@code selected_txt_color}. */
    public static int selected_txt_color = 2131101033;

    /** Color resource ID for {@code selector_color}. */
    public static int selector_color = 2131101035;

    /** Color resource ID for {@code start_yellow}. */
    public static int start_yellow = 2131101059;

    /** Color resource ID for {@code stroke_color}. */
    public static int stroke_color = 2131101062;

    /** Color resource ID for {@code stroke_color20}. */
    public static int stroke_color20 = 2131101063;

    /** Color resource ID for {@code stroke_color_details}. */
    public static int stroke_color_details = 2131101064;

    /** Color resource ID for {@code subscriptionDetailBgColor}. */
    public static int subscriptionDetailBgColor = 2131101067;

    /** Color resource ID for {@code subscriptionPercentageColor}. */
    public static int subscriptionPercentageColor = 2131101068;

    /** Color resource ID for {@code text_color_change}. */
    public static int text_color_change = 2131101086;

    /** Color resource ID for {@code text_color_selected}. */
    public static int text_color_selected = 2131101090;

    /** Color resource ID for {@code text_color_selected_new}. */
    public static int text_color_selected_new = 2131101091;

    /** Color resource ID for {@code text_color_unselected}. */
    public static int text_color_unselected = 2131101092;

    /** Color resource ID for {@code tint_fm}. */
    public static int tint_fm = 2131101096;

    /** Color resource ID for {@code title}. */
    public static int title = 2131101101;

    /** Color resource ID for {@code title_txt}. */
    public static int title_txt = 2131101102;

    /** Color resource ID for {@code txt_color_bottom}. */
    public static int txt_color_bottom = 2131101132;

    /** Color resource ID for {@code txt_color_disc}. */
    public static int txt_color_disc = 2131101133;

    /** Color resource ID for {@code txt_color_new_price}. */
    public static int txt_color_new_price = 2131101139;

    /** Color resource ID for {@code txt_color_old_price}. */
    public static int txt_color_old_price = 2131101140;

    /** Color resource ID for {@code unselected_txt_color}. */
    public static int unselected_txt_color = 2131101150;

    /** Color resource ID for {@code white}. */
    public static int white = 2131101153;

    /** Color resource ID for {@code white_always}. */
    public static int white_always = 2131101155;

    /** Color resource ID for {@code white_txt}. */
    public static int white_txt = 2131101157;
}
