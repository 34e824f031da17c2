package com.galvonor;

/**
 * Drawable resource identifiers.
 */
public final class DrawableRes 
{
    /**
     * Holds only static IDs, so the class is never instantiated.
     */
    private DrawableRes()
    {

    }

    /** Drawable resource ID for {@code ads_free_bg}. */
    public static int ads_free_bg = 2131230959;

    /** Drawable resource ID for {@code background_rounded_corners_bottom_sheet}. */
    public static int background_rounded_corners_bottom_sheet = 2131231039;

    /** Drawable resource ID for {@code background_rounded_corners_bottom_sheet_pro}. */
    public static int background_rounded_corners_bottom_sheet_pro = 2131231043;

    /** Drawable resource ID for {@code bg_black_friday}. */
    public static int bg_black_friday = 2131231055;

    /** Drawable resource ID for {@code bg_blur}. */
    public static int bg_blur = 2131231056;

    /** Drawable resource ID for {@code bg_blur_orange}. */
    public static int bg_blur_orange = 2131231057;

    /** Drawable resource ID for {@code bg_blur_red}. */
    public static int bg_blur_red = 2131231058;

    /** Drawable resource ID for {@code bg_bottom_offers}. */
    public static int bg_bottom_offers = 2131231062;

    /** Drawable resource ID for {@code bg_bottom_sheet}. */
    public static int bg_bottom_sheet = 2131231066;

    /** Drawable resource ID for {@code bg_btn_annually}. */
    public static int bg_btn_annually = 2131231067;

    /** Drawable resource ID for {@code bg_checked_state}. */
    public static int bg_checked_state = 2131231073;

    /** Drawable resource ID for {@code bg_claim_button}. */
    public static int bg_claim_button = 2131231074;

    /** Drawable resource ID for {@code bg_countdown_item}. */
    public static int bg_countdown_item = 2131231075;

    /** Drawable resource ID for {@code bg_discount}. */
    public static int bg_discount = 2131231089;

    /** Drawable resource ID for {@code bg_discount_bottom_sheet}. */
    public static int bg_discount_bottom_sheet = 2131231090;

    /** Drawable resource ID for {@code bg_discount_tag}. */
    public static int bg_discount_tag = 2131231091;

    /** Drawable resource ID for {@code bg_dollar_promotion}. */
    public static int bg_dollar_promotion = 2131231092;

    /** Drawable resource ID for {@code bg_gift}. */
    public static int bg_gift = 2131231115;

    /** Drawable resource ID for {@code bg_halloween_gradient}. */
    public static int bg_halloween_gradient = 2131231119;

    /** Drawable resource ID for {@code bg_limit_offers_bs}. */
    public static int bg_limit_offers_bs = 2131231125;

    /** Drawable resource ID for {@code bg_offers}. */
    public static int bg_offers = 2131231132;

    /** Drawable resource ID for {@code bg_option_list_icon}. */
    public static int bg_option_list_icon = 2131231135;

    /** Drawable resource ID for {@code bg_pdf_premium_new}. */
    public static int bg_pdf_premium_new = 2131231139;

    /** Drawable resource ID for {@code bg_premium_yellow}. */
    public static int bg_premium_yellow = 2131231144;

    /** Drawable resource ID for {@code bg_premium_yellow_r12}. */
    public static int bg_premium_yellow_r12 = 2131231145;

    /** Drawable resource ID for {@code bg_pricing}. */
    public static int bg_pricing = 2131231146;

    /** Drawable resource ID for {@code bg_pro_bs}. */
    public static int bg_pro_bs = 2131231148;

    /** Drawable resource ID for {@code bg_purple_blue_radial}. */
    public static int bg_purple_blue_radial = 2131231149;

    /** Drawable resource ID for {@code bg_rect_background}. */
    public static int bg_rect_background = 2131231158;

    /** Drawable resource ID for {@code bg_rect_blur}. */
    public static int bg_rect_blur = 2131231159;

    /** Drawable resource ID for {@code bg_rect_blur_dark}. */
    public static int bg_rect_blur_dark = 2131231160;

    /** Drawable resource ID for {@code bg_round_background}. */
    public static int bg_round_background = 2131231161;

    /** Drawable resource ID for {@code bg_round_pop_up}. */
    public static int bg_round_pop_up = 2131231171;

    /** Drawable resource ID for {@code bg_round_price}. */
    public static int bg_round_price = 2131231172;

