/*
 * Gathers the R.dimen values into one holder of static int fields, each set once when the class
 * initializes, so other code can read them by name from a single place.
 */
package pdfreader.pdfviewer.officetool.pdfscanner;

public final class DimenResources {
    /**
     * Each field is public and static but not final, so it holds a copy taken at class
     * initialization rather than a compile-time constant; any code may reassign it, and that
     * change is seen everywhere the field is read.
     */
    public static int bottom_sheet_height=R.dimen.bottom_sheet_height;
    public static int cam_thumb_width=R.dimen.cam_thumb_width;
    public static int height_navigation_header=R.dimen.height_navigation_header;
    /**
     * The listen_mini_overlay height and width fields come in small, medium and large steps;
     * nothing here chooses between them.
     */
    public static int listen_mini_overlay_height_large=R.dimen.listen_mini_overlay_height_large;
    public static int listen_mini_overlay_height_medium=R.dimen.listen_mini_overlay_height_medium;
    public static int listen_mini_overlay_height_small=R.dimen.listen_mini_overlay_height_small;
    public static int listen_mini_overlay_margin_x=R.dimen.listen_mini_overlay_margin_x;
    public static int listen_mini_overlay_margin_y=R.dimen.listen_mini_overlay_margin_y;
    public static int listen_mini_overlay_width_large=R.dimen.listen_mini_overlay_width_large;
    public static int listen_mini_overlay_width_medium=R.dimen.listen_mini_overlay_width_medium;
    public static int listen_mini_overlay_width_small=R.dimen.listen_mini_overlay_width_small;
    public static int margin_app=R.dimen.margin_app;
    public static int margin_buttons=R.dimen.margin_buttons;
    public static int margin_fab=R.dimen.margin_fab;
    public static int margin_text=R.dimen.margin_text;
    public static int margin_thumb_switch=R.dimen.margin_thumb_switch;
    public static int margin_toolbar_title=R.dimen.margin_toolbar_title;
    public static int padding_buttons=R.dimen.padding_buttons;
    public static int padding_text=R.dimen.padding_text;
    public static int reader_mode_progress_height=R.dimen.reader_mode_progress_height;
    /**
     * scanPadding keeps the camelCase name it has in R.dimen, unlike the snake_case fields around
     * it.
     */
    public static int scanPadding=R.dimen.scanPadding;
    /**
     * The size_text fields run from xsmall up to xxxxlarge.
     */
    public static int size_buttons_text=R.dimen.size_buttons_text;
    public static int size_text_large=R.dimen.size_text_large;
    public static int size_text_medium=R.dimen.size_text_medium;
    public static int size_text_small=R.dimen.size_text_small;
    public static int size_text_xlarge=R.dimen.size_text_xlarge;
    public static int size_text_xsmall=R.dimen.size_text_xsmall;
    public static int size_text_xxlarge=R.dimen.size_text_xxlarge;
    public static int size_text_xxxlarge=R.dimen.size_text_xxxlarge;
    public static int size_text_xxxxlarge=R.dimen.size_text_xxxxlarge;
    public static int size_toolbar_text=R.dimen.size_toolbar_text;
    public static int snackbar_bottom=R.dimen.snackbar_bottom;
    public static int snackbar_bottom_margin=R.dimen.snackbar_bottom_margin;
    public static int snackbar_height=R.dimen.snackbar_height;
    public static int snackbar_width=R.dimen.snackbar_width;
    public static int thumb_icon_size_checked=R.dimen.thumb_icon_size_checked;
    /**
     * The private constructor prevents instantiation, because every member is static; with the
     * class also final, no instance or subclass can exist.
     */
    private DimenResources() {}
}
