package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

// Maps CompressionQuality ordinals to switch-case indices.
public abstract class ZoomLevelSwitchMap {
    /**
     * Same contents as the CompressionQuality table in ZoomLevelMapping; each class keeps its own copy.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[CompressionQuality.values().length];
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
