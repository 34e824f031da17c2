/*
 * Stand-in for the office engine's own java.awt.Color copy (com.evtavo.office.java.awt.Color): an ARGB colour
 * with the constants the app uses.
 */
package com.evtavo.office.java.awt;

public class Color {
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color WHITE = new Color(255, 255, 255);

    private final int argb;

    public Color(int red, int green, int blue) {
        argb = 0xFF000000 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }

    public int getRGB() {
        return argb;
    }
}
