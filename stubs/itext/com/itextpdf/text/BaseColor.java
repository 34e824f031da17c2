/*
 * Stand-in for iText 5's com.itextpdf.text.BaseColor: an opaque RGB colour (0-255 per channel).
 */
package com.itextpdf.text;

public class BaseColor {
    private final int argb;

    public BaseColor(int red, int green, int blue) {
        this.argb = 0xFF000000 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }

    public int getRGB() {
        return argb;
    }
}
