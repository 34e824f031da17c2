/*
 * Holds layout resource identifiers as static ints that can be reassigned.
 */
package com.telvofen.cropper;

@SuppressWarnings("WeakerAccess")
public final class CropperLayouts {
    private CropperLayouts() {
    }

    public static int crop_image_activity = 2131558477;
    public static int crop_image_view = 2131558478;
}
