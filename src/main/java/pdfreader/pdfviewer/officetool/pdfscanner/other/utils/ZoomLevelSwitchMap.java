package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

// Maps QualityLevel ordinals to switch-case indices.
public abstract class ZoomLevelSwitchMap {
    /**
     * Same contents as the QualityLevel table in ZoomLevelMapping; each class keeps its own copy.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[QualityLevel.values().length];
        try {
            is[QualityLevel.COMPACT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[QualityLevel.STANDARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[QualityLevel.ENHANCED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[QualityLevel.MAXIMUM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
