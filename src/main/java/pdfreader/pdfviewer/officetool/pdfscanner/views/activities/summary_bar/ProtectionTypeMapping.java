/*
 * Fills, once when the class initializes, a table that turns a ProtectionType ordinal into case
 * number 1, 2 or 3 for use in switch statements.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar;

import com.brateRen.core.enums.ProtectionType;

/**
 * Ordinal lookup table used by switches over {@link ProtectionType}.
 */
public abstract class ProtectionTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ProtectionType.values().length];
        // A constant missing from the ProtectionType loaded at run time throws NoSuchFieldError;
        // it is caught and that slot stays 0.
        try {
            mapping[ProtectionType.NOT_PROTECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProtectionType.PASSWORD_PROTECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ProtectionType.CORRUPTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
