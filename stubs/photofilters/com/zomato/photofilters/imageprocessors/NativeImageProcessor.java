/*
 * Stand-in for the photo-filter library's com.zomato.photofilters.imageprocessors.NativeImageProcessor, whose
 * native library (System.loadLibrary("NativeImageProcessor")) can't load here: the plain colour operations are
 * done in Java with Android's ColorMatrix, applied to the ARGB pixels in place.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.ColorMatrix;

public final class NativeImageProcessor {
    private NativeImageProcessor() {
    }

    /** Adds value (-255..255) to each colour channel. */
    public static int[] doBrightness(int[] pixels, int value, int width, int height) {
        return apply(pixels, new ColorMatrix(new float[] {
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0}));
    }

    /** Scales each channel's distance from mid-grey by value (1 keeps the image). */
    public static int[] doContrast(int[] pixels, float value, int width, int height) {
        float shift = 128 * (1 - value);
        return apply(pixels, new ColorMatrix(new float[] {
                value, 0, 0, 0, shift,
                0, value, 0, 0, shift,
                0, 0, value, 0, shift,
                0, 0, 0, 1, 0}));
    }

    /** Saturation factor: 0 grey, 1 unchanged. */
    public static int[] doSaturation(int[] pixels, float value, int width, int height) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(value);
        return apply(pixels, matrix);
    }

    private static int[] apply(int[] pixels, ColorMatrix matrix) {
        float[] m = matrix.getArray();
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = p >>> 24;
            int r = p >> 16 & 0xFF;
            int g = p >> 8 & 0xFF;
            int b = p & 0xFF;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            pixels[i] = a << 24 | nr << 16 | ng << 8 | nb;
        }
        return pixels;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
