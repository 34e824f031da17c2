/*
 * Builds a table with the same contents as ProtectionStatusSwitchMap: NOT_PROTECTED 1,
 * PASSWORD_PROTECTED 2 and CORRUPTED 3.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import com.brateRen.core.enums.ProtectionType;

/**
 * Ordinal lookup table for switching over {@link ProtectionType}.
 */
public abstract class ProtectionTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ProtectionType.values().length];
        try {
            // A NoSuchFieldError for any one constant is swallowed and leaves only that slot at 0.
            mapping[ProtectionType.NOT_PROTECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ProtectionType.PASSWORD_PROTECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ProtectionType.CORRUPTED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
