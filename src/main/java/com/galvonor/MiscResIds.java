/*
 * Holds named integer ids as public static, non-final fields, so each read sees the current value,
 * and the private constructor prevents instances.
 */
package com.galvonor;

public final class MiscResIds {
    private MiscResIds() {
    }

    public static int loading_watch_ad = 2131886126;

    //@formatter:off
    public static int anim_remove_popup_ads_dark = 2131886099;
    public static int anim_remove_popup_ads_light = 2131886100;
    public static int anim_new_iap_dark = 2131886092;
    public static int anim_new_iap_light = 2131886093;
    public static int reward_sucess_image = 2131886142;
    public static int dark = 2131886115;
    public static int light = 2131886122;
    //@formatter:on

    public static int dark_old = 2131886117;
    public static int light_old = 2131886124;
    public static int simple_gradient = 2131886144;
    public static int dark_new = 2131886116;
    public static int light_new = 2131886123;
}
