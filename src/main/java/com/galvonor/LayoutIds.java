/*
 * Holds integer ids under layout names as public static fields that other code reads directly, and
 * the private constructor leaves the class usable only as a holder for them. The fields are not
 * final, so they are not compile-time constants: every read fetches the field's current value, and
 * any code can assign a new one.
 */
package com.galvonor;

public final class LayoutIds {
    
    private LayoutIds() {
    }

    //@formatter:off
    public static int layout_premium_benefits = 2131558658;
    /**
     * Declaration order does not follow value order: layout_premium_new is 2131558659, yet
     * layout_plan_remove_ads, declared two fields later, is the smaller 2131558657.
     */
    public static int layout_premium_new = 2131558659;
    public static int layout_unlock_premium = 2131558686;
    public static int layout_plan_remove_ads = 2131558657;
    //@formatter:on

    public static int layout_bottom_sheet_pro_mood = 2131558575;
    public static int layout_details_dialog = 2131558596;
    public static int layout_plan = 2131558654;
    public static int layout_rewarded_ad = 2131558667;
    public static int layout_rewarded_success = 2131558668;
    public static int layout_subscription_2024 = 2131558678;
    public static int layout_subscription_haloween = 2131558679;
    public static int layout_subscription_inapp_rewarded = 2131558680;
    public static int layout_bottom_sheet_limited_offers = 2131558568;
    public static int layout_discount_dialog = 2131558617;
    /**
     * layout_plan, layout_plan_new and layout_plan_new_updated are three separate ids, 2131558654
     * to 2131558656.
     */
    public static int layout_plan_new = 2131558655;
    public static int layout_plan_new_updated = 2131558656;
    public static int layout_bottom_sheet_ads_free = 2131558560;
    public static int layout_black_friday_bottom_sheet = 2131558555;
    public static int layout_remove_ads_full_screen_dialog = 2131558665;
    public static int layout_iap_after_onboarding = 2131558628;
    public static int item_bg = 2131558530;
    public static int item_premium = 2131558542;
    public static int item_unlock = 2131558551;
    public static int layout_features = 2131558621;
    public static int layout_quick_installation = 2131558661;
    public static int layout_quick_installation_not_selected = 2131558662;
    public static int layout_remove_ads_dialog = 2131558664;
    public static int promotion_popup = 2131558852;
    public static int promotional_fullscreen = 2131558859;
    public static int rewarded_short_dialog = 2131558861;
    public static int rewarded_short_success_dialog = 2131558862;

}