    /** Drawable resource ID for {@code bg_round_transparent_st_grey_s10}. */
    public static int bg_round_transparent_st_grey_s10 = 2131231184;

    /** Drawable resource ID for {@code bg_rounded_grey}. */
    public static int bg_rounded_grey = 2131231209;

    /** Drawable resource ID for {@code bg_rounded_premium_color_25sdp}. */
    public static int bg_rounded_premium_color_25sdp = 2131231212;

    /** Drawable resource ID for {@code bg_rounded_primary_border_25sdp}. */
    public static int bg_rounded_primary_border_25sdp = 2131231213;

    /** Drawable resource ID for {@code bg_rounded_primary_border_25sdp_checked}. */
    public static int bg_rounded_primary_border_25sdp_checked = 2131231214;

    /** Drawable resource ID for {@code bg_rounded_primary_border_25sdp_unchecked}. */
    public static int bg_rounded_primary_border_25sdp_unchecked = 2131231215;

    /** Drawable resource ID for {@code bg_rounded_primary_border_25sdp_unlock_unchecked}. */
    public static int bg_rounded_primary_border_25sdp_unlock_unchecked = 2131231216;

    /** Drawable resource ID for {@code bg_rounded_primary_border_unlock_25sdp}. */
    public static int bg_rounded_primary_border_unlock_25sdp = 2131231217;

    /** Drawable resource ID for {@code bg_rounded_primary_color_25sdp}. */
    public static int bg_rounded_primary_color_25sdp = 2131231218;

    /** Drawable resource ID for {@code bg_rounded_primary_color_7sdp}. */
    public static int bg_rounded_primary_color_7sdp = 2131231219;

    /** Drawable resource ID for {@code bg_rounded_primary_color_old_7sdp}. */
    public static int bg_rounded_primary_color_old_7sdp = 2131231220;

    /** Drawable resource ID for {@code bg_rounded_stroke}. */
    public static int bg_rounded_stroke = 2131231227;

    /** Drawable resource ID for {@code bg_rounded_watch_ad_loading}. */
    public static int bg_rounded_watch_ad_loading = 2131231232;

    /** Drawable resource ID for {@code bg_switch}. */
    public static int bg_switch = 2131231243;

    /** Drawable resource ID for {@code bg_unchecked_state}. */
    public static int bg_unchecked_state = 2131231249;

    /** Drawable resource ID for {@code black_bg_friday}. */
    public static int black_bg_friday = 2131231255;

    /** Drawable resource ID for {@code black_friday_bottom_sheet}. */
    public static int black_friday_bottom_sheet = 2131231256;

    /** Drawable resource ID for {@code btn_black}. */
    public static int btn_black = 2131231261;

    /** Drawable resource ID for {@code circle_rounded}. */
    public static int circle_rounded = 2131231291;

    /** Drawable resource ID for {@code close_icon}. */
    public static int close_icon = 2131231294;

    /** Drawable resource ID for {@code cross}. */
    public static int cross = 2131231324;

    /** Drawable resource ID for {@code discount1}. */
    public static int discount1 = 2131231350;

    /** Drawable resource ID for {@code discount2}. */
    public static int discount2 = 2131231351;

    /** Drawable resource ID for {@code discount3}. */
    public static int discount3 = 2131231352;

    /** Drawable resource ID for {@code edit_pdf_2}. */
    public static int edit_pdf_2 = 2131231364;

    /** Drawable resource ID for {@code frame}. */
    public static int frame = 2131231434;

    /** Drawable resource ID for {@code halloween_deal}. */
    public static int halloween_deal = 2131231439;

    /** Drawable resource ID for {@code ic_ad_free}. */
    public static int ic_ad_free = 2131231441;

    /** Drawable resource ID for {@code ic_ad_free_version}. */
    public static int ic_ad_free_version = 2131231442;

    /** Drawable resource ID for {@code ic_ad_white}. */
    public static int ic_ad_white = 2131231444;

    /** Drawable resource ID for {@code ic_ai_premium}. */
    public static int ic_ai_premium = 2131231454;

    /** Drawable resource ID for {@code ic_ai_premium_trial}. */
    public static int ic_ai_premium_trial = 2131231455;

    /** Drawable resource ID for {@code ic_all_pdf}. */
    public static int ic_all_pdf = 2131231457;

    /** Drawable resource ID for {@code ic_baseline_clear_24}. */
    public static int ic_baseline_clear_24 = 2131231496;

    /** Drawable resource ID for {@code ic_chk_unelected}. */
    public static int ic_chk_unelected = 2131231532;

