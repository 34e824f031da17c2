/*
 * Holds color resource identifiers as static int fields that have no instances, because the
 * constructor is private.
 */
package com.telvofen.cropper;

@SuppressWarnings("WeakerAccess")
public final class CropperColors {
    private CropperColors() {
    }
    public static int lineColor = 2131100225;
    public static int guidelineColor = 2131100184;
    public static int cropper_color_accent = 2131100078;
    public static int circleInner = 2131099783;
    public static int circleBorder = 2131099782;
    public static int cropper_polygon_circle_bg = 2131100079;
}
