/*
 * Holds named integer values in a non-instantiable class; the fields are static but not final, so
 * they cannot be switch case labels and can be reassigned at run time.
 */
package app.resources2;

public final class LayoutIdRes {

    public static int layout_fullscreen_native_ad = 2131558626;
    public static int layout_large_native_ad = 2131558640;
    public static int layout_medium_display_ads_admob = 2131558642;
    public static int layout_medium_native_ad_filled_cta = 2131558643;
    public static int layout_medium_native_ad_outline_cta = 2131558644;
    public static int layout_medium_native_shimmer = 2131558645;
    public static int layout_medium_native_shimmer_display_ads = 2131558646;
    public static int layout_medium_shimmer = 2131558647;
    public static int layout_medium_shimmer_display_ads = 2131558648;
    public static int layout_small_display_ads_admob = 2131558673;
    public static int layout_small_display_ads_yandex = 2131558674;

    public static int layout_small_list_display_ads_admob = 2131558675;
    public static int layout_small_shimmer = 2131558676;
    public static int layout_small_shimmer_display_ads = 2131558677;
    /**
     * Although it is declared last in its group, this field holds the lowest value among the small
     * entries (…672).
     */
    public static int layout_small_banner_shimmer_display_ads = 2131558672;
    /**
     * The declaration order is 2, 1, 3, but the values rise with the suffix, so
     * promotional_banner_1 holds the smallest of the three.
     */
    public static int promotional_banner_2 = 2131558854;
    public static int promotional_banner_1 = 2131558853;
    public static int promotional_banner_3 = 2131558855;
    public static int promotional_banner_medium_1 = 2131558856;
    public static int promotional_banner_medium_2 = 2131558857;
    public static int promotional_banner_medium_3 = 2131558858;

    private LayoutIdRes() {}
}