    /** Drawable resource ID for {@code ic_continue_arrow}. */
    public static int ic_continue_arrow = 2131231540;

    /** Drawable resource ID for {@code ic_crown}. */
    public static int ic_crown = 2131231552;

    /** Drawable resource ID for {@code ic_dash}. */
    public static int ic_dash = 2131231563;

    /** Drawable resource ID for {@code ic_dollar_promotion}. */
    public static int ic_dollar_promotion = 2131231579;

    /** Drawable resource ID for {@code ic_edit_pdf}. */
    public static int ic_edit_pdf = 2131231594;

    /** Drawable resource ID for {@code ic_edit_pdf_1}. */
    public static int ic_edit_pdf_1 = 2131231595;

    /** Drawable resource ID for {@code ic_excel}. */
    public static int ic_excel = 2131231605;

    /** Drawable resource ID for {@code ic_exit}. */
    public static int ic_exit = 2131231607;

    /** Drawable resource ID for {@code ic_exit2024}. */
    public static int ic_exit2024 = 2131231608;

    /** Drawable resource ID for {@code ic_exit2025}. */
    public static int ic_exit2025 = 2131231609;

    /** Drawable resource ID for {@code ic_gift_box}. */
    public static int ic_gift_box = 2131231667;

    /** Drawable resource ID for {@code ic_green_chk}. */
    public static int ic_green_chk = 2131231674;

    /** Drawable resource ID for {@code ic_halloween_bg}. */
    public static int ic_halloween_bg = 2131231675;

    /** Drawable resource ID for {@code ic_heat}. */
    public static int ic_heat = 2131231677;

    /** Drawable resource ID for {@code ic_image_to_pdf_1}. */
    public static int ic_image_to_pdf_1 = 2131231688;

    /** Drawable resource ID for {@code ic_img2pdf}. */
    public static int ic_img2pdf = 2131231689;

    /** Drawable resource ID for {@code ic_img_to_pdf_}. */
    public static int ic_img_to_pdf_ = 2131231692;

    /** Drawable resource ID for {@code ic_info}. */
    public static int ic_info = 2131231695;

    /** Drawable resource ID for {@code ic_load}. */
    public static int ic_load = 2131231723;

    /** Drawable resource ID for {@code ic_lock_ad}. */
    public static int ic_lock_ad = 2131231727;

    /** Drawable resource ID for {@code ic_lock_pdf_1}. */
    public static int ic_lock_pdf_1 = 2131231731;

    /** Drawable resource ID for {@code ic_lockpdf}. */
    public static int ic_lockpdf = 2131231735;

    /** Drawable resource ID for {@code ic_moon_bg}. */
    public static int ic_moon_bg = 2131231756;

    /** Drawable resource ID for {@code ic_pdf}. */
    public static int ic_pdf = 2131231808;

    /** Drawable resource ID for {@code ic_ppt}. */
    public static int ic_ppt = 2131231829;

    /** Drawable resource ID for {@code ic_promotion_fullscreen_cross}. */
    public static int ic_promotion_fullscreen_cross = 2131231850;

    /** Drawable resource ID for {@code ic_radio_button}. */
    public static int ic_radio_button = 2131231853;

    /** Drawable resource ID for {@code ic_rewarded_mask}. */
    public static int ic_rewarded_mask = 2131231892;

    /** Drawable resource ID for {@code ic_rewarded_premium}. */
    public static int ic_rewarded_premium = 2131231893;

    /** Drawable resource ID for {@code ic_rewarded_premium_}. */
    public static int ic_rewarded_premium_ = 2131231894;

    /** Drawable resource ID for {@code ic_rewarded_success}. */
    public static int ic_rewarded_success = 2131231895;

    /** Drawable resource ID for {@code ic_sparkles}. */
    public static int ic_sparkles = 2131231946;

    /** Drawable resource ID for {@code ic_special_offer}. */
    public static int ic_special_offer = 2131231948;

    /** Drawable resource ID for {@code ic_sub_excel}. */
    public static int ic_sub_excel = 2131231957;

    /** Drawable resource ID for {@code ic_sub_img2pdf}. */
    public static int ic_sub_img2pdf = 2131231958;

    /** Drawable resource ID for {@code ic_sub_lock}. */
    public static int ic_sub_lock = 2131231959;

    /** Drawable resource ID for {@code ic_sub_merge}. */
    public static int ic_sub_merge = 2131231960;

    /** Drawable resource ID for {@code ic_sub_no_ads}. */
    public static int ic_sub_no_ads = 2131231961;

