/*
 * Maps raw asset names to fixed int handles, held in a final class that cannot be instantiated.
 * Each field is an int constant that is inlined into callers at compile time. Values rise strictly
 * down the file, from 2131886080 to 2131886149, so every field has its own value. None falls
 * inside the font, layout or style ranges of the sibling classes; for example, layouts end at
 * 2131558903.
 */
package pdfreader.pdfviewer.officetool.pdfscanner;

public final class RawResources {

    private RawResources() {
    }

    public static final int above_android_10_permission = 2131886080;

    public static final int ai_chat_assistant_animation = 2131886081;

    public static final int ai_dark_icon = 2131886082;

    public static final int ai_light_icon = 2131886083;

    public static final int anim_ai_reader_top = 2131886084;

    public static final int anim_arrow_rightward = 2131886085;

    public static final int anim_arrow_upwards = 2131886086;

    public static final int anim_bell_notif = 2131886087;

    public static final int anim_bookmark_lite = 2131886088;

    public static final int anim_default_app_success = 2131886089;

    public static final int anim_img_to_pdf = 2131886090;

    public static final int anim_merge_pdf = 2131886091;

    /**
     * The run breaks here: anim_merge_pdf is 2131886091 and this is 2131886094, so 2131886092 and
     * 2131886093 belong to no field in this class.
     */
    public static final int anim_onboard_convert = 2131886094;

    public static final int anim_onboard_pdf_reader = 2131886095;

    public static final int anim_onboard_summary_pdf = 2131886096;

    public static final int anim_reader_dark = 2131886097;

    public static final int anim_reader_light = 2131886098;

    public static final int anim_split_to_pdf = 2131886101;

    public static final int anim_summary_arrow = 2131886102;

    public static final int anim_tts_dark = 2131886103;

    public static final int anim_tts_light = 2131886104;

    public static final int anim_txt_to_pdf = 2131886105;

    public static final int audio_in_pip = 2131886107;

    public static final int below_android_11_permission = 2131886108;

    public static final int bookmark_animation_dark = 2131886109;

    public static final int circle_summerize_animation_pdf = 2131886110;

    /**
     * convert (2131886113) and corrupt_pdf (2131886114) come after a jump of three from
     * circle_summerize_animation_pdf at 2131886110.
     */
    public static final int convert = 2131886113;

    public static final int corrupt_pdf = 2131886114;

    public static final int gray_loading = 2131886120;

    public static final int loading_animation = 2131886125;

    public static final int lock_pdf = 2131886127;

    /**
     * The lottie_ fields from here sit in one unbroken block, 2131886128 to 2131886135, one value
     * per field.
     */
    public static final int lottie_animation_dotted = 2131886128;

    public static final int lottie_animation_qa_loading = 2131886129;

    public static final int lottie_animation_splash = 2131886130;

    public static final int lottie_animation_star = 2131886131;

    public static final int lottie_convert_to_pdf = 2131886132;

    public static final int lottie_pdf_summerize = 2131886133;

    public static final int lottie_star = 2131886134;

    public static final int lottie_star_5 = 2131886135;

    public static final int pdf_final = 2131886140;

    public static final int permission_states_animation_update = 2131886141;

    public static final int ripple = 2131886143;

    public static final int speaking = 2131886145;

    public static final int summarization_ob = 2131886146;

    public static final int summarize_anim_rect = 2131886147;

    public static final int unlock_pdf = 2131886148;

    /**
     * This field closes the class with its highest value, 2131886149.
     */
    public static final int welcome_ob = 2131886149;
}
