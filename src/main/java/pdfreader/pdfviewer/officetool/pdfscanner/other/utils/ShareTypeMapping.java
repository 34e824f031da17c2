/*
 * Fills two lookup arrays once at class load, each sized from its enum's values() so any ordinal
 * is a valid index. The ShareType table sends WHATSAPP, MESSENGER, GMAIL and SKYPE to 1 through 4
 * in that order, and the CompressionQuality table sends COMPACT, STANDARD, ENHANCED and MAXIMUM to
 * 1 through 4.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

import com.brateRen.core.enums.ShareType;

// Maps ShareType and CompressionQuality ordinals to switch-case indices.
public abstract class ShareTypeMapping {
    /**
     * Two tables: index 0 for ShareType with values 1 to 4, index 1 for CompressionQuality with values 1
     * to 4; 0 means not matched.
     */
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] is = new int[ShareType.values().length];
        // Each store is wrapped on its own, so a constant missing at run time leaves just its slot
        // at 0.
        try {
            is[ShareType.WHATSAPP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ShareType.MESSENGER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ShareType.GMAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ShareType.SKYPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        // CompressionQuality resolves from this same package, so it needs no import.
        int[] is1 = new int[CompressionQuality.values().length];
        try {
            is1[CompressionQuality.COMPACT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[CompressionQuality.STANDARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[CompressionQuality.ENHANCED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[CompressionQuality.MAXIMUM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is1;
    }
}