    /** Drawable resource ID for {@code ic_sub_pdf}. */
    public static int ic_sub_pdf = 2131231962;

    /** Drawable resource ID for {@code ic_sub_separator}. */
    public static int ic_sub_separator = 2131231963;

    /** Drawable resource ID for {@code ic_sub_split}. */
    public static int ic_sub_split = 2131231964;

    /** Drawable resource ID for {@code ic_sub_tick}. */
    public static int ic_sub_tick = 2131231965;

    /** Drawable resource ID for {@code ic_sub_tick1}. */
    public static int ic_sub_tick1 = 2131231966;

    /** Drawable resource ID for {@code ic_sub_txt2pdf}. */
    public static int ic_sub_txt2pdf = 2131231967;

    /** Drawable resource ID for {@code ic_sub_word}. */
    public static int ic_sub_word = 2131231968;

    /** Drawable resource ID for {@code ic_subscription_1}. */
    public static int ic_subscription_1 = 2131231970;

    /** Drawable resource ID for {@code ic_subscription_border}. */
    public static int ic_subscription_border = 2131231972;

    /** Drawable resource ID for {@code ic_subscription_checkbox}. */
    public static int ic_subscription_checkbox = 2131231973;

    /** Drawable resource ID for {@code ic_subscription_checkbox_new}. */
    public static int ic_subscription_checkbox_new = 2131231974;

    /** Drawable resource ID for {@code ic_subscription_checked}. */
    public static int ic_subscription_checked = 2131231975;

    /** Drawable resource ID for {@code ic_subscription_tick}. */
    public static int ic_subscription_tick = 2131231977;

    /** Drawable resource ID for {@code ic_subscription_unchecked}. */
    public static int ic_subscription_unchecked = 2131231978;

    /** Drawable resource ID for {@code ic_success_rewarded}. */
    public static int ic_success_rewarded = 2131231979;

    /** Drawable resource ID for {@code ic_summarization_tool}. */
    public static int ic_summarization_tool = 2131231981;

    /** Drawable resource ID for {@code ic_tick}. */
    public static int ic_tick = 2131231992;

    /** Drawable resource ID for {@code ic_tick_green}. */
    public static int ic_tick_green = 2131231994;

    /** Drawable resource ID for {@code ic_word}. */
    public static int ic_word = 2131232034;

    /** Drawable resource ID for {@code icon_cancel}. */
    public static int icon_cancel = 2131232049;

    /** Drawable resource ID for {@code icon_check}. */
    public static int icon_check = 2131232051;

    /** Drawable resource ID for {@code icon_summarization_tool}. */
    public static int icon_summarization_tool = 2131232080;

    /** Drawable resource ID for {@code img_to_pdf_2}. */
    public static int img_to_pdf_2 = 2131232082;

    /** Drawable resource ID for {@code installs_bg_left}. */
    public static int installs_bg_left = 2131232086;

    /** Drawable resource ID for {@code installs_bg_right}. */
    public static int installs_bg_right = 2131232087;

    /** Drawable resource ID for {@code iv_subscription_2024}. */
    public static int iv_subscription_2024 = 2131232095;

    /** Drawable resource ID for {@code lock_pdf_2}. */
    public static int lock_pdf_2 = 2131232104;

    /** Drawable resource ID for {@code new_premium_pro}. */
    public static int new_premium_pro = 2131232421;

    /** Drawable resource ID for {@code promotional_background_fullscreen}. */
    public static int promotional_background_fullscreen = 2131232457;

    /** Drawable resource ID for {@code prompt_close_icon}. */
    public static int prompt_close_icon = 2131232461;

    /** Drawable resource ID for {@code red_circle_bg}. */
    public static int red_circle_bg = 2131232466;

    /** Drawable resource ID for {@code red_square_bg}. */
    public static int red_square_bg = 2131232467;

    /** Drawable resource ID for {@code round_dark_bg}. */
    public static int round_dark_bg = 2131232472;

    /** Drawable resource ID for {@code round_subscription_fullscreen}. */
    public static int round_subscription_fullscreen = 2131232473;

    /** Drawable resource ID for {@code subscription_top}. */
    public static int subscription_top = 2131232498;

    /** Drawable resource ID for {@code tv_pdf_pro}. */
    public static int tv_pdf_pro = 2131232621;

    /** Drawable resource ID for {@code vertical_dashed_line}. */
    public static int vertical_dashed_line = 2131232625;


}
