/*
 * Fills, once at class load, a table indexed by CompressionQuality ordinal: COMPACT gives 1,
 * STANDARD 2, ENHANCED 3, MAXIMUM 4, and any other constant 0. The array is sized from values(),
 * so every ordinal is a valid index.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils;

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.CompressionQuality;

// Maps CompressionQuality ordinals to switch-case indices.
public abstract class ZoomLevelMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[CompressionQuality.values().length];
        // Guarded one at a time; a constant absent at run time leaves its slot at 0 while the rest
        // still fill.
        try {
            is[CompressionQuality.COMPACT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[CompressionQuality.STANDARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[CompressionQuality.ENHANCED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[CompressionQuality.MAXIMUM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
