/*
 * Gives each layout name a fixed int handle, so code can refer to a layout by a named constant
 * instead of a bare number. Every field is a static final int with a constant initializer, so
 * javac copies its value into each class that reads it. Editing a value here has no effect on
 * callers that are already compiled until they are rebuilt. Values rise strictly from the first
 * field to the last, so no two fields share a value.
 */
package pdfreader.pdfviewer.officetool.pdfscanner;

public final class LayoutResources {

    /**
     * The private constructor and the final class keep this a pure holder of constants: there is
     * nothing to instantiate or extend, and every member is read statically.
     */
    private LayoutResources() {
    }

    /**
     * This is the first and lowest value in the class, 2131558428. Each field below it is higher
     * than the one before, up to 2131558903 for tooltip_reorder.
     */
    public static final int activity_add_sign = 2131558428;

    public static final int activity_camera = 2131558429;

    public static final int activity_choose_file = 2131558430;

    public static final int activity_convert_file = 2131558431;

    public static final int activity_cropper = 2131558432;

    /**
     * This value is one above activity_cropper (2131558432 + 1 = 2131558433), but the next field
     * jumps to 2131558435. A neighbour's value can't be derived by adding an offset, so look each
     * value up by its field.
     */
    public static final int activity_cropper_old = 2131558433;

    public static final int activity_default_transparent = 2131558435;

    public static final int activity_feedback = 2131558436;

    public static final int activity_file_ready = 2131558437;

    /**
     * Adjacent values such as activity_file_ready's 2131558437 and this 2131558438 are still
     * unrelated for equality: a test against one never matches the other.
     */
    public static final int activity_file_ready_new = 2131558438;

    public static final int activity_home = 2131558439;

    public static final int activity_image_editor = 2131558440;

    public static final int activity_image_filters = 2131558441;

    public static final int activity_image_filters_old = 2131558442;

    public static final int activity_image_gallery = 2131558443;

    public static final int activity_image_gallery_old = 2131558444;

    public static final int activity_image_text = 2131558445;

    public static final int activity_image_texts = 2131558446;

    public static final int activity_listen_pdf = 2131558447;

    public static final int activity_onboarding = 2131558448;

    public static final int activity_pdf_selections = 2131558449;

    public static final int activity_qna = 2131558450;

    public static final int activity_read_office_files = 2131558451;

    public static final int activity_read_pdf_file = 2131558452;

    public static final int activity_reorder_pages = 2131558453;

    public static final int activity_reorder_pages_old = 2131558454;

    public static final int activity_search = 2131558455;

    public static final int activity_select_language = 2131558456;

    public static final int activity_splash_latest = 2131558457;

    public static final int activity_split_pdf_to_images = 2131558458;

    public static final int activity_summarize_pdf_doc = 2131558459;

    public static final int activity_unexpected_error = 2131558460;

    public static final int activity_uninstall = 2131558461;

    public static final int activity_whats_new = 2131558462;

    /**
     * After activity_whats_new at 2131558462, the values skip to 2131558464 here and then to
     * 2131558469 for bottomsheet_iap, the first of several wider gaps in the sequence.
     */
    public static final int ai_menu = 2131558464;

    public static final int bottomsheet_iap = 2131558469;

    /**
     * The next field after this one holds 2131558506, a gap of 26 above this 2131558480. Code that
     * stepped through a numeric range of these values would pass numbers that name no field in
     * this class.
     */
    public static final int custom_toast_err_response = 2131558480;

    public static final int dialog_document_processing = 2131558506;

    public static final int dialog_file_size_calculation = 2131558507;

    public static final int dialog_gallery_fullscreen = 2131558508;

    public static final int dialog_iap = 2131558509;

    public static final int dialog_iap_image = 2131558510;

    /**
     * This value, 2131558514, is positive like every value in this class, so an int of 0 or -1
     * never compares equal to any field here.
     */
    public static final int empty_layout = 2131558514;

    public static final int exit_bottom_sheet_layout = 2131558515;

    public static final int file_popup_menu = 2131558517;

    public static final int fragment_file_listing = 2131558518;

    public static final int fragment_gallery_albums_sheet = 2131558519;

    public static final int fragment_gallery_albums_sheet_horizontal = 2131558520;

    public static final int fragment_more = 2131558521;

    public static final int fragment_more_new = 2131558522;

    public static final int generate_summary_fragment = 2131558523;

    public static final int image_thumbnail = 2131558524;

    public static final int included_get_pro_layout_card = 2131558527;

    public static final int included_get_pro_summarize_screen = 2131558528;

    /**
     * From here, the item_ fields run almost consecutively up to 2131558553. They skip only
     * 2131558530, 2131558542 and 2131558551.
     */
    public static final int item_adapter_updates = 2131558529;

    public static final int item_bs_whats_new = 2131558531;

    public static final int item_chat_response = 2131558532;

    public static final int item_error_in_response = 2131558533;

    public static final int item_explore_tools = 2131558534;

