package pdfreader.pdfviewer.officetool.pdfscanner;

/**
 * Animation resource ids held as plain ints, so they must stay in step with the generated resource
 * table.
 */
public final class AnimResIds {
    /**
     * The fields are not final and can be reassigned at runtime, which would change every later
     * lookup.
     */
    public static int appbar_scrolling_view_behavior = 2130771980;
    public static int fab_expand = 2130772018;
    public static int fab_rotate = 2130772019;
    public static int fab_shrink = 2130772022;
    public static int fade_out = 2130772027;
    public static int rotate_backward = 2130772048;
    public static int rotate_infinite = 2130772049;
    public static int slide_in_down = 2130772050;
    public static int slide_in_left = 2130772051;
    public static int slide_in_right = 2130772052;
    public static int slide_in_up = 2130772053;
    public static int slide_out_down = 2130772054;
    public static int slide_out_left = 2130772055;
    public static int slide_out_right = 2130772056;
    public static int slide_out_up = 2130772057;
    public static int slide_out_up10 = 2130772058;
    public static int slide_up = 2130772059;
    public static int swing = 2130772060;

    /**
     * The private constructor stops instantiation because only the static fields are used.
     */
    private AnimResIds() {
    }
}
