/*
 * Holds named integer values, one per field, in a class that cannot be instantiated. The fields
 * are static but not final, so they are not compile-time constants. They cannot appear as switch
 * case labels, readers get the current value at run time rather than an inlined copy, and any code
 * may reassign them.
 */
package app.resources2;

public final class AdColors {
    public static int red = 2131101018;

    /**
     * grey, grey1, grey123 and grey2 hold consecutive values in that order (…180, …181, …182,
     * …183), so numeric order does not follow the name suffixes.
     */
    public static int grey = 2131100180;

    /**
     * The night and light entries here and below are separate fields with separate values;
     * choosing between them is left to callers.
     */
    public static int large_ads_background_night = 2131100221;

    public static int large_ads_background_light = 2131100220;

    public static int large_lang_ad_background_light = 2131100222;

    public static int large_lang_ad_background_night = 2131100223;

    public static int grey1 = 2131100181;

    public static int grey2 = 2131100183;

    /**
     * large_ads_background sits just below its light and night variants (…219 versus …220 and
     * …221).
     */
    public static int large_ads_background = 2131100219;

    public static int ads_background = 2131099680;

    public static int color_sub_text = 2131100052;

    public static int ad_stroke = 2131099678;

    public static int buttons_ad = 2131099764;

    public static int grey123 = 2131100182;

    public static int light_grey = 2131100224;


    public static int black_transparency_20 = 2131099743;

    public static int snack_bar_end_color_home = 2131101043;

    public static int snack_bar_start_color_home = 2131101044;

    public static int colorAdBgDark = 2131099787;

    public static int colorAdBgLight = 2131099788;

    public static int colorAdDesc = 2131099790;

    public static int colorBackground = 2131099798;

    public static int colorBg = 2131099804;

    public static int colorBgAds = 2131099805;

    public static int colorBgAdsExit = 2131099806;

    public static int colorBgAdsLabel = 2131099807;

    public static int colorBgAdsNative = 2131099808;

    public static int colorBlack = 2131099820;

    public static int colorCrossBg = 2131099838;

    public static int colorDash = 2131099841;

    public static int colorDelete = 2131099843;

    public static int colorDescription = 2131099844;

    public static int colorGreyDark = 2131099862;

    public static int colorGreyTick = 2131099868;

    public static int colorImportText = 2131099874;

    public static int colorLightTransparent = 2131099879;

    public static int colorListBackground = 2131099880;

    public static int colorPdfMerge = 2131099891;

    public static int colorPrice = 2131099901;

    public static int colorPrimary = 2131099902;

    public static int colorPrimary10 = 2131099903;

    public static int colorPrimary25 = 2131099904;

    public static int colorPrimary50 = 2131099905;

    public static int colorTitle = 2131099956;

    public static int colorTransparent = 2131099959;

    public static int colorWhite = 2131099965;

    public static int colorWhiteAds = 2131099966;

    public static int colorWhiteAdsBorder = 2131099967;

    public static int color_txt_top = 2131100057;

    /**
     * The private constructor leaves static access as the only use.
     */
    private AdColors() {}
}