    public static final int item_gallery_fullscreen = 2131558535;

    public static final int item_img_to_pdf = 2131558536;

    public static final int item_likeness = 2131558537;

    public static final int item_multiple_bookmark = 2131558538;

    public static final int item_multiple_signatures = 2131558539;

    public static final int item_onboarding = 2131558540;

    public static final int item_placeholder_chat = 2131558541;

    public static final int item_readpdf = 2131558543;

    public static final int item_remote_survey_answer = 2131558544;

    public static final int item_response_loading = 2131558545;

    public static final int item_scanner = 2131558546;

    public static final int item_sticker = 2131558547;

    public static final int item_sticker_manager = 2131558548;

    public static final int item_suggestions = 2131558549;

    public static final int item_summary = 2131558550;

    public static final int item_updates = 2131558552;

    public static final int item_user_query = 2131558553;

    /**
     * The layout_ fields that start here form the longest block in the class. Their values climb
     * from 2131558554 to 2131558685 for layout_tools_promotional_banner_small, still strictly
     * ascending.
     */
    public static final int layout_add_image = 2131558554;

    public static final int layout_bottom_home_files = 2131558556;

    public static final int layout_bottom_nav = 2131558557;

    public static final int layout_bottom_read = 2131558558;

    public static final int layout_bottom_sheet_add_signature = 2131558559;

    public static final int layout_bottom_sheet_ai_list = 2131558561;

    public static final int layout_bottom_sheet_audio_accent = 2131558562;

    public static final int layout_bottom_sheet_camera_permission = 2131558563;

    public static final int layout_bottom_sheet_chat_report = 2131558564;

    public static final int layout_bottom_sheet_continue_reading = 2131558565;

    public static final int layout_bottom_sheet_custom_camera_permission = 2131558566;

    public static final int layout_bottom_sheet_enjoy = 2131558567;

    public static final int layout_bottom_sheet_listing = 2131558569;

    public static final int layout_bottom_sheet_microphone_permission = 2131558570;

    public static final int layout_bottom_sheet_multiple_bookmark = 2131558571;

    public static final int layout_bottom_sheet_notif_permission = 2131558572;

    public static final int layout_bottom_sheet_permission = 2131558573;

    public static final int layout_bottom_sheet_pip_overlay_permission = 2131558574;

    public static final int layout_bottom_sheet_promote_tools = 2131558576;

    public static final int layout_bottom_sheet_quality_selection = 2131558577;

    public static final int layout_bottom_sheet_rate_us = 2131558578;

    public static final int layout_bottom_sheet_reader_new_design = 2131558579;

    public static final int layout_bottom_sheet_shortcut = 2131558580;

    public static final int layout_bottom_sheet_signatures_list = 2131558581;

    public static final int layout_bottom_sheet_sorting = 2131558582;

    public static final int layout_bottom_sheet_summarizing = 2131558583;

    public static final int layout_bottom_sheet_unlimited_access = 2131558584;

    public static final int layout_bottom_sheet_whats_new = 2131558585;

    public static final int layout_bottomsheet_in_app_update = 2131558586;

    public static final int layout_btn_home_summary = 2131558587;

    public static final int layout_btn_summarize_reader = 2131558588;

    public static final int layout_camera_flash_options = 2131558589;

    public static final int layout_chat_file_name = 2131558590;

    public static final int layout_convert_pdf_name_password = 2131558591;

    public static final int layout_convert_to_pdf = 2131558592;

    public static final int layout_cropping = 2131558593;

    public static final int layout_delete_multiplebookmark = 2131558595;

    /**
     * These fields are compile-time constants, so they may serve as case labels in a switch.
     * Because the values rise strictly, any selection of them gives distinct labels and compiles
     * without a duplicate-case error.
     */
    public static final int layout_dialog_ad_loading = 2131558597;

    public static final int layout_dialog_add_signature = 2131558598;

    public static final int layout_dialog_add_text = 2131558599;

    public static final int layout_dialog_change_page_pdf = 2131558600;

    public static final int layout_dialog_choose_default_app = 2131558601;

    public static final int layout_dialog_continue_reading = 2131558602;

    public static final int layout_dialog_corrupt_file = 2131558603;

    public static final int layout_dialog_delete_file = 2131558604;

    public static final int layout_dialog_export_file = 2131558605;

    public static final int layout_dialog_eye_protection = 2131558606;

    public static final int layout_dialog_file_info = 2131558607;

    public static final int layout_dialog_full_screen_image = 2131558608;

    public static final int layout_dialog_fullscreen = 2131558609;

    public static final int layout_dialog_importing_images = 2131558610;

    public static final int layout_dialog_input = 2131558611;

    public static final int layout_dialog_language_selection = 2131558612;

    public static final int layout_dialog_password = 2131558613;

    public static final int layout_dialog_premium_purchased = 2131558614;

    public static final int layout_dialog_single_button = 2131558615;

    public static final int layout_dialog_theme_selction = 2131558616;

    public static final int layout_edit_crop = 2131558618;

