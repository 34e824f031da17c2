package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file;

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.CompressionQuality;

/**
 * Maps each CompressionQuality ordinal to a fixed case number 1 to 4 so switches stay stable if the enum
 * is reordered; unmapped entries stay 0.
 */
public abstract class PageSizeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[CompressionQuality.values().length];
        // NoSuchFieldError is ignored so a constant missing at run time leaves its slot 0 instead
        // of failing class initialisation.
        try {
            iArr[CompressionQuality.COMPACT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[CompressionQuality.STANDARD.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[CompressionQuality.ENHANCED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[CompressionQuality.MAXIMUM.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
