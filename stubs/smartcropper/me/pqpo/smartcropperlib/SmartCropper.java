/*
 * Stand-in for SmartCropper (me.pqpo.smartcropperlib), whose native image code can't load here: the document
 * filters the app applies are done as colour operations with Android's ColorMatrix, applied to the pixels -
 * grey (no saturation), black and white (grey with steep contrast), magic (brighter, more contrast) and polish
 * (more saturation and contrast). Each returns a new bitmap.
 */
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class SmartCropper {

    public static Bitmap getBlackAndWhiteImage(Bitmap bitmap) {
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        return apply(bitmap, grey);
    }

    public static Bitmap getBandWImage(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        matrix.postConcat(contrast(4f));
        return apply(bitmap, matrix);
    }

    public static Bitmap getMagicImage(Bitmap bitmap) {
        ColorMatrix matrix = contrast(1.4f);
        matrix.postConcat(brightness(20));
        return apply(bitmap, matrix);
    }

    public static Bitmap getPolishImage(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1.3f);
        matrix.postConcat(contrast(1.15f));
        return apply(bitmap, matrix);
    }

    /** Scales the distance from mid-grey by factor. */
    private static ColorMatrix contrast(float factor) {
        float shift = 128 * (1 - factor);
        return new ColorMatrix(new float[] {
                factor, 0, 0, 0, shift,
                0, factor, 0, 0, shift,
                0, 0, factor, 0, shift,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix brightness(float add) {
        return new ColorMatrix(new float[] {
                1, 0, 0, 0, add,
                0, 1, 0, 0, add,
                0, 0, 1, 0, add,
                0, 0, 0, 1, 0});
    }

    private static Bitmap apply(Bitmap source, ColorMatrix matrix) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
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
            int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            pixels[i] = na << 24 | nr << 16 | ng << 8 | nb;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
