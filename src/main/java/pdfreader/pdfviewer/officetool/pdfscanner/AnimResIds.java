/*
 * Exposes animation resource ids to callers as public static ints that need no instance, read
 * field by field wherever an animation is started.
 */
package pdfreader.pdfviewer.officetool.pdfscanner;

/**
 * Animation resource ids held as plain ints, each copied from its R.anim entry when this class is
 * initialized.
 */
public final class AnimResIds {
    /**
     * Each field is non-final, so a write to it changes the id that every later reader gets, while
     * the R.anim value stays unchanged.
     */
    public static int appbar_scrolling_view_behavior = R.anim.appbar_scrolling_view_behavior;
    public static int fab_expand = R.anim.fab_expand;
    public static int fab_rotate = R.anim.fab_rotate;
    public static int fab_shrink = R.anim.fab_shrink;
    public static int fade_out = R.anim.fade_out;
    public static int rotate_backward = R.anim.rotate_backward;
    public static int rotate_infinite = R.anim.rotate_infinite;
    public static int slide_in_down = R.anim.slide_in_down;
    public static int slide_in_left = R.anim.slide_in_left;
    public static int slide_in_right = R.anim.slide_in_right;
    public static int slide_in_up = R.anim.slide_in_up;
    public static int slide_out_down = R.anim.slide_out_down;
    public static int slide_out_left = R.anim.slide_out_left;
    public static int slide_out_right = R.anim.slide_out_right;
    public static int slide_out_up = R.anim.slide_out_up;
    public static int slide_out_up10 = R.anim.slide_out_up10;
    public static int slide_up = R.anim.slide_up;
    public static int swing = R.anim.swing;

    /**
     * The private constructor keeps the class a holder of static fields only.
     */
    private AnimResIds() {
    }
}
