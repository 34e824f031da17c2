/*
 * Holds identifiers as static ints in a class with a private constructor, so it has no instances.
 * The fields are not final, so they are not compile-time constants: callers read the current value
 * at run time, and that value can be reassigned.
 */
package com.telvofen.cropper;

@SuppressWarnings("WeakerAccess")
public final class CropperIds {
    /**
     * Private and empty, so all access goes through the static fields.
     */
    private CropperIds() {
    }
    public static int cropImageView = 2131362207;
    public static int crop_image_menu_crop = 2131362208;
    public static int crop_image_menu_rotate_left = 2131362212;
    public static int crop_image_menu_rotate_right = 2131362213;

    public static int crop_image_menu_flip = 2131362209;
    public static int crop_image_menu_flip_horizontally = 2131362210;
    public static int crop_image_menu_flip_vertically = 2131362211;
    public static int center = 2131362096;
    public static int CropProgressBar = 2131361797;
    public static int CropOverlayView = 2131361796;
    public static int ImageView_image = 2131361800;
    public static int rectangle = 2131363338;
    public static int oval = 2131363257;
    public static int onTouch = 2131363240;
    public static int on = 2131363238;
    public static int off = 2131363228;
    public static int fitCenter = 2131362381;
    public static int centerInside = 2131362098;
    public static int centerCrop = 2131362097;
}