    public static final int layout_edit_crop_old = 2131558619;

    public static final int layout_expanded_gallery = 2131558620;

    public static final int layout_file_manager = 2131558622;

    public static final int layout_file_ready_item = 2131558623;

    public static final int layout_file_ready_offer_timer = 2131558624;

    public static final int layout_fragment_list_progress = 2131558625;

    public static final int layout_generic_dialog = 2131558627;

    public static final int layout_image = 2131558629;

    public static final int layout_img_editor = 2131558630;

    public static final int layout_item_albums = 2131558631;

    public static final int layout_item_choose_file = 2131558632;

    public static final int layout_item_color_disc = 2131558633;

    public static final int layout_item_convert_to_pdf_image = 2131558634;

    public static final int layout_item_files_list = 2131558635;

    public static final int layout_item_filter_image = 2131558636;

    public static final int layout_item_selected_image = 2131558637;

    public static final int layout_item_selected_image_feedback = 2131558638;

    public static final int layout_item_version_update_list = 2131558639;

    /**
     * layout_live_mode at 2131558641 is followed by layout_navigation_header at 2131558649, a jump
     * of 8 inside an otherwise tightly packed run.
     */
    public static final int layout_live_mode = 2131558641;

    public static final int layout_navigation_header = 2131558649;

    public static final int layout_navigation_menu_new = 2131558650;

    public static final int layout_no_item_found = 2131558651;

    public static final int layout_perm_new = 2131558652;

    public static final int layout_permission = 2131558653;

    public static final int layout_progress = 2131558660;

    public static final int layout_reader_mode_controls_indicator = 2131558663;

    public static final int layout_rename_bookmark = 2131558666;

    public static final int layout_share_with = 2131558669;

    public static final int layout_text_to_speech_player = 2131558681;

    public static final int layout_thumbnail_counter_camera = 2131558682;

    public static final int layout_toolbar = 2131558683;

    public static final int layout_tools_promotional_banner_large = 2131558684;

    public static final int layout_tools_promotional_banner_small = 2131558685;

    public static final int list_row_audio_accent = 2131558687;

    public static final int list_row_theme = 2131558688;

    public static final int listen_pdf_mini_overlay = 2131558689;

    /**
     * The gap before this field is the largest in the class: listen_pdf_mini_overlay holds
     * 2131558689 and this value is 2131558832, which is 143 higher.
     */
    public static final int notification_collapsed = 2131558832;

    public static final int notification_expanded = 2131558833;

    /**
     * notifiction_custom_layout and notifiction_custom_layout_r hold 2131558847 and 2131558848.
     * Renaming either field changes nothing at run time. Changing its number does, once callers
     * are recompiled.
     */
    public static final int notifiction_custom_layout = 2131558847;

    public static final int notifiction_custom_layout_r = 2131558848;

    public static final int popup_menu_layout = 2131558851;

    public static final int query_menu = 2131558860;

    public static final int ruf = 2131558863;

    public static final int sample = 2131558864;

    public static final int save_generic_dialog = 2131558865;

    public static final int selected_images_full_screen_dialog = 2131558871;

    public static final int sheet_feedback_form = 2131558873;

    public static final int sheet_feedback_form_remote = 2131558874;

    public static final int sheet_feedback_submited = 2131558875;

    public static final int sheet_feedback_submited_remote = 2131558876;

    public static final int sheet_start_survey = 2131558877;

    public static final int sheet_start_survey_remote = 2131558878;

    public static final int signature_bottom_view = 2131558879;

    public static final int snackbar_continue_reading = 2131558880;

    public static final int snackbar_read_pdf = 2131558881;

    public static final int spotlight_more_tools = 2131558883;

    public static final int spotlight_summary_home = 2131558884;

    public static final int spotlight_summary_list = 2131558885;

    public static final int spotlight_summary_reader = 2131558886;

    /**
     * The five survey_ fields take consecutive values from 2131558890 through 2131558894, one per
     * field in declaration order.
     */
    public static final int survey_1 = 2131558890;

    public static final int survey_2 = 2131558891;

    public static final int survey_3 = 2131558892;

    public static final int survey_4 = 2131558893;

    public static final int survey_5 = 2131558894;

    /**
     * tools_bottom_sheet at 2131558896 opens the last run. The tooltip_ fields below it are
     * consecutive, from 2131558897 to 2131558903.
     */
    public static final int tools_bottom_sheet = 2131558896;

    public static final int tooltip_ai_assistant = 2131558897;

    public static final int tooltip_apply_filters = 2131558898;

    public static final int tooltip_bottom_nav_tab = 2131558899;

    public static final int tooltip_listen_pdf = 2131558900;

    public static final int tooltip_listen_pip = 2131558901;

    public static final int tooltip_pdf_home = 2131558902;

    /**
     * This field holds the largest value in the class, 2131558903. A field added after it keeps
     * the ascending order only if its value is higher still.
     */
    public static final int tooltip_reorder = 2131558903;
}
