/*
 * Maps ProtectionType ordinals to case numbers: NOT_PROTECTED 1, PASSWORD_PROTECTED 2 and
 * CORRUPTED 3.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import com.brateRen.core.enums.ProtectionType;

/**
 * Ordinal lookup table for switching over {@link ProtectionType}.
 */
public abstract class ProtectionStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ProtectionType.values().length];
        try {
            // Each lookup is guarded on its own. A constant missing at run time leaves its slot at
            // 0, and the others are still set.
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
